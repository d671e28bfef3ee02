/*
 * Bridges Batch event and transaction tracking to page JavaScript under the namespace
 * "native.batch". getMethods declares the callable signatures. execute dispatches on the function
 * name and on how many keys the argument object holds. Optional data strings are parsed into
 * Batch's own JSON type before they are sent.
 */
package com.galvobex.project.webview;

import android.util.Log;

import com.batch.android.Batch;
import com.galvobex.webview.JavascriptArgument;
import com.galvobex.webview.JavascriptFunction;
import com.galvobex.webview.JavascriptInterface;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Batch tracking interface.
 * Allows send events to Batch analytics from the web.
 */
public class BatchJavaScriptInterface implements JavascriptInterface {

	@Override
	public String getNamespace() {
		return "native.batch";
	}

	@Override
	public List<JavascriptFunction> getMethods() {
		List<JavascriptFunction> methods = new ArrayList<>();

		// trackEvent(name, label)
		JavascriptFunction trackEvent = new JavascriptFunction("trackEvent");
		trackEvent.addArgument(new JavascriptArgument("name", "string"));
		trackEvent.addArgument(new JavascriptArgument("label", "string"));
		methods.add(trackEvent);

		// trackEvent(name, label)
		JavascriptFunction trackEvent2 = new JavascriptFunction("trackEvent");
		trackEvent2.addArgument(new JavascriptArgument("name", "string"));
		trackEvent2.addArgument(new JavascriptArgument("label", "string"));
		methods.add(trackEvent2);

		// trackEvent(name, label, data)
		JavascriptFunction trackEvent3 = new JavascriptFunction("trackEvent");
		trackEvent3.addArgument(new JavascriptArgument("name", "string"));
		trackEvent3.addArgument(new JavascriptArgument("label", "string"));
		trackEvent3.addArgument(new JavascriptArgument("data", "string"));
		methods.add(trackEvent3);

		// trackTransaction(amount)
		JavascriptFunction trackTransaction = new JavascriptFunction("trackTransaction");
		// Declared as double to match getDouble in execute, which coerces numeric values.
		trackTransaction.addArgument(new JavascriptArgument("amount", "double"));
		methods.add(trackTransaction);

		// trackTransaction(amount, data)
		JavascriptFunction trackTransaction2 = new JavascriptFunction("trackTransaction");
		trackTransaction2.addArgument(new JavascriptArgument("amount", "double"));
		trackTransaction2.addArgument(new JavascriptArgument("data", "string"));
		methods.add(trackTransaction2);

		return methods;
	}

	@Override
	public void execute(String name, JSONObject json) throws JSONException {
		// Names match without regard to case. Unknown names and null argument objects do nothing.
		if (name.equalsIgnoreCase("trackEvent")) {
			if (json != null) {
				// The overload is chosen by key count, not by which keys are present. Example:
				// {"name":"a"} calls trackEvent("a"), while two keys without "label" throw
				// JSONException to the caller. Counts other than 1 to 3 do nothing.
				if (json.length() == 1) {
					trackEvent(json.getString("name"));
				} else if (json.length() == 2) {
					trackEvent(json.getString("name"), json.getString("label"));
				} else if (json.length() == 3) {
					trackEvent(json.getString("name"), json.getString("label"), json.getString("data"));
				}
			}
		} else if (name.equalsIgnoreCase("trackTransaction")) {
			if (json != null) {
				// One key tracks the amount alone, two keys add the data, and any other count is
				// ignored.
				if (json.length() == 1) {
					trackTransaction(json.getDouble("amount"));
				} else if (json.length() == 2) {
					trackTransaction(json.getDouble("amount"), json.getString("data"));
				}
			}
		}
	}

	private void trackEvent(String name) {
		Log.i("Batch", "trackEvent " + name);
		Batch.User.trackEvent(name);
	}

	private void trackEvent(String name, String action) {
		Log.i("Batch", "trackEvent " + name + " " + action);
		Batch.User.trackEvent(name, action);
	}

	private void trackEvent(String name, String action, String data) {
		Log.i("Batch", "trackEvent " + name + " " + action + " " + data);
		com.batch.android.json.JSONObject json = null;
		try {
			// If data is not valid JSON, the stack trace is printed and the event is still sent
			// with null data instead of being dropped.
			json = new com.batch.android.json.JSONObject(data);
		} catch (com.batch.android.json.JSONException e) {
			e.printStackTrace();
		}

		Batch.User.trackEvent(name, action, json);
	}

	private void trackTransaction(Double amount) {
		Log.i("Batch", "trackTransaction " + amount);
		Batch.User.trackTransaction(amount);
	}

	private void trackTransaction(Double amount, String data) {
		Log.i("Batch", "trackTransaction " + amount + " " + data);
		com.batch.android.json.JSONObject json = null;
		try {
			// As with events, unparseable data still sends the transaction, with null data.
			json = new com.batch.android.json.JSONObject(data);
		} catch (com.batch.android.json.JSONException e) {
			e.printStackTrace();
		}

		Batch.User.trackTransaction(amount, json);
	}
}
