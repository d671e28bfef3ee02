/*
 * Wishlist screen on top of PageActivity. Its URL is the configured base URL plus /wishlist, and
 * it marks the wishlist tab as active. Its wishlist-opening action does nothing because this
 * activity already shows that page.
 */
package com.galvobex.project.ui.activity;

import android.os.Bundle;

import com.galvobex.project.MainApplication;
import com.galvobex.project.R;
import com.galvobex.project.locale.LocaleManager;

public class WishlistActivity extends PageActivity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turns the up button off, overriding the enabled state that WebViewActivity.onCreate set
        // during super.onCreate.
        enableUpButton(false);
    }

    @Override
    public String getUrl() {
        // For a base URL B and language ru (compared ignoring case), the result is B/ru/wishlist;
        // any other language gives B/wishlist.
        String endpoint = "/wishlist";
        if (LocaleManager.getLanguage().equalsIgnoreCase("ru")) {
            endpoint = "/ru" + endpoint;
        }
        return MainApplication.getAppConfig(this).getBaseUrl() + endpoint;
    }

    @Override
    public int getActiveTabId() {
        return R.id.action_wishlist;
    }

    @Override
    public void openWishlistActivity() {
        // do nothing
    }

}
