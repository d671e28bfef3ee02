/*
 * Opens the account orders web page, the base URL plus "/account/orders", with the up button
 * enabled on top of PageActivity's defaults.
 */
package com.galvobex.project.ui.activity;

import android.os.Bundle;

import com.galvobex.project.MainApplication;

public class OrdersPageActivity extends PageActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableUpButton(true);
    }

    @Override
    public String getUrl() {
        return MainApplication.getAppConfig(this).getBaseUrl() + "/account/orders";
    }
}
