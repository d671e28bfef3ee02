/*
 * Shows the login web page under the base URL with the note hidden, and finishes itself as soon as
 * a session starts.
 */
package com.galvobex.project.ui.activity;

import android.os.Bundle;

import com.galvobex.project.MainApplication;

public class LoginPageActivity extends PageActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableNote(false);
    }

    @Override
    public String getUrl() {
        return MainApplication.getAppConfig(this).getBaseUrl() + "/login";
    }

    @Override
    public void onSessionStarted() {
        finish();
    }
}
