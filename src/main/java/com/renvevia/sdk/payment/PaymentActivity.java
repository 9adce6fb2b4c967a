/*
 * Hosts the recharge web page in a full-screen WebView and turns payment results into SDK
 * callbacks. onCreate copies the launching intent's extras into a PaymentInfo, exposes it to page
 * script through a PaymentJsInterface bridge, loads the pay-center page under the SDK server root,
 * and registers a Handler with the SDK singleton so the bridges can send it open or exit messages.
 * Secure-pay Alipay results arrive on alipayHandler, and UnionPay results arrive through
 * onActivityResult. The activity's own intent doubles as shared state: uppay stores orderId and
 * payAmount there for onActivityResult to read back.
 */
package com.renvevia.sdk.payment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.renvevia.sdk.RenveviaSdk;
import com.renvevia.sdk.thirdparty.alipay.AlixId;
import com.renvevia.sdk.thirdparty.alipay.BaseHelper;
import com.renvevia.sdk.thirdparty.alipay.MobileSecurePayer;
import com.renvevia.sdk.thirdparty.alipay.ResultChecker;
import com.renvevia.sdk.utils.ProgressUtils;
import com.renvevia.sdk.vo.PayWay;
import com.renvevia.sdk.vo.PaymentInfo;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 充值使用的activity，使用WebView加载充值中心的网页接口，
 * 并处理支付宝与银联支付的结果返回
 */
public class PaymentActivity extends Activity {

	public static final String TAG = "PaymentActivity";

	/**
	 * Appended to the server root to form the first URL the WebView loads.
	 */
	private static final String PAYMENT_PATH = "/paycenter/index.html";
	/**
	 * Captures the quoted out_trade_no value of an Alipay result string; for example,
	 * out_trade_no="A1" yields A1 as group(1).
	 */
	public static final Pattern orderPattern = Pattern.compile("out_trade_no=\"([^\"]+)\"");
	/**
	 * Captures the quoted total_fee value in the same way; the text is parsed as a double later.
	 */
	public static final Pattern amountPattern = Pattern.compile("total_fee=\"([^\"]+)\"");

	private WebView webView;

	private static final String JS_ALERT_TITLE = "游戏充值";

	/**
	 * Busy dialog shown while a secure-pay call is running; closeProgress dismisses it and clears
	 * the field.
	 */
	private ProgressDialog mProgress ;
	/**
	 * Created in onCreate on the main thread, so messages sent from the bridge threads are handled
	 * on the UI thread.
	 */
	private Handler handler; 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// Missing extras leave the string fields null and roleGrade and payAmount at 0.
		PaymentInfo payInfo = new PaymentInfo();
		Intent intent = getIntent();
		if (intent != null) {
			payInfo.setUserId(intent.getStringExtra("userId"));
			payInfo.setRoleId(intent.getStringExtra("roleId"));
			payInfo.setRoleName(intent.getStringExtra("roleName"));
			payInfo.setRoleGrade(intent.getIntExtra("roleGrade", 0));
			payInfo.setServerId(intent.getStringExtra("serverId"));
			payInfo.setServerName(intent.getStringExtra("serverName"));
			payInfo.setPayAmount(intent.getDoubleExtra("payAmount", 0));
			payInfo.setCustomInfo(intent.getStringExtra("customInfo"));
		}

		String serverRoot = RenveviaSdk.getInstance().getServerRoot(this);
		String curUrl = serverRoot + PAYMENT_PATH;

		webView = new WebView(this);
		webView.requestFocusFromTouch();
		webView.requestFocus();
		webView.setFocusable(true);
		webView.getSettings().setNeedInitialFocus(true);
		webView.getSettings().setSaveFormData(false);
		webView.getSettings().setSavePassword(false);
		webView.getSettings().setJavaScriptEnabled(true);

		// Registered before the first loadUrl so the pay-center scripts can call the bridge as
		// soon as they run.
		webView.addJavascriptInterface(createJsInterface(payInfo), "renveviaSdk");

		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Any URL containing target=_blank, or any URL not under serverRoot plus a slash,
				// is handed to an external viewer through ACTION_VIEW. All other URLs load in
				// place. Returning true in both branches tells the WebView that the app handled
				// the navigation.
				if (url.indexOf("target=_blank") > 0 || !url.startsWith(serverRoot + "/")) {	// 充值服务器以外的页面用浏览器打开
					Intent it = new Intent(Intent.ACTION_VIEW);
					it.setData(Uri.parse(url));
					startActivity(it);
				} else {
					view.loadUrl(url);
				}

				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// Runs after every page, and dismisses the dialog shown just before the first
				// load.
				ProgressUtils.dismiss();
			}

		});

		final Activity activity = this;
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
				 // Replaces the default JS alert with a dialog that can't be cancelled.
				 // result.confirm() on OK is what releases the page script, which waits on the
				 // alert.
				 AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(JS_ALERT_TITLE).setMessage(message)
						.setPositiveButton("ok", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								result.confirm();
							}
						});
					builder.setCancelable(false);
					builder.create();
					builder.show();
					return true;
			}
		});

		// Shown before loading; onPageFinished dismisses it.
		ProgressUtils.show(this, "请稍候", "正在进入充值中心...");
		webView.loadUrl(curUrl);

		setContentView(webView);
		this.handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                Log.d(TAG, String.format("Handler.handleMessage(): msg=%s", msg));
                if (PaypalJsInterface.OPEN_PAYMENT_CODE == msg.what){ 
                    // msg.obj is the JSONObject that PaymentJsInterface.onOrderCreate parsed. Only
                    // channel PAYPAL opens PaypalWebActivity, and other channels are ignored. A
                    // missing key throws and is logged.
                    JSONObject json = (JSONObject)msg.obj;
                    try {
                    	String channel = json.getString("channel");
						if ("PAYPAL".equals(channel)){
                        	String payURL = json.getString("payURL");
							Intent paypalIntent = new Intent(activity, PaypalWebActivity.class);
							paypalIntent.putExtra("payURL", payURL);
							// Copies this activity's launch extras, so PaypalWebActivity can
							// rebuild the same PaymentInfo.
							paypalIntent.putExtras(intent);
							activity.startActivity(paypalIntent);
                        }
					} catch (Exception e) {
						Log.e("PaymentHandler", "onMessage", e);  
					}
                }
               	// PaypalJsInterface.exitPayment sends this code, so this activity closes together
               	// with the PayPal page.
               	if (PaypalJsInterface.EXIT_PAYMENT_CODE == msg.what){
               		activity.finish();
               	}
                super.handleMessage(msg);
            }
        };
		// Publishes the handler so both bridge classes can reach this activity through the SDK.
		RenveviaSdk.getInstance().setPaymentHandler(handler);

	}

	private Object createJsInterface(PaymentInfo payInfo) {
		return new PaymentJsInterface(this, payInfo);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key reports exit to the SDK and still passes to super, which closes the
		// activity by default.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			RenveviaSdk.getInstance().onExitPayment();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	
	/*----------------------------------------------------------------------- Part for Alipay --------------------------------------------------------------->>>>>>>>>>>>*/
	
	private final Handler alipayHandler = new Handler() {	//关于支付宝支付的结果返回埋点
		@Override
		public void handleMessage(Message msg) {
			// msg.obj is read as the result string. A null value is dropped, and any other
			// exception is logged.
			try {
				String strRet = (String) msg.obj;
				if (null == strRet)
					return;
				switch (msg.what) {
				case AlixId.RQF_PAY: {	// 支付请求的返回
					closeProgress();
					try {
						// Takes the text between "resultStatus={" and "};memo="; for example,
						// resultStatus={9000};memo=... gives 9000. Without the end marker,
						// statusEnd is -1, substring throws, and the catch below shows the failure
						// dialog.
						String tradeStatus = "resultStatus={";
						int statusStart = strRet.indexOf("resultStatus=");
						statusStart += tradeStatus.length();
						int statusEnd = strRet.indexOf("};memo=");
						tradeStatus = strRet.substring(statusStart, statusEnd);

						// Stays null when out_trade_no is absent. It is final so the click
						// listener can capture it.
						final String orderId;
						Matcher matcher = orderPattern.matcher(strRet);
						if (matcher.find()) {
							orderId = matcher.group(1);
						} else {
							orderId = null;
						}

						matcher = amountPattern.matcher(strRet);
						// An absent or unparseable total_fee leaves the amount at 0.
						double totalFee = 0;
						if (matcher.find()) {
							try {
								totalFee = Double.valueOf(matcher.group(1));
							} catch (Exception e) {
								Log.e("AlipayResult", "parse total_fee", e);
							}
						}
						final double payAmount = totalFee;

						ResultChecker resultChecker = new ResultChecker(strRet);
						// A return value of 1 stops here with a check-failed dialog and no SDK
						// callback. Any other value goes on to the status test.
						int retVal = resultChecker.checkSign();

						if (retVal == 1) {	// 签名校验失败
							BaseHelper.showDialog(PaymentActivity.this, "提示", "校验失败",
									android.R.drawable.ic_dialog_alert, null);
							return;
						} else {
							// Only status 9000 leads to success. The SDK is told only when the
							// user taps the dialog button, which also finishes the activity. Other
							// statuses show a failure dialog and leave the activity open.
							if (tradeStatus.equals("9000")) {
								BaseHelper.showDialog(PaymentActivity.this, "提示", "支付成功 ",
										android.R.drawable.ic_dialog_info,
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialogInterface, int i) {
												RenveviaSdk.getInstance().onPaymentFinish(PayWay.ALIPAYSEC, orderId, payAmount);
												alipayFinish();
											}
										});
							} else {
								BaseHelper.showDialog(PaymentActivity.this, "提示", "支付失败",
										android.R.drawable.ic_dialog_info, null);
							}
						}
					} catch (Exception e) {
						Log.e("PaymentActivity", e.getMessage());
						BaseHelper.showDialog(PaymentActivity.this, "提示", "支付失败！",
								android.R.drawable.ic_dialog_info, null);
					}
					break;
				}
				default:
					break;
				}
			} catch (Exception e) {
				Log.e("PaymentActivity", e.getMessage());
			}
		};
	};

	/**
	 * Passes alipayHandler with the code RQF_PAY, so the result returns to the handler above. The
	 * busy dialog replaces any earlier one and appears only when pay returns true. Exceptions show
	 * a toast. The caller is PaymentJsInterface.alipay1.
	 */
	public void alipay(String info) {//支付宝支付
		try {
			MobileSecurePayer msp = new MobileSecurePayer();

			boolean bRet = msp.pay(info, alipayHandler, AlixId.RQF_PAY, this);
			if (bRet) {
				closeProgress();
				mProgress = BaseHelper.showProgress(this, null, "正在支付", false, true);
			}
		} catch (Exception ex) {
			Toast.makeText(this, "支付失败！", Toast.LENGTH_SHORT).show();
			Log.e("PaymentActivity", "alipay fail! " + info, ex);
		}
	}

	/**
	 * Nulls the field after dismissing, so a second call does nothing. Errors from dismiss are
	 * printed and ignored.
	 */
	private void closeProgress() {
		try {
			if (mProgress != null) {
				mProgress.dismiss();
				mProgress = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void alipayFinish() {	//支付完成时回调，关闭自身
		finish();
	}
	
	/*----------------------------------------------------------------------- End Part for Alipay ---------------------------------------------------------------<<<<<<<<<<<*/
	/**
	 * 获取银联支付控件支付结果
	 * */
	@Override   
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {   
	    /*
	     * 支付控件返回字符串:success、fail、cancel 分别代表支付成功，支付失败，支付取消
	     */
		if (data != null) {
			// pay_result is matched against success, fail and cancel. On success, the orderId and
			// payAmount that uppay stored in this intent are reported. Fail and cancel both report
			// exit. Any other value reports nothing, but the activity still finishes. A null data
			// does nothing at all.
			String str = data.getExtras().getString("pay_result");
			if (str.equalsIgnoreCase("success")) {
				String orderId = this.getIntent().getStringExtra("orderId");
				double payAmount = this.getIntent().getDoubleExtra("payAmount", 0);
				RenveviaSdk.getInstance().onPaymentFinish(PayWay.UPMP, orderId, payAmount);
			} else if (str.equalsIgnoreCase("fail")) {
				RenveviaSdk.getInstance().onExitPayment();
			} else if (str.equalsIgnoreCase("cancel")) {
				RenveviaSdk.getInstance().onExitPayment();
			}
			this.finish();
		}
	}
}
