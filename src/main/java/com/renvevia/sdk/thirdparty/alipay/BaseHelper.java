/*
 * Static helpers that build and show dialogs for the Alipay flow: an alert with one confirm
 * button, and a progress dialog that is handed back to the caller, who must dismiss it.
 */
package com.renvevia.sdk.thirdparty.alipay;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 支付宝支付使用的对话框
 */
public class BaseHelper {

	/**
	 * 显示只有一个确定按钮的对话框，listener可以为null
	 */
	public static void showDialog(Activity context, String title, String message, int icon,
			DialogInterface.OnClickListener listener) {
		// With a null listener the confirm button still appears, and tapping it only closes the
		// dialog.
		new AlertDialog.Builder(context).setIcon(icon).setTitle(title).setMessage(message)
				.setPositiveButton("确定", listener).show();
	}

	/**
	 * 显示进度框
	 */
	public static ProgressDialog showProgress(Context context, CharSequence title, CharSequence message,
			boolean indeterminate, boolean cancelable) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setTitle(title);
		dialog.setMessage(message);
		dialog.setIndeterminate(indeterminate);
		dialog.setCancelable(cancelable);
		dialog.show();
		return dialog;
	}
}
