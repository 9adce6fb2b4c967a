/*
 * Plain holder for the outcome of one payment, with a getter and setter for each field and no
 * checks on what is set. A new instance has statusCode 0, which the field's comment reads as
 * payment complete, an amount of 0 and null strings.
 */
package com.renvevia.sdk.vo;

/**
 * 支付结果
 */
public class PaymentResult {

	/** 状态码，0：支付完成，1：退出支付 */
	private int statusCode;

	/** 实际支付额 */
	private double payAmount;

	/** 订单ID */
	private String orderId;

	/** 支付方式的ID */
	private String payWay;

	/** 支付方式的名称 */
	private String payWayName;

	public int getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	public double getPayAmount() {
		return payAmount;
	}

	public void setPayAmount(double payAmount) {
		this.payAmount = payAmount;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getPayWay() {
		return payWay;
	}

	public void setPayWay(String payWay) {
		this.payWay = payWay;
	}

	public String getPayWayName() {
		return payWayName;
	}

	public void setPayWayName(String payWayName) {
		this.payWayName = payWayName;
	}
}
