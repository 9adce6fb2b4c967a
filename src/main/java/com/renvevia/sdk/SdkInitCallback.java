package com.renvevia.sdk;

import com.renvevia.sdk.callback.SdkCallback;

/**
 * SDK初始化回调
 * 
 */
public interface SdkInitCallback extends SdkCallback<Object>{

}
