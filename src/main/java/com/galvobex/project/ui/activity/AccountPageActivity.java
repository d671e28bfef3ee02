/*
 * Page screen for the account page, with the up button shown; its URL is the configured base URL
 * plus "/account".
 */
package com.galvobex.project.ui.activity;

import android.os.Bundle;

import com.galvobex.project.MainApplication;

public class AccountPageActivity extends PageActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableUpButton(true);
    }

    @Override
    public String getUrl() {
        return MainApplication.getAppConfig(this).getBaseUrl() + "/account";
    }
}
