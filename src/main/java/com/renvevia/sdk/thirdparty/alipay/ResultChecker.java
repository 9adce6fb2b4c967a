/*
 * Verifies the RSA signature on an Alipay result string against PartnerConfig's Alipay public key.
 * checkSign cuts out the text between "result={" and the last "}". Everything in it before
 * "&sign_type=" is the signed content, and the quoted value after sign=" is the Base64 signature,
 * which is checked with SHA1withRSA over the content's UTF-8 bytes.
 */
package com.renvevia.sdk.thirdparty.alipay;

import android.util.Log;

import com.renvevia.sdk.utils.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * 校验支付宝返回结果的签名
 */
public class ResultChecker {

	private static final int RESULT_CHECK_SIGN_SUCCEED = 0;
	private static final int RESULT_CHECK_SIGN_FAILED = 1;

	private final String result;

	public ResultChecker(String result) {
		this.result = result;
	}

	/**
	 * @return 0：签名正确，1：签名缺失或错误
	 */
	public int checkSign() {
		// Any exception while parsing or verifying falls to the catch and gives 1. For example, a
		// missing &sign_type= makes substring(0, -1) throw.
		try {
			int start = result.indexOf("result={");
			int end = result.lastIndexOf("}");
			String content = result.substring(start + "result={".length(), end);
			String signedContent = content.substring(0, content.indexOf("&sign_type="));
			int signStart = content.indexOf("sign=\"");
			String sign = content.substring(signStart + "sign=\"".length(), content.indexOf('"', signStart + "sign=\"".length()));

			PublicKey publicKey = KeyFactory.getInstance("RSA")
					.generatePublic(new X509EncodedKeySpec(Base64.decode(PartnerConfig.RSA_ALIPAY_PUBLIC)));
			Signature signature = Signature.getInstance("SHA1withRSA");
			signature.initVerify(publicKey);
			signature.update(signedContent.getBytes("UTF-8"));
			if (signature.verify(Base64.decode(sign))) {
				return RESULT_CHECK_SIGN_SUCCEED;
			}
		} catch (Exception e) {
			Log.e("ResultChecker", "checkSign", e);
		}
		return RESULT_CHECK_SIGN_FAILED;
	}
}
