/*
 * Exposes Firebase Analytics to page JavaScript through the WebView @JavascriptInterface bridge.
 * logEvent turns a JSON object string into a Bundle of event parameters. setUserProperty passes
 * its name and value straight through.
 */
package com.galvobex.project.webview;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsWebInterface {

	private FirebaseAnalytics mAnalytics;

	public static final String TAG = "AnalyticsWebInterface";

	public AnalyticsWebInterface(Context context) {
		mAnalytics = FirebaseAnalytics.getInstance(context);
	}

	@JavascriptInterface
	public void logEvent(String eventName, String jsonParams) {
		mAnalytics.logEvent(eventName, bundleFromJson(jsonParams));
	}

	@JavascriptInterface
	public void setUserProperty(String name, String property) {
		mAnalytics.setUserProperty(name, property);
	}

	private Bundle bundleFromJson(String jsonParams) {
		Log.i("bundleFromJson", "bundleFromJson: " + jsonParams);
		// Null or empty parameters log the event with an empty Bundle.
		if (TextUtils.isEmpty(jsonParams)) {
			return new Bundle();
		}

		Bundle params = new Bundle();
		try {
			JSONObject jsonObject = new JSONObject(jsonParams);
			Iterator<String> itr = jsonObject.keys(); // Get all the parameters
			String key;
			while (itr.hasNext()) {
				key = itr.next();

				Object param = jsonObject.get(key);

				// Only String, Integer and Double values are copied. Booleans, nested objects,
				// arrays, nulls and large whole numbers that parse as Long are left out without
				// notice.
				if (param instanceof String) {
					params.putString(key, (String) param);
				} else if (param instanceof Integer) {
					params.putInt(key, (Integer) param);
				} else if (param instanceof Double) {
					params.putDouble(key, (Double) param);
				}
			}
		} catch (JSONException jsonException) {

			// Malformed JSON discards any parameters read so far, and the event is still logged
			// with none.
			return new Bundle();
		}

		return params;
	}
}
