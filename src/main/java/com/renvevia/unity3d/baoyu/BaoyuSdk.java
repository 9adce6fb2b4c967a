/*
 * Bridges Unity script calls to the Renvevia SDK and to Google tracking, reaching the current
 * Unity activity through getActivity. init caches the channel read by getOrigin and starts the
 * SDK. login and pay start SDK flows whose results return asynchronously through BaoyuSdkCallback.
 * init should run before pay so that the cached channel is set, and googleTrack and exit bracket
 * Google activity tracking.
 */
package com.renvevia.unity3d.baoyu;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.renvevia.sdk.RenveviaSdk;
import com.renvevia.sdk.SdkInitCallback;
import com.renvevia.sdk.login.LoginCallback;
import com.renvevia.sdk.payment.PaymentCallback;
import com.renvevia.sdk.vo.GameInfo;
import com.renvevia.sdk.vo.GameUserInfo;
import com.renvevia.sdk.vo.PaymentInfo;
import com.renvevia.sdk.vo.PaymentResult;
import com.renvevia.unity3d.umeng.UmengShareContent;
import com.google.ads.conversiontracking.AdWordsConversionReporter;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.unity3d.player.UnityPlayer;

public class BaoyuSdk {

	private static final String TAG = "JNI_BaoyuSdk";
	private static final String ORIGIN_KEY = "RENVEVIA_ORIGIN";
	
	/**
	 * Channel string cached by init and appended to each payment's custom info; it stays empty
	 * until init runs.
	 */
	private static String origin = "";
	
	public static Activity getActivity() {
		return UnityPlayer.currentActivity;
	}

	public static Context getApplicationContext() {
		return getActivity().getApplicationContext();
	}
	
	/**
	 * 广告转化跟踪
	 * @param conversionId
	 * @param label
	 */
	public static void adWordsConversionReport(String conversionId, String label) {
		Log.d(TAG, "adWordsConversionReport " + conversionId + " , " + label);
		// Sends a conversion for the given id and label, with a fixed value string of "1" and
		// false as the final flag.
		AdWordsConversionReporter.reportWithConversionId(getApplicationContext(),
				conversionId, label, "1", false);
	}

	/**
	 * 开始统计
	 */
	public static void googleTrack() {
		Log.d(TAG, "startGoogleTrack");
		EasyTracker.getInstance(getActivity()).activityStart(getActivity());
	}

	/**
	 * 支付统计
	 * @param orderId
	 * @param rmb
	 */
	public static void trackPay(String orderId, int rmb) {
		Log.d(TAG, "trackPay orderId=" + orderId + " rmb=" + rmb);
		EasyTracker tracker = EasyTracker.getInstance(getActivity());
		// Reports the order as a transaction under the affiliation "In-app Store", with rmb as
		// revenue, 0.0 for tax and shipping, and CNY as the currency.
		tracker.send(MapBuilder.createTransaction(orderId, "In-app Store", rmb,
				0.0, 0.0, "CNY").build());
	}
	
	/**
	 * 初始化SDK
	 */
	public static void init(int debugMode, int screenOrientation, int cpId, int gameId, 
			String gameName, boolean promotion) {
		GameInfo gameInfo = new GameInfo();
		gameInfo.setCpId(cpId);
		gameInfo.setGameId(gameId);
		gameInfo.setGameName(gameName);

		// The callback only ever reports code 1 to Unity; this method never sends code 0.
		SdkInitCallback callback = new SdkInitCallback() {

			@Override
			public void callback(Object none) {
				Log.d(TAG, "init sdk success : " + gameInfo.getGameId()
						+ "," + gameInfo.getGameName());
				BaoyuSdkCallback.onInitComplete(1);
			}
		};
		
		// Read before the SDK starts so that pay can use it; a missing manifest entry leaves it
		// empty.
		origin = getOrigin();
		
		RenveviaSdk.getInstance().init(getActivity(), gameInfo, callback,
				debugMode > 0, promotion);
	}
	
	/**
	 * 登陆游戏
	 */
	public static void login(final int itemID) {
		if(itemID != 0){
			UmengShareContent.Login(itemID);
		}
		LoginCallback callback = new LoginCallback() {

			@Override
			public void callback(GameUserInfo gameUser) {
				
				// A null user is reported as code 0 with an empty uid and sid; otherwise code 1
				// goes out with the user's id and session id.
				if (gameUser == null ) {
					BaoyuSdkCallback.onFinishLogin(0, "", "");
				} else {
					Log.d(TAG, "login success : " + gameUser.getGameUserId()
							+ "," + gameUser.getSid());
					BaoyuSdkCallback.onFinishLogin(1, gameUser.getGameUserId(),
							gameUser.getSid());
				}
			}
		};
		
		RenveviaSdk.getInstance().startLogin(getActivity(), callback);
		Log.d(TAG, "open login success! " );
	}
	
	/**
	 * 友盟登陆游戏（空实现）
	 */
	public static void login_from_umeng(final int code,final String uid,final String sid) {
	}
	
	/**
	 * 充值
	 * @param gold 充值数量
	 * @param gameRoleId 游戏角色ID
	 * @param gameRoleName 游戏角色名称
	 * @param gameUserLevel 游戏角色等级
	 * @param serverId 服务器ID
	 * @param serverName 服务器名称
	 * @return 充值操作是否成功处理的工作（注意，不是指充值成功）
	 */
	public static int pay(int gold, String gameRoleId, String gameRoleName,
			int gameUserLevel, int serverId, String serverName) {
		
		GameUserInfo userInfo = RenveviaSdk.getInstance().getGameUser();
		
		// Without a logged-in user, a toast is shown and 0 is returned, so no payment starts.
		if (userInfo == null) {
			RenveviaSdk.getInstance().makeToast("您还没有登录!");
			return 0;
		}
		
		PaymentInfo payInfo = new PaymentInfo();
		payInfo.setUserId(userInfo.getGameUserId());
		payInfo.setRoleId(gameRoleId);
		payInfo.setRoleName(gameRoleName);
		payInfo.setRoleGrade(gameUserLevel);

		String serverIdStr = String.valueOf(serverId);
		
		String serverNameStr = serverName;
		
		// A null or blank name is replaced by the server number plus 服, so serverId 7 with "  "
		// becomes "7服".
		if (serverNameStr == null ||serverNameStr.trim().length() == 0) {
			serverNameStr = String.valueOf(serverId) + "服";
		}
		
		payInfo.setServerId(serverIdStr);
		payInfo.setServerName(serverNameStr);
		payInfo.setPayAmount(gold);
		// Joins the server id and the channel with an underscore: server 7 with origin 12 gives
		// "7_12", or "7_" if the channel is empty.
		payInfo.setCustomInfo(serverIdStr + "_" + origin);
		
		PaymentCallback callback = new PaymentCallback() {

			@Override
			public void callback(PaymentResult result) {
				Log.d(TAG, "payment finish: " + result.getStatusCode() + ", " + result.getPayWayName());
				// Only status codes 0 and 1 reach Unity. Code 0 forwards the amount, order and pay
				// way, code 1 sends zeroed fields, and any other code sends nothing.
				if (result.getStatusCode() == 0) {
					BaoyuSdkCallback.onFinishPayment(
							result.getStatusCode(), result.getPayAmount(), 
							result.getOrderId(), result.getPayWay(), result.getPayWayName());
				}
				
				// 状态码为1时只返回状态码，其余信息为空
				if (result.getStatusCode() == 1) {
					BaoyuSdkCallback.onFinishPayment(
							result.getStatusCode(), 0, "", "", "");
				}
			}
		};
		
		RenveviaSdk.getInstance().startPayment(getActivity(), payInfo, callback);
		
		Log.d(TAG, "open payment success: " + gold + ", " + gameRoleName);
		
		return 1;
	}
	
	/**
	 * 获取sid
	 * 
	 * @return 当前记录的用户Sid
	 */
	public static String getSid() {
		GameUserInfo gameUser = RenveviaSdk.getInstance().getGameUser();
		return gameUser == null ? "" : gameUser.getSid();
	}
	
	/**
	 * 获取uid
	 * 
	 * @return 当前记录的用户uid
	 */
	public static String getUid() {
		GameUserInfo gameUser = RenveviaSdk.getInstance().getGameUser();
		return gameUser == null ? "" : gameUser.getGameUserId();
	}

	/**
	 * 读取渠道号，可配置为字符串或正整数
	 */
	public static String getOrigin() {

		Activity activity = getActivity();

		String origin = "";
		try {
			ApplicationInfo info = activity.getPackageManager()
					.getApplicationInfo(activity.getPackageName(),
							PackageManager.GET_META_DATA);

			// Bundle.getString returns null when Android stored a purely numeric meta-data value
			// as an integer, so the code then falls back to getInt.
			origin = info.metaData.getString(ORIGIN_KEY);

			if (origin == null) {
				int originId = info.metaData.getInt(ORIGIN_KEY);
				// getInt gives 0 for a missing key, so 0 and negative values map to "", while 12
				// becomes "12".
				if (originId > 0) {
					origin = String.valueOf(originId);
				} else {
					origin = "";
				}
			}

			Log.d(TAG, "getOrigin :" + origin);

		} catch (Exception e) {
			Log.e(TAG, "getOrigin", e);
		}

		return origin;
	}

	/**
	 * 读取AndroidMainfest中的meta-data资料
	 * @param metaId meta-data的id
	 * @return meta-data的内容
	 */
	public static String getMetaData(String metaId) {
		
		Activity activity = getActivity();

		String metaValue = "";
		try {
			ApplicationInfo info = activity.getPackageManager()
					.getApplicationInfo(activity.getPackageName(),
							PackageManager.GET_META_DATA);

			// Unlike getOrigin, there is no integer fallback, so a missing or numeric value
			// returns null; "" is returned only when an exception occurs.
			metaValue = info.metaData.getString(metaId);
			
			Log.d(TAG, "getMetaData " + metaId + ":" + metaValue);

		} catch (Exception e) {
			Log.e(TAG, "getMetaData", e);
		}

		return metaValue;
	
	}
	
	public static void exit() {
		Log.d(TAG, "stopGoogleTrack");
		// Stops the activity tracking that googleTrack began on the current activity.
		EasyTracker.getInstance(getActivity()).activityStop(getActivity());
	}

}
