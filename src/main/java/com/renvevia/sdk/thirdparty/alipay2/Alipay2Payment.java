/*
 * Sends an order string to the Alipay SDK's PayTask, then reads resultStatus from the answer on
 * the PaymentActivity's UI thread. Status 9000 counts as paid: the order id and amount are pulled
 * from the order string with PaymentActivity's patterns, reported to RenveviaSdk as ALIPAYSEC, and
 * then alipayFinish runs. Any other status, or none, shows a failure dialog.
 */
package com.renvevia.sdk.thirdparty.alipay2;

import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.renvevia.sdk.RenveviaSdk;
import com.renvevia.sdk.payment.PaymentActivity;
import com.renvevia.sdk.thirdparty.alipay.BaseHelper;
import com.renvevia.sdk.vo.PayWay;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 通过支付宝SDK发起支付（在js线程中调用，结果在UI线程中处理）
 */
public class Alipay2Payment {

	/**
	 * Captures the text inside the braces, so "resultStatus={9000};memo={}" gives 9000.
	 */
	private static final Pattern statusPattern = Pattern.compile("resultStatus=\\{([^}]*)\\}");

	private final PaymentActivity paymentActivity;

	public Alipay2Payment(PaymentActivity paymentActivity) {
		this.paymentActivity = paymentActivity;
	}

	public void pay(final String payInfo) {
		final String result = new PayTask(paymentActivity).pay(payInfo);
		Log.i("Alipay2Payment", "pay result: " + result);

		paymentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Matcher status = statusPattern.matcher(result);
				if (status.find() && "9000".equals(status.group(1))) {
					Matcher order = PaymentActivity.orderPattern.matcher(payInfo);
					Matcher amount = PaymentActivity.amountPattern.matcher(payInfo);
					String orderId = order.find() ? order.group(1) : null;
					// A missing order id gives null and a missing amount gives 0.
					double payAmount = amount.find() ? Double.parseDouble(amount.group(1)) : 0;
					RenveviaSdk.getInstance().onPaymentFinish(PayWay.ALIPAYSEC, orderId, payAmount);
					paymentActivity.alipayFinish();
				} else {
					BaseHelper.showDialog(paymentActivity, "提示", "支付失败",
							android.R.drawable.ic_dialog_info, null);
				}
			}
		});
	}
}
