/*
 * Bridge object that the pay-center page in PaymentActivity calls from JavaScript to read payment
 * and game data and to start payments. Its annotated methods are called on a WebView background
 * thread, so returnGame posts to mHandler to finish the activity on the main thread. onOrderCreate
 * forwards data to the Handler that the SDK holds from PaymentActivity. The Alipay calls append
 * the signature to the order string, uppay stores its values in the activity's intent, and
 * webPaymentCallback reports straight to the SDK.
 */
package com.renvevia.sdk.payment;

import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.renvevia.sdk.RenveviaSdk;
import com.renvevia.sdk.thirdparty.alipay.MobileSecurePayHelper;
import com.renvevia.sdk.thirdparty.alipay2.Alipay2Payment;
import com.renvevia.sdk.vo.AbstractJsInterface;
import com.renvevia.sdk.vo.GameInfo;
import com.renvevia.sdk.vo.PayWay;
import com.renvevia.sdk.vo.PaymentInfo;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 充值相关js接口
 *
 */
public final class PaymentJsInterface extends AbstractJsInterface {

    private final PaymentActivity paymentActivity;
    private final PaymentInfo payInfo;
    
	/**
	 * Bound to the main looper, because the bridge is built from PaymentActivity.onCreate.
	 */
	private final Handler mHandler = new Handler();

    public PaymentJsInterface(PaymentActivity paymentActivity, PaymentInfo payInfo) {
        this.paymentActivity = paymentActivity;
		this.payInfo = payInfo;
	}

    @JavascriptInterface
    public PaymentInfo getPaymentInfo(){
    	// Returns a new PaymentInfo built from the stored one, rather than the stored object
    	// itself.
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
				RenveviaSdk.getInstance().onExitPayment();
				paymentActivity.finish();
			}
		});
	}
	
	@JavascriptInterface
	public String getOrientation() {
		int orientation = paymentActivity.getResources().getConfiguration().orientation;
		
		// Any orientation other than landscape or portrait returns an empty string.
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
	
	@JavascriptInterface	//支付相关
	public String alipayPreCheck(){	//支付宝安全支付预检查（检查手机是否安装安全支付客户端）
		MobileSecurePayHelper mspHelper = new MobileSecurePayHelper(paymentActivity);
		boolean isMobile_spExist = mspHelper.detectMobile_sp();
		// Turns the boolean into the text "true" or "false" for the page.
		return "" + isMobile_spExist;
	}
	
	@JavascriptInterface
	public void alipay(String orderInfo ,String sign){			//支付宝支付，使用alipay2方式
		// The page-facing alipay always goes through alipay2, because alipay1 has no
		// JavascriptInterface annotation.
		alipay2(orderInfo, sign);
	}
	
	//支付宝安全支付（仅在手机已安装安全支付客户端时发起）
	public void alipay1(String orderInfo ,String sign){		
		MobileSecurePayHelper mspHelper = new MobileSecurePayHelper(paymentActivity);
		boolean isMobile_spExist = mspHelper.detectMobile_sp();
		if(isMobile_spExist){
			// Builds orderInfo&sign="<encoded sign>"&sign_type="RSA"; for example, a=1 with sign
			// s+ gives a=1&sign="s%2B"&sign_type="RSA". If the client isn't detected, nothing
			// happens.
			String info = orderInfo + "&sign=" + "\"" + URLEncoder.encode(sign) + "\"" + "&sign_type=" + "\"" + "RSA" + "\"";
			Log.i("RenveviaSdk_alipay", info);
			paymentActivity.alipay(info);
		}
	}
	
	//支付宝支付2，通过Alipay2Payment发起支付
	public void alipay2(String orderInfo ,String sign){
		// Builds the same string as alipay1, but without checking for the client first.
		String payInfo = orderInfo + "&sign=" + "\"" + URLEncoder.encode(sign) + "\"" + "&sign_type=" + "\"" + "RSA" + "\"";
		Alipay2Payment payment = new Alipay2Payment(paymentActivity);
		payment.pay(payInfo);
	}

	@JavascriptInterface
	public void uppay(String mode, String tradeNo,String orderId,String strPayAmount) {
		// A non-numeric amount throws here, before any extra is stored or UnionPay is started. The
		// stored extras are what onActivityResult reads after UnionPay returns.
		double payAmount = Double.valueOf(strPayAmount);
		paymentActivity.getIntent().putExtra("orderId", orderId);
		paymentActivity.getIntent().putExtra("payAmount", payAmount);
		UPPayAssistEx.startPayByJAR(paymentActivity, PayActivity.class, null, null, tradeNo, mode);
	}
	
	@JavascriptInterface
	public void webPaymentCallback(String retVal) {
		Log.i("RenveviaSdk_yeepay", retVal);
		String orderId = null;
		PayWay payway = null;		//充值方式
		double payAmount = 0.0;		//实际支付额
		// string2JSON turns the &-separated retVal into a JSON object. Each key is optional: if
		// absent, payway and orderId stay null and payAmount stays 0, and the SDK is still
		// notified.
		JSONObject json = string2JSON(retVal, "&");
		if (json.has("payWay")) {
			try {
				payway = PayWay.valueOf(json.getString("payWay"));
			} catch (JSONException e) {
				Log.e("RenveviaSdk_yeepay","json get payWay",e);
			}
		}
		if (json.has("orderId")) {
			try {
				orderId = json.getString("orderId");
			} catch (JSONException e) {
				Log.e("RenveviaSdk_yeepay","json get orderId",e);
			}
		}
		if (json.has("payAmount")) {
			try {
				payAmount = json.getDouble("payAmount");
			} catch (Exception e) {
				Log.e("RenveviaSdk_yeepay","json get payAmount",e);
			}
		}
		RenveviaSdk.getInstance().onPaymentFinish(payway, orderId, payAmount);
	}
	@JavascriptInterface
	public void onOrderCreate(String retVal) {	// 此处仅用于告知paypal充值下订单连接地址与订单号
		Log.i("PaymentJsInterface_onOrderCreate", retVal);
		try{
			JSONObject json = new JSONObject(retVal);
			// Sends the parsed JSON to PaymentActivity's handler as OPEN_PAYMENT_CODE, and that
			// handler opens PaypalWebActivity for channel PAYPAL. Any exception, such as invalid
			// JSON, is only logged.
			Handler handler = RenveviaSdk.getInstance().getPaymentHandler();
			Message msg = handler.obtainMessage();
			msg.what = PaypalJsInterface.OPEN_PAYMENT_CODE;
			msg.obj = json;
			handler.sendMessage(msg);
		}catch (Exception e){
			Log.e("PaymentJsInterface", "onOrderCreate", e);
		}
	}
}
