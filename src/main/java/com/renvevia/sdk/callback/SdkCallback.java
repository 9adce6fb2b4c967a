/*
 * Generic single-method callback through which the SDK hands a typed result back to its caller.
 */
package com.renvevia.sdk.callback;

/**
 * SDK回调
 * 
 */
public interface SdkCallback<T> {
	void callback(T obj);
}
