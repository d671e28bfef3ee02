/*
 * Loads the base URL's logout path in a web page screen, with the up button shown and the note
 * hidden.
 */
package com.galvobex.project.ui.activity;

import android.os.Bundle;

import com.galvobex.project.MainApplication;

public class LogoutPageActivity extends PageActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableUpButton(true);
        enableNote(false);
    }

    @Override
    public String getUrl() {
        return MainApplication.getAppConfig(this).getBaseUrl() + "/logout";
    }
}
