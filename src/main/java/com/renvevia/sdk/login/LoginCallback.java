package com.renvevia.sdk.login;

import com.renvevia.sdk.callback.SdkCallback;
import com.renvevia.sdk.vo.GameUserInfo;

/** 
 * SDK登录回调
 * 
 */
public interface LoginCallback extends SdkCallback<GameUserInfo> {
}
