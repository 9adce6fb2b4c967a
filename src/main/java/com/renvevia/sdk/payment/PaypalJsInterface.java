/*
 * JavaScript bridge for the pages in PaypalWebActivity, with the same info getters as
 * PaymentJsInterface. Closing goes through exitPayment, which finishes the PayPal activity and
 * sends EXIT_PAYMENT_CODE to the SDK-held handler so PaymentActivity finishes too. returnGame then
 * reports exit to the SDK, while webPaymentCallback reports a PAYPAL payment.
 */
package com.renvevia.sdk.payment;

import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.renvevia.sdk.RenveviaSdk;
import com.renvevia.sdk.vo.AbstractJsInterface;
import com.renvevia.sdk.vo.GameInfo;
import com.renvevia.sdk.vo.PayWay;
import com.renvevia.sdk.vo.PaymentInfo;

import org.json.JSONObject;

/**
 * paypal充值相关js接口
 */
public class PaypalJsInterface extends AbstractJsInterface {
    
	/**
	 * These are the message codes that PaymentActivity's handler acts on: 998 makes it finish, and
	 * 999 carries a new order.
	 */
	public static final int EXIT_PAYMENT_CODE = 998;
	public static final int OPEN_PAYMENT_CODE = 999;
	
	private final PaypalWebActivity currentActivity;
    private final PaymentInfo payInfo;
    
	/**
	 * Bound to the main looper, because the bridge is built in PaypalWebActivity.onCreate.
	 */
	private final Handler mHandler = new Handler();

    public PaypalJsInterface(PaypalWebActivity paymentActivity, PaymentInfo payInfo) {
        this.currentActivity = paymentActivity;
		this.payInfo = payInfo;
	}

    @JavascriptInterface
    public PaymentInfo getPaymentInfo(){
    	return new PaymentInfo(this.payInfo);
    }

	@JavascriptInterface
    public GameInfo getGameInfo() {
        return new GameInfo(RenveviaSdk.getInstance().getGame());
    }
	
	@JavascriptInterface
	public void returnGame() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				exitPayment();
				RenveviaSdk.getInstance().onExitPayment();
			}
		});
	}
	
	@JavascriptInterface
	public String getOrientation() {
		int orientation = currentActivity.getResources().getConfiguration().orientation;
		
		String strOrientation = "";
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			strOrientation = "landscape";
		}
		if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			strOrientation = "portrait";
		}
		
		return strOrientation;
	}
	
	@JavascriptInterface
    public String getSdkVersion() {
        return RenveviaSdk.getVersion();
    }
	
	@JavascriptInterface
	public void webPaymentCallback(String retVal) {	// 支付成功回调
		Log.i("PaypalJsInterface.webPaymentCallback", retVal);
		try{
			// retVal must be a JSON object with orderId and payAmount. exitPayment runs before
			// those keys are read, so a missing key still closes both activities but skips
			// onPaymentFinish. Errors are logged at debug level only.
			JSONObject json = new JSONObject(retVal);
			exitPayment();
			RenveviaSdk.getInstance().onPaymentFinish(PayWay.PAYPAL, json.getString("orderId"), json.getDouble("payAmount"));
		}catch (Exception e){
			Log.d("PaypalJsInterface", "webPaymentCallback", e);
		}
	}
	
	private void exitPayment(){
		// This activity finishes first, and the message then makes PaymentActivity finish on its
		// own looper.
		currentActivity.finish();
		Handler handler = RenveviaSdk.getInstance().getPaymentHandler();
		Message msg = handler.obtainMessage();
		msg.what = EXIT_PAYMENT_CODE;
		handler.sendMessage(msg);
	}

}
