package com.renvevia.sdk.thirdparty.alipay;

/**
 * 程序ID
 *  
 */
public final class AlixId {
	
	/** 程序启动ID*/
	public static final int BASE_ID = 0;
	
	/** 支付功能ID*/
	public static final int RQF_PAY = BASE_ID + 1;
	
	/** 检查是否安装Plugin*/
	public static final int RQF_INSTALL_CHECK = BASE_ID + 2;
	
}
