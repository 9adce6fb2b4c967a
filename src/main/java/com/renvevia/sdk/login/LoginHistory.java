/*
 * Remembers accounts in two stores. A SharedPreferences entry holds every name and password as
 * Base64-encoded JSON, and an accounts.db file lists the names newest first, separated by '|'. The
 * constructor loads both stores into the accounts map and the accountNames list. getLoginHistory
 * walks the list order and fills in passwords from the map, while saveLoginHistory updates both in
 * memory and rewrites both stores. The name file is written to the app's internal files directory
 * and, when external storage is mounted, to a folder there; reading prefers the internal copy.
 */
package com.renvevia.sdk.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.util.Log;

import com.renvevia.sdk.utils.Base64;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 本地记录登录信息
 * 
 */
public class LoginHistory {
	private final String externalDirName = "com.renvevia.sdk";
	private final String accountFileName = "accounts.db";
	private final String prefName = "renvevia_sdk_history";
	private final SharedPreferences pref;
	/**
	 * A single editor, reused by every save.
	 */
	private final SharedPreferences.Editor prefEditor;
	private final Context context;
	/**
	 * Keyed by account name, so a repeated name replaces the earlier entry; each value map holds
	 * "name" and "password".
	 */
	private final Map<String, Map<String, String>> accounts;
	/**
	 * Display order, newest first; it can contain names that have no entry in accounts.
	 */
	private final LinkedList<String> accountNames;
	// JSONArray[{name:name, password:password},...]

	public LoginHistory(Context context) {
		this.accounts = new HashMap<String, Map<String, String>>();
		this.accountNames = new LinkedList<String>();

		this.context = context;
		pref = this.context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
		prefEditor = pref.edit();
		// Loaded eagerly, so both stores are read once per LoginHistory instance.
		loadLoginHistory();
	}

	private void loadLoginHistory() {
		// 从SharedPreferences加载数据
		String jsonArrayString = pref.getString("loginHistory", null);
		// A missing or empty preference skips straight to loading the name file.
		if (jsonArrayString != null && jsonArrayString.length() > 0) {
			// 解码
			String accountsString = new String(Base64.decode(jsonArrayString));

			try {
				// 解析解码后的JSONArray
				JSONArray jsonArray = new JSONArray(accountsString);
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					Map<String, String> account = new HashMap<String, String>(2);
					String accountName = jsonObject.optString("name");
					account.put("name", accountName);
					account.put("password", jsonObject.optString("password"));

					// If the stored array has the same name twice, the later object wins.
					accounts.put(accountName, account);
				}
			} catch (Exception e) {
				Log.e("LoginHistory", "parse json", e);
			}
		}

		File localFile = new File(context.getFilesDir(), accountFileName);
		String accountNameString = readFromFile(localFile);
		// The external copy is consulted only when the internal file is missing or could not be
		// read, since readFromFile returns null in both cases.
		if (accountNameString == null) {
			// 从外部目录读取帐号记录
			String state = Environment.getExternalStorageState();
			if (Environment.MEDIA_MOUNTED.equals(state)) {
				File exFile = new File(Environment.getExternalStorageDirectory().getPath() + File.separator + externalDirName, accountFileName);
				accountNameString = readFromFile(exFile);
			}
		}
		if (accountNameString != null) {
			// 解析帐号列表
			String[] names = accountNameString.split("\\|");
			for (String name : names) {
				accountNames.add(name);
			}
		}
	}

	/**
	 * Returns the file's lines joined with no separator, or null when the file does not exist or
	 * reading throws.
	 */
	private String readFromFile(File localFile) {
		String result = null;

		if (localFile.exists()) {
			BufferedReader buffReader = null;
			try {
				FileReader reader = new FileReader(localFile);
				buffReader = new BufferedReader(reader);

				StringBuilder sb = new StringBuilder(256);
				while (true) {
					String tmp = buffReader.readLine();
					if (tmp != null) {
						sb.append(tmp);
					} else {
						// result is only set on reaching end of file, so an exception part-way
						// through leaves it null.
						result = sb.toString();
						break;
					}
				}

				buffReader.close();
			} catch (Exception e) {
				Log.e("LoginHistory", "read file:" + localFile, e);
			} finally {
				if (buffReader != null) {
					try {
						buffReader.close();
					} catch (Exception e2) {
						// 忽略异常
					}
				}
			}

		}

		return result;
	}

	/**
	 * 获得本地登录历史
	 * 
	 * @return JSONString<JSONArray[{"name" : "account1", "password" :
	 *         "password1"}, ...]>
	 */
	public String getLoginHistory() {
		JSONArray jsonArray = new JSONArray();

		// 通过accountNames的顺序来执行
		for (String accountName : this.accountNames) {
			// 取得实际的账号和密码
			Map<String, String> account = this.accounts.get(accountName);

			JSONObject jsonObject = new JSONObject();
			try {
				// Falls back to the bare name with an empty password when the name has no entry or
				// its map is empty.
				if (account != null && !account.isEmpty()) {
					jsonObject.put("name", account.get("name"));
					jsonObject.put("password", account.get("password"));
				} else {
					// 如果没有密码则密码为空
					jsonObject.put("name", accountName);
					jsonObject.put("password", "");
				}
			} catch (Exception e) {
				Log.e("LoginHistory", "account name to json:" + accountName, e);
			}

			// Appended even if a put threw, so the output has exactly one object per name, in
			// accountNames order.
			jsonArray.put(jsonObject);
		}

		return jsonArray.toString();
	}

	/**
	 * 保存登录历史。无论是否有密码
	 * 
	 * @param accountName
	 * @param password
	 */
	public void saveLoginHistory(String accountName, String password) {
		Map<String, String> account = new HashMap<String, String>(3);
		account.put("name", accountName);
		account.put("password", password);

		// Saving an existing name overwrites its stored password.
		accounts.put(accountName, account);

		JSONArray jsonArray = new JSONArray();
		// The whole map is re-serialized on each save in HashMap iteration order; the display
		// order lives only in the name file.
		for (Map<String, String> acc : accounts.values()) {
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("name", acc.get("name"));
				jsonObject.put("password", acc.get("password"));
				jsonArray.put(jsonObject);
			} catch (Exception e) {
				Log.e("LoginHistory", "accounts to json:" + acc.get("name"), e);
			}
		}
		// Encodes with the platform default charset, the same charset loadLoginHistory uses when
		// it decodes with new String.
		String jsonArrayString = Base64.encode(jsonArray.toString().getBytes());
		prefEditor.putString("loginHistory", jsonArrayString);
		// commit writes synchronously before returning; its result is not checked.
		prefEditor.commit();

		// 更新accountNames顺序
		int index = this.accountNames.indexOf(accountName);
		if (index >= 0) {
			this.accountNames.remove(index);
		}
		this.accountNames.addFirst(accountName);

		StringBuilder sb = new StringBuilder(256);
		for (String name : this.accountNames) {
			sb.append(name).append('|');
		}

		// 保存至文件
		saveToFile(sb.toString());
	}

	/**
	 * Writes the same text to the internal file and, when external storage is mounted, to the
	 * external copy.
	 */
	private void saveToFile(String accountNameString) {

		File localFile = new File(context.getFilesDir(), accountFileName);
		writeToFile(localFile, accountNameString);

		// 保存到外部目录
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			File exFile = new File(Environment.getExternalStorageDirectory().getPath() + File.separator + externalDirName, accountFileName);
			writeToFile(exFile, accountNameString);
		}
	}

	private void writeToFile(File dataFile, String accountNameString) {
		// Only creates missing parent directories; if mkdirs fails, the method returns without
		// writing or logging.
		if (!dataFile.exists()) {
			if (!dataFile.getParentFile().exists()) {
				boolean result = dataFile.getParentFile().mkdirs();
				if (!result) {
					return;
				}
			}
		}

		FileWriter writer = null;
		try {
			// FileWriter replaces any existing contents of the file.
			writer = new FileWriter(dataFile);
			writer.write(accountNameString);
			writer.close();
		} catch (Exception e) {
			Log.e("LoginHistory", "write account names to file:" + accountNameString, e);
		} finally {
			if (writer != null) {
				try {
					writer.close();
				} catch (Exception e2) {
					// 忽略异常
				}
			}
		}
	}
}
