package com.renvevia.sdk.thirdparty.alipay;

/**
 * 支付相关的合作商信息数据
 *  
 */
public class PartnerConfig {
	
	/** RSA_ALIPAY_PUBLIC: 支付宝公钥(Public Key)*/
	public final static String RSA_ALIPAY_PUBLIC = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDfKuxgDpYWBeynGWhM7k9SFpB02BTt381ZF6RB7aLE7BXHWLgSsiVwV1JzBt3NeEnKWdxmF3z4RG0dV4ngAUucwy6r/zToUhS/sJuf2xUh8scKKA7X4caUdAlqWbwJ3mWctCzNuD09GV50k7XR2SzCXL3NW8oi9Wv/Ae9K8llDvQIDAQAB";
	
	/** 支付宝独立钱包客户端文件名*/
	public static final String ALIPAY_PLUGIN_NAME = "alipay_plugin_20120428msp.apk";
	
}
