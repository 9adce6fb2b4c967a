// Stand-in for the Umeng social sign-in (a sign-in service, not rebuilt here): it logs the item
// and signs nobody in.
package com.renvevia.unity3d.umeng;

import android.util.Log;

public class UmengShareContent {

	public static void Login(int itemID) {
		Log.i("UmengShareContent", "Login item " + itemID + ": no social sign-in here");
	}
}
