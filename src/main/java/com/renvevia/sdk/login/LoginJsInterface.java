/*
 * Exposes SDK operations to WebView JavaScript, with each @JavascriptInterface method forwarding
 * to the RenveviaSdk singleton. It returns game info, login history and the promotion flag as
 * strings and saves new history entries. It also turns a login-success message into a
 * GameUserInfo, reports it, and closes the login activity.
 */
package com.renvevia.sdk.login;

import android.util.Log;
import android.webkit.JavascriptInterface;

import com.renvevia.sdk.RenveviaSdk;
import com.renvevia.sdk.vo.AbstractJsInterface;
import com.renvevia.sdk.vo.GameInfo;
import com.renvevia.sdk.vo.GameUserInfo;

import org.json.JSONObject;

public class LoginJsInterface extends AbstractJsInterface {

	private final LoginActivity loginActivity;

	public LoginJsInterface(LoginActivity loginActivity) {
		this.loginActivity = loginActivity;
	}

	/**
	 * @return JSONString<cpId:123,gameId:123,gameName:gameName,
	 *         deviceUUID:AAAA>
	 */
	@JavascriptInterface
	public String getInfo() {
		// Before init, game is null; the resulting exception is caught below and "{}" is returned.
		GameInfo game = RenveviaSdk.getInstance().getGame();

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("cpId", game.getCpId());
			jsonObject.put("gameId", game.getGameId());
			jsonObject.put("gameName", game.getGameName());
			jsonObject.put("deviceUUID", RenveviaSdk.getInstance().getDeviceUUID());
		} catch (Exception e) {
			Log.e("LoginJsInterface", "getInfo", e);
		}

		return jsonObject.toString();
	}

	/**
	 * 保存登录历史到本地。无论是否有密码都会被保存
	 * 
	 * @param accountName
	 * @param password
	 */
	@JavascriptInterface
	public void saveLoginHistory(String accountName, String password) {
		RenveviaSdk.getInstance().saveLoginHistory(accountName, password);
	}

	/**
	 * 读取本地登录历史信息
	 * 
	 * @return JSONString<JSONArray[{"name" : "account1", "password" :
	 *         "password1"}, ...]>
	 */
	@JavascriptInterface
	public String getLoginHistory() {
		return RenveviaSdk.getInstance().getLoginHistory();
	}

	/**
	 * 登录成功的消息
	 * 
	 * @param gameUser
	 *            sid&gameUserId&create
	 */
	@JavascriptInterface
	public void setGameUserInfo(String gameUser) {
		// The message is split on "&", matching the sid&gameUserId&create form in the doc comment;
		// a null result ignores the message and leaves the activity open.
		JSONObject jsonObject = string2JSON(gameUser, "&");

		if (jsonObject != null) {
			GameUserInfo user = new GameUserInfo();
			// The opt* reads tolerate missing keys: strings default to empty and create defaults
			// to false.
			user.setSid(jsonObject.optString("sid"));
			user.setGameUserId(jsonObject.optString("gameUserId"));
			user.setCreate(jsonObject.optBoolean("create"));

			// Reports the user to the game first, then closes the login screen.
			RenveviaSdk.getInstance().onLogin(user);

			loginActivity.finish();
		}
	}
	
	/**
	 * Returns "true" or "false" as text, because the boolean is concatenated with an empty string.
	 */
	@JavascriptInterface
	public String isPromotion(){
		return RenveviaSdk.getInstance().isPromotion() + "";
	}

}
