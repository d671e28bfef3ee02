/*
 * Page screen for the about page: its URL is the configured base URL joined to the PATH_ABOUT
 * string resource, and the up button is shown after base setup.
 */
package com.galvobex.project.ui.activity;

import android.os.Bundle;

import com.galvobex.project.MainApplication;
import com.galvobex.project.R;

public class AboutPageActivity extends PageActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableUpButton(true);
    }

    @Override
    public String getUrl() {
        return MainApplication.getAppConfig(this).getBaseUrl() + getString(R.string.PATH_ABOUT);
    }
}
