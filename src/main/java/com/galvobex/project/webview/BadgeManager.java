/*
 * Holds the latest cart and wishlist counts and announces each change as a broadcast delivered
 * only within the app's own package. Receivers listen for UPDATE_CART_COUNT or
 * UPDATE_WISHLIST_COUNT and read the matching count extra. Both getters return 0 until their
 * setter first runs.
 */
package com.galvobex.project.webview;

import android.content.Context;
import android.content.Intent;

public class BadgeManager {

	private Context context;

	private int mCount;

	private int mWishlistCount;

	/**
	 * Change Badge text count intent
	 */
	public static final String UPDATE_CART_COUNT = "CartCountJavascriptInterface.UPDATE_CART_COUNT";

	/**
	 * Get Badge text count intent extra
	 */
	public static final String EXTRA_CART_COUNT = "CartCountJavascriptInterface.EXTRA_COUNT";

	/**
	 * Change Badge text count intent
	 */
	public static final String UPDATE_WISHLIST_COUNT = "CartCountJavascriptInterface.UPDATE_WISHLIST_COUNT";

	/**
	 * Get Badge text count intent extra
	 */
	public static final String EXTRA_WISHLIST_COUNT = "CartCountJavascriptInterface.EXTRA_WISHLIST_COUNT";

	public BadgeManager(Context context) {
		this.context = context;
	}

	public int getCartCount() {
		return mCount;
	}

	public int getWishlistCount() {
		return mWishlistCount;
	}

	public void setCount(int count) {
		// The count is stored before broadcasting, so a receiver that queries this same instance
		// sees the new value. Every call broadcasts, even when the count is unchanged.
		mCount = count;
		Intent intent = new Intent(UPDATE_CART_COUNT)
				.putExtra(EXTRA_CART_COUNT, count)
				.setPackage(context.getPackageName());
		// setPackage above keeps the intent inside the app, so receivers in other apps do not get
		// it.
		context.sendBroadcast(intent);
	}

	public void setWishlistCount(int count) {
		mWishlistCount = count;
		Intent intent = new Intent(UPDATE_WISHLIST_COUNT)
				.putExtra(EXTRA_WISHLIST_COUNT, count)
				.setPackage(context.getPackageName());
		context.sendBroadcast(intent);
	}
}
