/*
 * Cart page screen whose URL is the base URL plus "/cart", with the up button hidden and the cart
 * tab reported as active. Any call to openCartActivity, such as from the cart tab, starts nothing
 * here.
 */
package com.galvobex.project.ui.activity;

import android.os.Bundle;

import com.galvobex.project.MainApplication;
import com.galvobex.project.R;

public class CartPageActivity extends PageActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableUpButton(false);
    }

    @Override
    public String getUrl() {
        return MainApplication.getAppConfig(this).getBaseUrl() + "/cart";
    }

    @Override
    public int getActiveTabId() {
        return R.id.action_cart;
    }

    @Override
    public void openCartActivity() {
        // Do nothing
    }


}
