package com.alipay.sdk.app;

/**
 * Test-only switch of the Alipay SDK stand-in: only tests can make it answer paid.
 */
public class AlipayTestSwitch {

	public static void setPaid(boolean paid) {
		PayTask.paid = paid;
	}
}
