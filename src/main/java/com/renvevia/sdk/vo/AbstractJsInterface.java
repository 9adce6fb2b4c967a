/*
 * Base class that gives subclasses a parser from separated key=value text to a JSONObject.
 */
package com.renvevia.sdk.vo;

import android.util.Log;

import org.json.JSONObject;

/**
 * js接口的基类
 */
public abstract class AbstractJsInterface {

	/**
	 * 将"a=1&b=x"形式的字符串转为JSONObject，空字符串返回null
	 */
	protected JSONObject string2JSON(String text, String separator) {
		if (text == null || text.length() == 0) {
			return null;
		}
		JSONObject json = new JSONObject();
		// split takes a regular expression. A pair with no '=', or one that starts with '=', is
		// skipped. A value keeps any later '=', so "a=1=2" gives a → "1=2", and a repeated key
		// keeps its last value.
		for (String pair : text.split(separator)) {
			int index = pair.indexOf('=');
			if (index > 0) {
				try {
					json.put(pair.substring(0, index), pair.substring(index + 1));
				} catch (Exception e) {
					Log.e("AbstractJsInterface", "string2JSON:" + pair, e);
				}
			}
		}
		return json;
	}
}
