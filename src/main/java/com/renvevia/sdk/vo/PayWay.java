/*
 * Enumerates the supported payment channels, each pairing a string id with a Chinese display name.
 * The ids match the constant names except for ALIPAYSEC, whose id is ALIPAY_SEC.
 */
package com.renvevia.sdk.vo;

/**
 * 支付方式枚举类型
 * 
 */
public enum PayWay {
	
	/** 支付宝安全支付*/
	ALIPAYSEC("ALIPAY_SEC", "支付宝安全支付"),

	/** 骏网一卡通*/
	JUNNET("JUNNET", "骏网一卡通"),

	/** 盛大卡*/
	SNDACARD("SNDACARD", "盛大卡"),
	
	/** 神州行*/
	SZX("SZX", "神州行"),
	
	/** 征途卡*/
	ZHENGTU("ZHENGTU", "征途卡"),
	
	/** Q币卡*/
	QQCARD("QQCARD", "Q币卡"),
	
	/** 联通卡*/
	UNICOM("UNICOM", "联通卡"),
	
	/** 久游卡*/
	JIUYOU("JIUYOU", "久游卡"),
	
	/** 易宝e卡通*/
	YPCARD("YPCARD", "易宝e卡通"),
	
	/** 网易卡*/
	NETEASE("NETEASE", "网易卡"),
	
	/** 完美卡*/
	WANMEI("WANMEI", "完美卡"),
	
	/** 搜狐卡*/
	SOHU("SOHU", "搜狐卡"),
	
	/** 电信卡*/
	TELECOM("TELECOM", "电信卡"),
	
	/** 纵游一卡通*/
	ZONGYOU("ZONGYOU", "纵游一卡通"),
	
	/** 天下一卡通*/
	TIANXIA("TIANXIA", "天下一卡通"),
	
	/** 天宏一卡通*/
	TIANHONG("TIANHONG", "天宏一卡通"),
	
	/** 银联手机支付*/
	UPMP("UPMP", "银联手机支付"),
	
	/** PayPal支付*/
	PAYPAL("PAYPAL", "PayPal支付");

	/** 支付方式的ID*/
	private String id;
	
	/** 支付方式的名称*/
	private String name;
	
	private PayWay(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public String getId() {
		return id;
	}

	/**
	 * Each enum constant is a single shared instance, so this setter and setName change the value
	 * that every user of the constant sees for the rest of the process.
	 */
	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
	
}
