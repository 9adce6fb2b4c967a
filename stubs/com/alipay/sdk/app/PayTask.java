// Stand-in for Alipay's payment SDK (billing, not rebuilt here): it answers unpaid (6001); only
// test code can switch it to paid, which answers 9000 with the order it was given.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	static boolean paid = false;

	public PayTask(Activity activity) {
	}

	public String pay(String payInfo) {
		if (paid) {
			return "resultStatus={9000};memo={};result={" + payInfo + "}";
		}
		return "resultStatus={6001};memo={用户中途取消};result={}";
	}
}
