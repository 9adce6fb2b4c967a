/*
 * Reports whether the package com.alipay.android.app is installed by asking the activity's
 * PackageManager for its info, and treats NameNotFoundException as not installed.
 */
package com.renvevia.sdk.thirdparty.alipay;

import android.app.Activity;
import android.content.pm.PackageManager;

/**
 * 检查手机是否安装了支付宝安全支付客户端
 */
public class MobileSecurePayHelper {

	private static final String MSP_PACKAGE = "com.alipay.android.app";

	private final Activity activity;

	public MobileSecurePayHelper(Activity activity) {
		this.activity = activity;
	}

	public boolean detectMobile_sp() {
		try {
			activity.getPackageManager().getPackageInfo(MSP_PACKAGE, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
