/*
 * Carries one top-up request: the SDK user id, the game role and server it is for, the amount and
 * a free-form custom string. A copy constructor duplicates all eight fields, and toMap flattens
 * them into a map. The @JavascriptInterface getters let WebView JavaScript read each field, while
 * writes stay on the Java side.
 */
package com.renvevia.sdk.vo;

import android.webkit.JavascriptInterface;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付信息
 * 
 */
public class PaymentInfo {
	
	/** 用户ID，由SDK反馈 */
	private String userId;
	
	/** 用户角色ID，由游戏客户端反馈 */ 
	private String roleId;
	
	/** 角色名称，由游戏客户端反馈 */
	private String roleName;
	
	/** 角色等级，由游戏客户端反馈 */
	private int roleGrade;
	
	/** 服务器ID，由游戏客户端反馈 */
	private String serverId;
	
	/** 服务器名称，由游戏客户端反馈 */
	private String serverName;
	
	/** 充值金额，由游戏客户端反馈 */
	private double payAmount;
	
	/** 充值的自定义信息，由游戏客户端反馈 */
	private String customInfo;
	
	/**
	 * 默认构造函数
	 */
	public PaymentInfo() {
		super();
	}
	
	/**
	 * 使用复制构造函数建立对象
	 * @param payInfo 原始对象
	 */
	public PaymentInfo(PaymentInfo payInfo) {
		super();
		// Copies every one of the eight fields; the copy and the source share the same immutable
		// String instances.
		this.userId = payInfo.getUserId();
		this.roleId = payInfo.getRoleId();
		this.roleName = payInfo.getRoleName();
		this.roleGrade = payInfo.getRoleGrade();
		this.payAmount = payInfo.getPayAmount();
		this.customInfo = payInfo.getCustomInfo();
		this.serverId = payInfo.getServerId();
		this.serverName = payInfo.getServerName();
	}
	
	/**
	 * Builds a new map with eight entries named after the fields. roleGrade is boxed to Integer
	 * and payAmount to Double, and null strings are stored as null values because HashMap accepts
	 * them.
	 */
	public Object toMap() {
		Map<String, Object> map = new HashMap<String, Object>(8);
		map.put("userId", userId);
		map.put("roleId", roleId);
		map.put("roleName", roleName);
		map.put("roleGrade", roleGrade);
		map.put("payAmount", payAmount);
		map.put("customInfo", customInfo);
		map.put("serverId", serverId);
		map.put("serverName", serverName);
		return map;
	}
	
	@JavascriptInterface
	public double getPayAmount() {
		return payAmount;
	}

	/**
	 * The amount is a double; BaoyuSdk.pay passes a whole gold count here, so 60 arrives as 60.0.
	 */
	public void setPayAmount(double payAmount) {
		this.payAmount = payAmount;
	}

	@JavascriptInterface
	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	@JavascriptInterface
	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	@JavascriptInterface
	public int getRoleGrade() {
		return roleGrade;
	}

	public void setRoleGrade(int roleGrade) {
		this.roleGrade = roleGrade;
	}

	@JavascriptInterface
	public String getCustomInfo() {
		return customInfo;
	}

	public void setCustomInfo(String customInfo) {
		this.customInfo = customInfo;
	}

	@JavascriptInterface
	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	@JavascriptInterface
	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	@JavascriptInterface
	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

}
