/*
 * Registers a no-argument checkout function under the namespace "native". When page JavaScript
 * calls it, CheckoutActivity starts from the stored context.
 */
package com.galvobex.project.webview;

import android.content.Context;
import android.content.Intent;

import com.galvobex.project.ui.activity.CheckoutActivity;
import com.galvobex.webview.JavascriptFunction;
import com.galvobex.webview.JavascriptInterface;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Usage in the webpage's JS
 * <pre>
 * <code>
 *   native.checkout();
 * </code>
 * </pre>
 * Launches Native checkout UI.
 */
public class CheckoutJavascriptInterface implements JavascriptInterface {

	private Context context;

	public CheckoutJavascriptInterface(Context context){

		this.context = context;
	}

	@Override
	public void execute(String name, JSONObject json) throws JSONException {
		// The argument object is ignored, and any other function name does nothing.
		if (name.equalsIgnoreCase("checkout")) {
			checkout();
		}
	}

	@Override
	public String getNamespace() {
		return "native";
	}

	@Override
	public List<JavascriptFunction> getMethods(){
		List<JavascriptFunction> methods = new ArrayList<>();
		methods.add(new JavascriptFunction("checkout"));
		return methods;
	}

	private void checkout() {
		Intent intent = new Intent(context, CheckoutActivity.class);
		// No FLAG_ACTIVITY_NEW_TASK is set, so the context should be an Activity. Starting from a
		// non-Activity context can throw at runtime.
		context.startActivity(intent);
	}
}
