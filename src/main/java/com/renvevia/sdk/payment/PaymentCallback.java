/*
 * Callback type that delivers a PaymentResult through SdkCallback.
 */
package com.renvevia.sdk.payment;

import com.renvevia.sdk.callback.SdkCallback;
import com.renvevia.sdk.vo.PaymentResult;

public interface PaymentCallback extends SdkCallback<PaymentResult> {

}
