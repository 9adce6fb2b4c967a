/*
 * Drives the payment center end to end under Robolectric. Each test logs in through the login
 * page, opens PaymentActivity with BaoyuSdk.pay, and then plays the web page's part by calling its
 * PaymentJsInterface directly. Outcomes are read back as the JSON messages logged under the
 * UnityPlayer tag. The cases cover the login check and card payment, returning to the game, Alipay
 * unpaid and paid, UnionPay cancel and success, and the PayPal web flow. The static Alipay switch
 * is reset after every test so that a paid answer does not carry into the next one.
 */
package com.renvevia.unity3d.baoyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alipay.sdk.app.AlipayTestSwitch;
import com.renvevia.sdk.payment.PaymentActivity;
import com.renvevia.sdk.payment.PaymentJsInterface;
import com.renvevia.sdk.payment.PaypalJsInterface;
import com.renvevia.sdk.payment.PaypalWebActivity;
import com.renvevia.sdk.vo.PaymentInfo;
import com.unionpay.uppay.PayActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class BaoyuSdkPaymentTest extends BaoyuSdkTestBase {

	/**
	 * Alipay order string. Its out_trade_no a1 and total_fee 6.0 are the order id and amount that
	 * the paid case expects to see reported.
	 */
	private static final String ALIPAY_ORDER = "partner=\"2088\"&out_trade_no=\"a1\"&subject=\"gold\"&total_fee=\"6.0\"";
	/**
	 * PayPal order as JSON. Passing it to onOrderCreate opens PaypalWebActivity on its payURL.
	 */
	private static final String PAYPAL_ORDER = "{\"channel\":\"PAYPAL\",\"payURL\":\"http://localhost:8080/paypal/p1\"}";

	private PaymentActivity center;

	@After
	public void unpaid() {
		AlipayTestSwitch.setPaid(false);
	}

	/**
	 * Uses the same role and server in every test. A return of 1, unlike the 0 seen before login,
	 * means PaymentActivity was requested, and its page object is returned.
	 */
	private PaymentJsInterface openPayCenter() {
		assertEquals(1, BaoyuSdk.pay(30, "r1", "Hero", 10, 12, " "));
		center = open(game, PaymentActivity.class);
		return page(center);
	}

	/**
	 * Checks that the latest UnityPlayer message is onFinishPayment with the given code, amount
	 * within 0.001, order id and pay way.
	 */
	private static void assertPayment(int code, double amount, String orderId, String payWay) throws Exception {
		JSONObject msg = unity();
		assertEquals("onFinishPayment", msg.getString("callbackType"));
		assertEquals(code, msg.getInt("code"));
		assertEquals(amount, msg.getDouble("payAmount"), 0.001);
		assertEquals(orderId, msg.getString("orderId"));
		assertEquals(payWay, msg.getString("payWay"));
	}

	@Test
	public void payCenterNeedsLoginAndReportsCardPayment() throws Exception {
		// Before login, pay returns 0, shows a toast and starts no activity.
		assertEquals(0, BaoyuSdk.pay(30, "r1", "Hero", 10, 12, ""));
		assertEquals("您还没有登录!", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(game).getNextStartedActivity());

		logIn();
		PaymentJsInterface js = openPayCenter();
		WebView view = webView(center);
		// A link outside the server is handed to an external viewer, and the WebView keeps the pay
		// center page.
		shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "http://example.com/pay");
		assertEquals("http://example.com/pay", shadowOf(center).getNextStartedActivity().getDataString());
		assertEquals("http://localhost:8080/paycenter/index.html", shadowOf(view).getLastLoadedUrl());
		PaymentInfo info = js.getPaymentInfo();
		assertEquals("42", info.getUserId());
		assertEquals("r1", info.getRoleId());
		assertEquals("Hero", info.getRoleName());
		assertEquals(10, info.getRoleGrade());
		assertEquals(30.0, info.getPayAmount(), 0.001);
		assertEquals("12", info.getServerId());
		assertEquals("12服", info.getServerName());
		// The expected value joins server id 12 and the manifest origin 1001 with an underscore.
		assertEquals("12_1001", info.getCustomInfo());
		assertEquals("Baoyu", js.getGameInfo().getGameName());
		assertEquals("portrait", js.getOrientation());

		// The page reports in key=value form. SZX is reported with code 0, amount 30 and its
		// display name.
		js.webPaymentCallback("payWay=SZX&orderId=o1&payAmount=30");
		assertPayment(0, 30.0, "o1", "SZX");
		assertEquals("神州行", unity().getString("payWayName"));
	}

	@Test
	public void returnGameLeavesPayCenter() throws Exception {
		logIn();
		openPayCenter().returnGame();
		// Runs the main looper so that any work returnGame posted there has finished before the
		// checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertPayment(1, 0, "", "");
		assertTrue(center.isFinishing());
	}

	@Test
	public void alipayFailsUnpaidAndReportsPaid() throws Exception {
		logIn();
		PaymentJsInterface js = openPayCenter();
		// The precheck answers the string "false" until a PackageInfo for com.alipay.android.app
		// is installed, and "true" after that.
		assertEquals("false", js.alipayPreCheck());
		PackageInfo msp = new PackageInfo();
		msp.packageName = "com.alipay.android.app";
		shadowOf(game.getPackageManager()).installPackage(msp);
		assertEquals("true", js.alipayPreCheck());

		int before = unityCount();
		// With the switch off the answer is unpaid, so only the failure dialog appears: no new
		// Unity message, and the pay center stays open.
		js.alipay(ALIPAY_ORDER, "c2lnbg==");
		assertEquals("支付失败", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertEquals(before, unityCount());
		assertFalse(center.isFinishing());

		// Switched on, the answer is 9000 with the order inside, so a1 and 6.0 are reported and
		// the pay center finishes.
		AlipayTestSwitch.setPaid(true);
		js.alipay(ALIPAY_ORDER, "c2lnbg==");
		assertPayment(0, 6.0, "a1", "ALIPAY_SEC");
		assertTrue(center.isFinishing());
	}

	@Test
	public void unionPayCancelAndSuccess() throws Exception {
		logIn();
		openPayCenter().uppay("00", "t1", "u1", "12.5");
		// UnionPay is started for a result, with the trade number and mode passed as extras.
		ShadowActivity.IntentForResult started = shadowOf(center).getNextStartedActivityForResult();
		assertEquals(PayActivity.class.getName(), started.intent.getComponent().getClassName());
		assertEquals("t1", started.intent.getStringExtra("tradeNo"));
		assertEquals("00", started.intent.getStringExtra("mode"));
		// Building the plugin activity runs its onCreate. Its result is fed back to the pay
		// center, which reports it as a cancel with code 1 and closes.
		Activity plugin = Robolectric.buildActivity(PayActivity.class, started.intent).setup().get();
		shadowOf(center).receiveResult(started.intent, shadowOf(plugin).getResultCode(), shadowOf(plugin).getResultIntent());
		assertPayment(1, 0, "", "");
		assertTrue(center.isFinishing());

		openPayCenter().uppay("00", "t2", "u2", "12.5");
		started = shadowOf(center).getNextStartedActivityForResult();
		// RESULT_OK with pay_result "success" reports code 0, amount 12.5 and order u2 as UPMP.
		shadowOf(center).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("pay_result", "success"));
		assertPayment(0, 12.5, "u2", "UPMP");
	}

	@Test
	public void paypalPageReportsPaymentOrReturn() throws Exception {
		logIn();
		openPayCenter().onOrderCreate(PAYPAL_ORDER);
		PaypalWebActivity paypal = open(center, PaypalWebActivity.class);
		WebView view = webView(paypal);
		assertEquals("http://localhost:8080/paypal/p1", shadowOf(view).getLastLoadedUrl());
		WebViewClient client = shadowOf(view).getWebViewClient();
		// After an outside link no renveviaSdk object is found. After a link under the server
		// root, a PaypalJsInterface is bound.
		client.shouldOverrideUrlLoading(view, "https://paypal.example/checkout");
		assertNull(page(paypal));
		client.shouldOverrideUrlLoading(view, "http://localhost:8080/paypal/return");
		PaypalJsInterface js = page(paypal);
		assertEquals("12_1001", js.getPaymentInfo().getCustomInfo());
		// The PayPal page reports in JSON rather than key=value. Success closes both the PayPal
		// page and the pay center.
		js.webPaymentCallback("{\"orderId\":\"p1\",\"payAmount\":6}");
		shadowOf(Looper.getMainLooper()).idle();
		assertPayment(0, 6.0, "p1", "PAYPAL");
		assertTrue(paypal.isFinishing());
		assertTrue(center.isFinishing());

		openPayCenter().onOrderCreate(PAYPAL_ORDER);
		paypal = open(center, PaypalWebActivity.class);
		((PaypalJsInterface) page(paypal)).returnGame();
		// PayPal's returnGame reports code 1 with an empty order and pay way, and both activities
		// finish.
		shadowOf(Looper.getMainLooper()).idle();
		assertPayment(1, 0, "", "");
		assertTrue(paypal.isFinishing());
		assertTrue(center.isFinishing());
	}
}
