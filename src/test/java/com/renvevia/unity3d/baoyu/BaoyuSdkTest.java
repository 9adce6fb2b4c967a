/*
 * Checks the SDK's init, login, session and service calls through BaoyuSdk as the game calls them,
 * with Robolectric supplying the activities. Each test starts from the base class's fresh init and
 * reads Unity's messages back from the log. Login pages are opened from the intents the SDK
 * starts, and the page's part is played by calling LoginJsInterface directly. Further cases cover
 * login history order, manifest metadata, analytics and ad reporting, and the Umeng step.
 */
package com.renvevia.unity3d.baoyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebViewClient;

import com.renvevia.sdk.RenveviaSdk;
import com.renvevia.sdk.login.LoginActivity;
import com.renvevia.sdk.login.LoginHistory;
import com.renvevia.sdk.login.LoginJsInterface;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class BaoyuSdkTest extends BaoyuSdkTestBase {

	@Test
	public void initReachesUnity() throws Exception {
		// The base setup's init has already sent onInitComplete with code 1.
		JSONObject msg = unity();
		assertEquals("onInitComplete", msg.getString("callbackType"));
		assertEquals(1, msg.getInt("code"));

		// The started intent is looked for on the application, where this start is recorded, not
		// on the game activity.
		RenveviaSdk.getInstance().startActivity(LoginActivity.class, new Intent());
		assertEquals(LoginActivity.class.getName(),
				shadowOf(game.getApplication()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void loginPageReportsUserAndBackCancels() throws Exception {
		BaoyuSdk.login(0);
		LoginActivity activity = open(game, LoginActivity.class);
		// The login URL is the manifest's server root followed by /login/index.html.
		assertEquals("http://localhost:8080/login/index.html", shadowOf(webView(activity)).getLastLoadedUrl());
		WebViewClient client = shadowOf(webView(activity)).getWebViewClient();
		// A link under the server root stays in the WebView and returns false. Any other link
		// returns true and opens in an external viewer.
		assertFalse(client.shouldOverrideUrlLoading(webView(activity), "http://localhost:8080/login/reg.html"));
		assertTrue(client.shouldOverrideUrlLoading(webView(activity), "http://example.com/"));
		assertEquals("http://example.com/", shadowOf(activity).getNextStartedActivity().getDataString());
		LoginJsInterface js = page(activity);
		JSONObject info = new JSONObject(js.getInfo());
		assertEquals(7, info.getInt("cpId"));
		assertEquals(8, info.getInt("gameId"));
		assertEquals("Baoyu", info.getString("gameName"));
		// deviceUUID is not empty and is the same on two getInfo calls.
		assertFalse(info.getString("deviceUUID").isEmpty());
		assertEquals(info.getString("deviceUUID"), new JSONObject(js.getInfo()).getString("deviceUUID"));
		assertEquals("false", js.isPromotion());

		int before = unityCount();
		// Empty user info is ignored: no Unity message is sent and the page stays open.
		js.setGameUserInfo("");
		assertEquals(before, unityCount());
		assertFalse(activity.isFinishing());

		// Key=value user info sends onFinishLogin with code 1, uid taken from gameUserId, and sid,
		// and then closes the page.
		js.setGameUserInfo("sid=s1&gameUserId=42&create=true");
		JSONObject msg = unity();
		assertEquals("onFinishLogin", msg.getString("callbackType"));
		assertEquals(1, msg.getInt("code"));
		assertEquals("42", msg.getString("uid"));
		assertEquals("s1", msg.getString("sid"));
		assertTrue(activity.isFinishing());

		BaoyuSdk.login(0);
		LoginActivity again = open(game, LoginActivity.class);
		// Back on a fresh login page reports code 0 with an empty uid and sid.
		again.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		msg = unity();
		assertEquals(0, msg.getInt("code"));
		assertEquals("", msg.getString("uid"));
		assertEquals("", msg.getString("sid"));
	}

	@Test
	public void loginHistoryKeepsLatestFirstAcrossRestart() throws Exception {
		// Saving alice again replaces her entry with the new password and moves it to the front,
		// so two entries remain, newest first.
		LoginJsInterface js = loginPage();
		js.saveLoginHistory("alice", "p1");
		js.saveLoginHistory("bob", "p2");
		js.saveLoginHistory("alice", "p3");

		// A new LoginHistory reads the stored list, so the order holds beyond the page object that
		// saved it.
		JSONArray history = new JSONArray(new LoginHistory(game.getApplicationContext()).getLoginHistory());
		assertEquals(2, history.length());
		assertEquals("alice", history.getJSONObject(0).getString("name"));
		assertEquals("p3", history.getJSONObject(0).getString("password"));
		assertEquals("bob", history.getJSONObject(1).getString("name"));
		assertEquals("p2", history.getJSONObject(1).getString("password"));
	}

	@Test
	public void sessionIsEmptyUntilLogin() {
		// Before login, sid and uid are empty strings, not null.
		assertEquals("", BaoyuSdk.getSid());
		assertEquals("", BaoyuSdk.getUid());
		logIn();
		assertEquals("s1", BaoyuSdk.getSid());
		assertEquals("42", BaoyuSdk.getUid());
	}

	@Test
	public void originAndMetaDataComeFromManifest() {
		// The values come from the test manifest's metadata.
		assertEquals("1001", BaoyuSdk.getOrigin());
		assertEquals("http://localhost:8080", BaoyuSdk.getMetaData("renvevia_sdk_server"));
		assertEquals("http://localhost:8080", RenveviaSdk.getInstance().getServerRoot(game));

		Bundle metaData = shadowOf(game.getPackageManager())
				.getInternalMutablePackageInfo(game.getPackageName()).applicationInfo.metaData;
		// A change to the live metadata bundle shows up at once, so the values are read on each
		// call. Once they are removed, origin falls back to "", getMetaData to null, and the
		// server root to a fixed default.
		metaData.putString("RENVEVIA_ORIGIN", "abc");
		assertEquals("abc", BaoyuSdk.getOrigin());
		metaData.remove("RENVEVIA_ORIGIN");
		metaData.remove("renvevia_sdk_server");
		assertEquals("", BaoyuSdk.getOrigin());
		assertNull(BaoyuSdk.getMetaData("renvevia_sdk_server"));
		assertEquals("http://m.portal.example", RenveviaSdk.getInstance().getServerRoot(game));
	}

	@Test
	public void analyticsAndAdsReachTheirServices() {
		// lastLog counts back from the end, so 3, 2 and 1 are the three EasyTracker lines in call
		// order. trackPay becomes a transaction with revenue 30.0 in CNY, and the AdWords report
		// is sent with value 1 and not repeatable.
		BaoyuSdk.googleTrack();
		BaoyuSdk.trackPay("o9", 30);
		BaoyuSdk.exit();
		BaoyuSdk.adWordsConversionReport("123", "lbl");

		assertEquals("activityStart android.app.Activity", lastLog("EasyTracker", 3));
		assertEquals("send {hitType=transaction, transactionId=o9, affiliation=In-app Store, revenue=30.0,"
				+ " tax=0.0, shipping=0.0, currencyCode=CNY}", lastLog("EasyTracker", 2));
		assertEquals("activityStop android.app.Activity", lastLog("EasyTracker", 1));
		assertEquals("report 123 lbl value=1 repeatable=false", lastLog("AdWordsConversion", 1));
	}

	@Test
	public void umengStepRunsOnlyForAnItem() {
		// Item 0 skips the Umeng call and item 3 logs it. Each login still starts a LoginActivity,
		// which open takes off the queue of started activities.
		BaoyuSdk.login(0);
		assertTrue(ShadowLog.getLogsForTag("UmengShareContent").isEmpty());
		open(game, LoginActivity.class);

		BaoyuSdk.login(3);
		assertEquals("Login item 3: no social sign-in here", lastLog("UmengShareContent", 1));
		open(game, LoginActivity.class);
	}
}
