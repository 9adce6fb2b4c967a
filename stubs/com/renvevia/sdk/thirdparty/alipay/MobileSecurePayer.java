// Stand-in for Alipay's secure-payment client (billing, not rebuilt here): it always answers
// unpaid, posting resultStatus 6001 to the handler as message `what`.
package com.renvevia.sdk.thirdparty.alipay;

import android.app.Activity;
import android.os.Handler;

public class MobileSecurePayer {

	public boolean pay(String info, Handler handler, int what, Activity activity) {
		handler.obtainMessage(what, "resultStatus={6001};memo={用户中途取消};result={}").sendToTarget();
		return true;
	}
}
