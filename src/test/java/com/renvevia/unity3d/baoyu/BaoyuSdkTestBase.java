/*
 * Shared setup for the SDK tests. Before each test it clears RenveviaSdk's singleton by
 * reflection, builds a game activity, sets it as UnityPlayer.currentActivity and calls
 * BaoyuSdk.init. Helpers read back the log lines UnityPlayer writes, open the activity the SDK
 * last started, fetch the WebView and its renveviaSdk object, and log in with a fixed user.
 */
package com.renvevia.unity3d.baoyu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.renvevia.sdk.RenveviaSdk;
import com.renvevia.sdk.login.LoginActivity;
import com.renvevia.sdk.login.LoginJsInterface;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Field;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Plays Unity's part: a game activity in UnityPlayer.currentActivity, the SDK initialised, and
 * the messages that Unity receives read back from the UnityPlayer stand-in's log.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BaoyuSdkTestBase {

	protected Activity game;

	@Before
	public void startGame() throws Exception {
		// Clearing the static instance makes each test start from a new RenveviaSdk instead of the
		// previous test's session.
		Field instance = RenveviaSdk.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		game = Robolectric.buildActivity(Activity.class).setup().get();
		UnityPlayer.currentActivity = game;
		BaoyuSdk.init(0, 0, 7, 8, "Baoyu", false);
	}

	protected static int unityCount() {
		return ShadowLog.getLogsForTag("UnityPlayer").size();
	}

	/**
	 * fromEnd 1 is the last entry and 2 the one before it. Asking for more entries than the log
	 * holds throws IndexOutOfBoundsException.
	 */
	protected static String lastLog(String tag, int fromEnd) {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
		return logs.get(logs.size() - fromEnd).msg;
	}

	protected static JSONObject unity() throws Exception {
		String msg = lastLog("UnityPlayer", 1);
		// Drops the "object.method: " prefix that comes before the JSON in each UnityPlayer log
		// line.
		return new JSONObject(msg.substring(msg.indexOf('{')));
	}

	protected static <T extends Activity> T open(Activity from, Class<T> cls) {
		// Runs the main looper first so that starts posted there are recorded. The next started
		// intent must name cls, or the test fails.
		shadowOf(Looper.getMainLooper()).idle();
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	protected static WebView webView(Activity activity) {
		return (WebView) shadowOf(activity).getContentView();
	}

	@SuppressWarnings("unchecked")
	protected static <T> T page(Activity activity) {
		return (T) shadowOf(webView(activity)).getJavascriptInterface("renveviaSdk");
	}

	protected LoginJsInterface loginPage() {
		BaoyuSdk.login(0);
		return page(open(game, LoginActivity.class));
	}

	protected void logIn() {
		loginPage().setGameUserInfo("sid=s1&gameUserId=42&create=true");
	}
}
