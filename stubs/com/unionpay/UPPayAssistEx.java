// Stand-in for UnionPay's payment plugin entry (billing, not rebuilt here): it starts the given
// plugin activity for a result with the trade number and mode.
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

public class UPPayAssistEx {

	private static final int REQUEST_CODE = 10;

	public static void startPayByJAR(Activity activity, Class<?> payActivity, String spId,
			String sysProvider, String tradeNo, String mode) {
		Intent intent = new Intent(activity, payActivity);
		intent.putExtra("tradeNo", tradeNo);
		intent.putExtra("mode", mode);
		activity.startActivityForResult(intent, REQUEST_CODE);
	}
}
