/*
 * Opens the help web page, a string resource path appended to the configured base URL, with the up
 * button enabled on top of PageActivity's defaults.
 */
package com.galvobex.project.ui.activity;

import android.os.Bundle;

import com.galvobex.project.MainApplication;
import com.galvobex.project.R;

public class HelpPageActivity extends PageActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableUpButton(true);
    }

    @Override
    public String getUrl() {
        return MainApplication.getAppConfig(this).getBaseUrl() + getString(R.string.PATH_HELP);
    }
}
