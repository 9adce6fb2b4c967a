// Stand-in for Google's AdWords conversion tracking (an ad service, not rebuilt here): it logs
// each report.
package com.google.ads.conversiontracking;

import android.content.Context;
import android.util.Log;

public class AdWordsConversionReporter {

	public static void reportWithConversionId(Context context, String conversionId, String label,
			String value, boolean isRepeatable) {
		Log.i("AdWordsConversion", "report " + conversionId + " " + label + " value=" + value
				+ " repeatable=" + isRepeatable);
	}
}
