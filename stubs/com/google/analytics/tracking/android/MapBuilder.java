// Stand-in for Google Analytics' MapBuilder (no analytics server here): it builds the hit's map.
package com.google.analytics.tracking.android;

import java.util.LinkedHashMap;
import java.util.Map;

public class MapBuilder {

	private final Map<String, String> map = new LinkedHashMap<String, String>();

	public static MapBuilder createTransaction(String transactionId, String affiliation,
			double revenue, double tax, double shipping, String currencyCode) {
		MapBuilder builder = new MapBuilder();
		// Uses plain key names such as hitType, unlike Google Analytics' MapBuilder, which uses
		// its Fields parameter keys.
		builder.map.put("hitType", "transaction");
		builder.map.put("transactionId", transactionId);
		builder.map.put("affiliation", affiliation);
		builder.map.put("revenue", String.valueOf(revenue));
		builder.map.put("tax", String.valueOf(tax));
		builder.map.put("shipping", String.valueOf(shipping));
		builder.map.put("currencyCode", currencyCode);
		return builder;
	}

	public Map<String, String> build() {
		return new LinkedHashMap<String, String>(map);
	}
}
