/*
 * Shows no screen of its own and only routes the launch. On a fresh start it first runs onboarding
 * when preferences require it. It then passes the intent's data URL to LauncherHelper, opens a
 * deep link or home through the default router, and finishes. If onboarding returns a language,
 * the locale is applied and onboarding is relaunched with the language step skipped. Transitions
 * are turned off when entering and finishing.
 */
package com.galvobex.project.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.galvobex.project.MainApplication;
import com.galvobex.project.config.AppConfig;
import com.galvobex.project.locale.LocaleManager;
import com.galvobex.project.preferences.AppPreferencesProvider;
import com.galvobex.project.router.Router;
import com.galvobex.project.router.RouterFactory;
import com.galvobex.project.ui.helper.LauncherHelper;

public class LauncherActivity extends AppCompatActivity {

    private static final int REQUEST_CODE = 100;

    private Router navigator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(0, 0);
        navigator = new Router(this, getIntent(), RouterFactory.ROUTER_DEFAULT);
        // A restored instance stops here so onboarding or navigation isn't started a second time.
        // The router is still rebuilt above.
        if (savedInstanceState != null) {
            return;
        }
        if (AppPreferencesProvider.getPreferences().isOnBoardingRequired()) {
            startActivityForResult(new Intent(LauncherActivity.this, OnBoardingActivity.class), REQUEST_CODE);
            return;
        }
        navigate();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than OK, including backing out of onboarding, closes the launcher
        // without navigating.
        if (resultCode == RESULT_OK) {
            String newLang = OnBoardingActivity.getLangResult(data);
            // The first pass returns a language and loops back into onboarding with
            // EXTRA_SKIP_LANG. The second pass ends through a push callback with no data, so
            // newLang is null and navigate runs.
            if (newLang != null) {
                LocaleManager.setNewLocale(this, newLang);
                Intent intent = new Intent(this, OnBoardingActivity.class);
                intent.putExtra(OnBoardingActivity.EXTRA_SKIP_LANG, true);
                startActivityForResult(intent, REQUEST_CODE);
                return;
            }
            navigate();
        } else {
            finish();
        }
    }

    private void navigate() {
        String dataUrl = getIntent().getData() != null ? getIntent().getData().toString() : null;
        LauncherHelper launcherHelper = new LauncherHelper(this, getAppConfig(), dataUrl);
        // APPLINK and DEEPLINK both open the helper's path and tell the router whether this
        // launcher is the task root. Every branch finishes the launcher afterwards.
        switch (launcherHelper.getLaunchType()) {
            case APPLINK: {
                navigator.openDeepLink(launcherHelper.getPath(), isTaskRoot());
                finish();
            }
            break;
            case DEEPLINK: {
                navigator.openDeepLink(launcherHelper.getPath(), isTaskRoot());
                finish();
            }
            break;
            default: {
                navigator.goHome();
                finish();
            }
        }
    }

    public AppConfig getAppConfig() {
        return MainApplication.getAppConfig(this);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }
}
