/*
 * Keeps at most one progress dialog in a static field. show dismisses any open dialog before
 * opening a new one, and dismiss does nothing when none is open.
 */
package com.renvevia.sdk.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 页面加载时的进度框
 */
public class ProgressUtils {

	private static ProgressDialog dialog;

	public static void show(Context context, String title, String message) {
		dismiss();
		dialog = ProgressDialog.show(context, title, message);
	}

	public static void dismiss() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}
}
