/*
 * Turns SDK results into JSON strings and delivers them to the Unity object "Main Camera" through
 * its OnBaoyuSdkCallback method. Each message carries a callbackType naming the event, plus fields
 * specific to that event.
 */
package com.renvevia.unity3d.baoyu;

import android.util.Log;

import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;

public class BaoyuSdkCallback {

	/** 统一回复方法名和key */
	
	public static final String CALLBACK_METHOD = "OnBaoyuSdkCallback";
	/**
	 * Key under which each message names its event, so that one Unity handler can dispatch on
	 * onInitComplete, onFinishLogin or onFinishPayment.
	 */
	public static final String CALLBACK_METHOD_KEY = "callbackType";
	private static final String TAG = "BaoyuSdkCallback";
	
	/**
	 * 发送信息到Unity3D的Script中处理
	 */
	public static void unity3dSendMessage(String message) {
		Log.d(TAG, "send message to Unity3D, message data=" + message);
		UnityPlayer.UnitySendMessage("Main Camera", CALLBACK_METHOD, message);
	}
	
	/**
	 * SDK 初始化完成的回调
	 * @param code 1: 成功  0: 失败 
	 */
	public static void onInitComplete(int code) {
		JSONObject jo = new JSONObject();
		try {
			jo.put(CALLBACK_METHOD_KEY, "onInitComplete");
			jo.put("code", code);
		} catch (Exception e) {
			Log.e(TAG, "onInitComplete: ", e);
		}
		// The message is sent even if put threw, in which case it carries only the keys added
		// before the failure.
		unity3dSendMessage(jo.toString());
	}
	
	/**
	 * SDK登陆完成的回调
	 * @param code 1: 成功 , 0: 失败
	 * @param uid 用户ID
	 * @param sid session id
	 */
	public static void onFinishLogin(int code, String uid, String sid) {
		JSONObject jo = new JSONObject();
		try {
			jo.put(CALLBACK_METHOD_KEY, "onFinishLogin");
			jo.put("code", code);
			// In org.json, putting a null value removes the key, so a null uid or sid is left out
			// of the message rather than appearing as null.
			jo.put("uid", uid);
			jo.put("sid", sid);
		} catch (Exception e) {
			Log.e(TAG, "onFinishLogin: ", e);
		}
		unity3dSendMessage(jo.toString());
	}
	
	/**
	 * SDK充值完成的回调
	 * @param code 充值状态码
	 * @param payAmount 充值金额
	 * @param orderId 订单ID
	 * @param payWay 支付途径
	 * @param payWayName 支付途径名称
	 */
	public static void onFinishPayment(int code, double payAmount, 
			String orderId, String payWay, String payWayName) {
		JSONObject jo = new JSONObject();
		try {
			jo.put(CALLBACK_METHOD_KEY, "onFinishPayment");
			jo.put("code", code);
			// A NaN or infinite amount makes put throw, so the message then lacks payAmount and
			// every key after it.
			jo.put("payAmount", payAmount);
			jo.put("orderId", orderId);
			jo.put("payWay", payWay);
			jo.put("payWayName", payWayName);
		} catch (Exception e) {
			Log.e(TAG, "onFinishLogin: ", e);
		}
		unity3dSendMessage(jo.toString());
	}
	
}
