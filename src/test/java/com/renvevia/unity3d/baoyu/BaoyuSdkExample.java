package com.renvevia.unity3d.baoyu;

import android.app.Activity;

import com.renvevia.sdk.login.LoginActivity;
import com.renvevia.sdk.login.LoginJsInterface;
import com.renvevia.sdk.payment.PaymentActivity;
import com.renvevia.sdk.payment.PaymentJsInterface;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: plays the Unity game's part (init, login, pay) and prints what Unity receives, in the
 * UnityPlayer lines. The web pages are not here, so their answers are given to the JS objects.
 * Run: mvn -q test -Dtest=BaoyuSdkExample
 */
@RunWith(RobolectricTestRunner.class)
public class BaoyuSdkExample {

	@Test
	public void run() {
		ShadowLog.stream = System.out;
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		UnityPlayer.currentActivity = game;

		BaoyuSdk.init(1, 0, 7, 8, "Baoyu", false);

		BaoyuSdk.login(0);
		LoginActivity login = BaoyuSdkTestBase.open(game, LoginActivity.class);
		((LoginJsInterface) BaoyuSdkTestBase.page(login)).setGameUserInfo("sid=s1&gameUserId=42&create=true");

		BaoyuSdk.pay(30, "r1", "Hero", 10, 12, "");
		PaymentActivity payment = BaoyuSdkTestBase.open(game, PaymentActivity.class);
		((PaymentJsInterface) BaoyuSdkTestBase.page(payment)).webPaymentCallback("payWay=SZX&orderId=o1&payAmount=30");
	}
}
