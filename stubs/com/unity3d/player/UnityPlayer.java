// Stand-in for the Unity engine's UnityPlayer (the host program, not rebuilt here): it holds the
// game's current activity and logs each message that the Unity scene would receive.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {

	public static Activity currentActivity;

	public static void UnitySendMessage(String gameObject, String method, String message) {
		Log.i("UnityPlayer", gameObject + "." + method + ": " + message);
	}
}
