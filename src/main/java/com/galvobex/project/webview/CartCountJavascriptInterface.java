/*
 * Exposes "native.cart" with setCount and setWishlist, each taking an int count, and forwards the
 * values to a shared BadgeManager. BadgeManager stores each value and broadcasts the badge update.
 */
package com.galvobex.project.webview;

import com.galvobex.webview.JavascriptArgument;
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
 *   var cart = window.native.cart;
 *   cart.setCount(12);
 * </code>
 * </pre>
 * Allows the webpage JS to set the cart badge's count.
 */
public class CartCountJavascriptInterface implements JavascriptInterface {
	private BadgeManager badgeManager;

	public CartCountJavascriptInterface(BadgeManager badgeManager) {
		this.badgeManager = badgeManager;
	}

	@Override
	public void execute(String name, JSONObject json) throws JSONException {
		// The two checks are separate ifs, but the names differ, so at most one of them runs. json
		// is not null-checked here, so a call without arguments throws NullPointerException.
		if (name.equalsIgnoreCase("setCount")) {
			// A missing or non-numeric count throws JSONException. getInt truncates a fractional
			// count such as 3.7 to 3.
			setCartCount(json.getInt("count"));
		}
		if (name.equalsIgnoreCase("setWishlist")) {
			setWishlistCount(json.getInt("count"));
		}
	}

	@Override
	public String getNamespace() {
		return "native.cart";
	}

	@Override
	public List<JavascriptFunction> getMethods() {
		List<JavascriptFunction> methods = new ArrayList<>();
		JavascriptFunction setCount = new JavascriptFunction("setCount");
		// The argument name must stay "count" to match the key that execute reads.
		setCount.addArgument(new JavascriptArgument("count", "int"));
		methods.add(setCount);
		JavascriptFunction setWishlist = new JavascriptFunction("setWishlist");
		setWishlist.addArgument(new JavascriptArgument("count", "int"));
		methods.add(setWishlist);
		return methods;
	}

	private void setCartCount(int count) {
		badgeManager.setCount(count);
	}

	private void setWishlistCount(int count) {
		badgeManager.setWishlistCount(count);
	}
}
