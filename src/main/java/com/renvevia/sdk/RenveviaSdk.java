/*
 * Holds the process-wide SDK state and routes the login and payment flows between the host game
 * and the SDK's own screens. init must run first, because it stores the application context, game
 * info, device-UUID factory and login history that most other methods read. startLogin and
 * startPayment save a callback and launch LoginActivity or PaymentActivity. Results come back
 * through onLogin, onExitLogin, onPaymentFinish or onExitPayment, and each of these delivers to
 * the saved callback at most once and then clears it.
 */
package com.renvevia.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.renvevia.sdk.login.LoginActivity;
import com.renvevia.sdk.login.LoginCallback;
import com.renvevia.sdk.login.LoginHistory;
import com.renvevia.sdk.payment.PaymentActivity;
import com.renvevia.sdk.payment.PaymentCallback;
import com.renvevia.sdk.utils.DeviceUuidFactory;
import com.renvevia.sdk.vo.GameInfo;
import com.renvevia.sdk.vo.GameUserInfo;
import com.renvevia.sdk.vo.PayWay;
import com.renvevia.sdk.vo.PaymentInfo;
import com.renvevia.sdk.vo.PaymentResult;

/**
 * SDK入口
 * 
 */
public class RenveviaSdk {

	public static final String TAG = "RenveviaSDK";

	/**
	 * Lazily created single instance returned by getInstance.
	 */
	private static RenveviaSdk instance;
	private static final String version = "1.3-201401201106";

	/**
	 * Null until init runs, so getDeviceUUID, getLoginHistory and saveLoginHistory must not be
	 * called before init.
	 */
	private DeviceUuidFactory deviceUuidFactory;

	private GameInfo game;
	/**
	 * Set by onLogin and null until a login completes; getGameUser returns null in that state.
	 */
	private GameUserInfo gameUser;

	private LoginHistory loginHistory;

	private Context context;
	/**
	 * One-shot callbacks: set by startLogin/startPayment and cleared after the first delivery, so
	 * any later result for the same request reaches nobody.
	 */
	private LoginCallback loginCallback;
	private PaymentCallback paymentCallback;

	/**
	 * Only stored and handed out here; onExitPayment resets it to null.
	 */
	private Handler paymentHandler;

	private static final String SERVER_ROOT = "http://m.portal.example";
	
	/**
	 * Only the four- and five-argument init overloads assign sandbox, and only the five-argument
	 * one assigns promotion, so the other overloads leave promotion at its previous value.
	 */
	private boolean sandbox = false;
	private boolean promotion = false;

	/**
	 * 获取SDK实例，单例模式
	 * 
	 * @return
	 */
	public static synchronized RenveviaSdk getInstance() {
		// synchronized makes sure concurrent first calls still create just one instance.
		if (instance == null) {
			instance = new RenveviaSdk();
		}
		return instance;
	}

	public String getDeviceUUID() {
		return deviceUuidFactory.getDeviceUuid().toString();
	}

	/**
	 * SDK初始化
	 * 
	 * @param activity
	 * @param game
	 * @param callback
	 * @return
	 */
	public boolean init(Activity activity, GameInfo game,
			SdkInitCallback callback) {
		// Delegates with sandbox off; promotion is left untouched.
		return init(activity, game, callback, false);
	}

	/**
	 * SDK初始化
	 * 
	 * @param activity
	 * @param game
	 * @param callback
	 * @param sandbox
	 * @return
	 */
	public boolean init(Activity activity, GameInfo game,
			SdkInitCallback callback, boolean sandbox) {
		// Keeps the application context rather than the activity, so the long-lived singleton does
		// not hold on to an Activity.
		this.context = activity.getApplicationContext();
		this.game = game;
		deviceUuidFactory = new DeviceUuidFactory(context);
		loginHistory = new LoginHistory(context);

		if (callback != null) {
			// The callback runs synchronously with null before sandbox is assigned, so isSandbox
			// called inside it still returns the old value.
			callback.callback(null);
		}
		
		this.sandbox = sandbox;
		return true;
	}
	
	/**
	 * SDK初始化
	 * @param activity
	 * @param game
	 * @param callback
	 * @param sandbox 是否沙盒模式
	 * @param promotion
	 * @return
	 */
	public boolean init(Activity activity, GameInfo game,
			SdkInitCallback callback, boolean sandbox, boolean promotion) {
		this.context = activity.getApplicationContext();
		this.game = game;
		deviceUuidFactory = new DeviceUuidFactory(context);
		loginHistory = new LoginHistory(context);

		if (callback != null) {
			// As in the four-argument overload, the callback runs before sandbox and promotion are
			// assigned below.
			callback.callback(null);
		}
		
		this.sandbox = sandbox;
		this.promotion = promotion;
		return true;
	}

	/**
	 * 打开登录
	 * 
	 * @param activity
	 * @param callback
	 */
	public void startLogin(Activity activity, LoginCallback callback) {
		// Replaces any callback still pending from an earlier startLogin, so only the newest
		// caller gets the result.
		this.loginCallback = callback;

		Intent intent = new Intent(activity, LoginActivity.class);
		activity.startActivity(intent);
	}

	/**
	 * 打开支付
	 * 
	 * @param activity
	 * @param paymentInfo
	 * @param callback
	 */
	public void startPayment(Activity activity, PaymentInfo paymentInfo,
			PaymentCallback callback) {
		this.paymentCallback = callback;

		Intent intent = new Intent(activity, PaymentActivity.class);
		// With a null paymentInfo, the activity starts without any extras.
		if (paymentInfo != null) {
			intent.putExtra("userId", paymentInfo.getUserId());
			intent.putExtra("roleId", paymentInfo.getRoleId());
			intent.putExtra("roleName", paymentInfo.getRoleName());
			intent.putExtra("roleGrade", paymentInfo.getRoleGrade());
			intent.putExtra("serverId", paymentInfo.getServerId());
			intent.putExtra("serverName", paymentInfo.getServerName());
			intent.putExtra("payAmount", paymentInfo.getPayAmount());
			intent.putExtra("customInfo", paymentInfo.getCustomInfo());
		}

		activity.startActivity(intent);
	}

	/**
	 * 直接启动某界面。需要自行处理参数传递
	 * 
	 * @param clazz
	 * @param i
	 */
	public void startActivity(Class<?> clazz, Intent i) {
		// Depends on the stored context, so init or setContext must have run.
		Intent intent = new Intent(context, clazz);
		// Only the extras of i are copied into the new intent; its component and action are
		// ignored.
		intent.putExtras(i);
		// Starting an activity from a non-Activity context requires a new task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);	// context是ApplicationContext
		context.startActivity(intent);
	}

	public void makeToast(String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public GameInfo getGame() {
		return game;
	}

	public GameUserInfo getGameUser() {
		// Returns a new GameUserInfo built from the stored user instead of the stored reference,
		// or null before any login.
		return gameUser == null ? null : new GameUserInfo(gameUser);
	}

	public Context getContext() {
		return context;
	}

	/**
	 * Replaces the context used by startActivity, makeToast and getContext; nothing here requires
	 * it to be an application context.
	 */
	public void setContext(Context context) {
		this.context = context;
	}

	/**
	 * 接收客户端返回的登录内容
	 * 
	 * @param user
	 */
	public void onLogin(GameUserInfo user) {
		// The user is stored even when no callback is pending, so getGameUser always reflects the
		// latest onLogin.
		this.gameUser = user;

		if (loginCallback != null) {
			loginCallback.callback(getGameUser());
			// Cleared after delivery, so later login results are dropped until startLogin runs
			// again.
			loginCallback = null;
		}
	}

	/**
	 * 退出登录
	 */
	public void onExitLogin() {
		// A cancelled login is reported as a null user, and gameUser keeps its previous value.
		if (loginCallback != null) {
			loginCallback.callback(null);
			loginCallback = null;
		}
	}

	/**
	 * 支付结束返回的内容
	 * 
	 * @param orderId
	 */
	public void onPaymentFinish(PayWay payWay, String orderId, double payAmount) {
		if (paymentCallback != null) {
			PaymentResult result = new PaymentResult();
			// Example: onPaymentFinish(null, null, 0) produces statusCode 1, the same result
			// onExitPayment sends; a positive amount or a non-null payWay takes the other branch.
			if(payAmount <= 0 && payWay == null){//退出操作
				result.setStatusCode(1);
			}else{
				result.setPayAmount(payAmount);
				result.setOrderId(orderId);
				result.setPayWay(payWay.getId());
				result.setPayWayName(payWay.getName());
			}

			// Exceptions thrown by the game's callback are logged instead of propagated, and the
			// callback is cleared in both cases.
			try {
				paymentCallback.callback(result);
			} catch (Exception e) {
				Log.e(TAG, "onPaymentFinish", e);
			}
			paymentCallback = null;
		}
	}

	/**
	 * 退出支付
	 */
	public void onExitPayment() {
		if (paymentCallback != null) {
			PaymentResult result = new PaymentResult();
			result.setStatusCode(1);

			try {
				paymentCallback.callback(result);
			} catch (Exception e) {
				Log.e(TAG, "onExitPayment", e);
			}
			paymentCallback = null;
		}

		// The payment handler is dropped together with the callback when the payment is exited.
		if (paymentHandler != null) {
			paymentHandler = null;
		}
	}

	public static String getVersion() {
		return version;
	}

	public String getLoginHistory() {
		return loginHistory.getLoginHistory();
	}

	public void saveLoginHistory(String userName, String password) {
		loginHistory.saveLoginHistory(userName, password);
	}

	/**
	 * 从AndroidManifest.xml文件中读取服务器地址
	 */
	public String getServerRoot(Activity activity) {
		String serverRoot = null;

		String packageName = activity.getPackageName();
		PackageManager packageManager = activity.getPackageManager();
		try {
			ApplicationInfo appInfo = packageManager.getApplicationInfo(
					packageName, PackageManager.GET_META_DATA);
			if (appInfo != null && appInfo.metaData != null) {
				// Reads the renvevia_sdk_server meta-data entry of the host application;
				// Bundle.getString yields null when the entry is missing or is not a string.
				serverRoot = appInfo.metaData.getString("renvevia_sdk_server");
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		// A missing entry or a failed package lookup falls back to SERVER_ROOT, so the result is
		// never null.
		if (serverRoot == null) {
			serverRoot = SERVER_ROOT;
		}

		return serverRoot;
	}

	public Handler getPaymentHandler() {
		return paymentHandler;
	}

	public void setPaymentHandler(Handler paymentHandler) {
		this.paymentHandler = paymentHandler;
	}
	
	public boolean isPromotion() {
		return promotion;
	}

	public boolean isSandbox() {
		return sandbox;
	}



}
