/*
 * Runs the Home tab web screen. It loads the selected store's page in the current language unless
 * the superclass already supplies a URL. At the task root, leaving takes two back presses within
 * two seconds, and the first press only shows a toast. A started session reloads the base URL.
 */
package com.galvobex.project.ui.activity;

import android.os.Bundle;
import android.widget.Toast;

import com.galvobex.project.MainApplication;
import com.galvobex.project.R;
import com.galvobex.project.locale.LocaleManager;
import com.galvobex.project.preferences.AppPreferencesProvider;

public class HomePageActivity extends PageActivity {

    private static final int BACK_TIMEOUT_IN_MS = 2000;

    /**
     * Null means no first press is pending. onResume clears it, so a press made before leaving the
     * screen doesn't count toward exit on return.
     */
    private Long lastBackPressTimestamp;

    @Override
    public int getActiveTabId() {
        return R.id.action_home;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableUpButton(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lastBackPressTimestamp = null;
    }

    @Override
    public String getUrl() {
        if (super.getUrl() != null) {
            return super.getUrl();
        }
        String lang = LocaleManager.getLanguage();
        // A language of "et" is sent as "ee" in the lang query parameter, so the URL ends in
        // "?lang=ee".
        if (lang.equalsIgnoreCase("et")) {
            lang = "ee";
        }
        return MainApplication.getAppConfig(this).getBaseUrl() + AppPreferencesProvider.getPreferences().getStore().getPath(this) + "?lang=" + lang;
    }

    @Override
    public void onBackPressed() {
        Long currentTimestamp = System.currentTimeMillis();
        // Example: presses at 0 ms and 1500 ms differ by 1500, which is not above 2000, so super
        // handles the second. A press at 2500 ms instead restarts the window and shows the toast
        // again. When this is not the task root, back goes straight to super.
        if (isTaskRoot() && (lastBackPressTimestamp == null || currentTimestamp - lastBackPressTimestamp > BACK_TIMEOUT_IN_MS)) {
            lastBackPressTimestamp = currentTimestamp;
            Toast.makeText(this, R.string.MESSAGE_APP_CLOSE, Toast.LENGTH_SHORT).show();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onSessionStarted() {
        getWebViewFragment().loadUrl(MainApplication.getAppConfig(this).getBaseUrl());
    }

    @Override
    public void onSessionEnded() {
        // Nothing to do here.
    }

    @Override
    public void openHomeActivity() {
    }
}
