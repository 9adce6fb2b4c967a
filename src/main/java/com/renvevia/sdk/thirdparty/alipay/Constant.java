package com.renvevia.sdk.thirdparty.alipay;

/**
 * 支付宝常量
 *  
 */
public class Constant {
	
	/** 客户端获取支付宝MSP的请求地址*/
	public static final String server_url = "https://msp.alipay.com/x.htm";
	
}
