/*
 * Hosts one retained WebViewFragment under a fixed tag and wires it to the application-wide web
 * view factory, web view pool and router from MainApplication, with the activity itself as the
 * fragment's listener. Subclasses supply the page through getUrl, which by default asks the
 * router. onCreate builds or reuses the fragment, then registers a receiver that closes the
 * activity when a PDF download starts for this activity's own URL; onDestroy unregisters that
 * receiver. onResume and onPause notify a fully loaded page of visibility changes by running
 * script in it. Login results and permission results are forwarded to the login manager and the
 * PDF downloader.
 */
package com.galvobex.project.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.galvobex.project.MainApplication;
import com.galvobex.project.R;
import com.galvobex.project.auth.AuthProvider;
import com.galvobex.project.config.AppConfig;
import com.galvobex.project.ui.fragment.WebViewFragment;
import com.galvobex.project.webview.FacebookLoginManager;
import com.galvobex.project.webview.PdfDownloader;
import com.galvobex.webview.WebView;
import com.galvobex.webview.WebViewFactory;
import com.galvobex.webview.WebViewPool;

public abstract class WebViewActivity extends BaseActivity implements WebViewFragment.WebViewListener {

    /**
     * The same tag is used to add the fragment and to find it again, so getWebViewFragment and the
     * reuse check in onCreate depend on it.
     */
    protected static final String TAG_WEBVIEW_FRAGMENT = "TAG_WEBVIEW_FRAGMENT";

    private FacebookLoginManager facebookLoginManager;

    /**
     * Finishes this activity when the broadcast's URL extra equals getUrl, ignoring case. Intents
     * without that extra are ignored. The receiver only sees broadcasts between its registration
     * in onCreate and its unregistration in onDestroy.
     */
    BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            if (intent != null && intent.getStringExtra(PdfDownloader.EXTRA_URL) != null &&
                    intent.getStringExtra(PdfDownloader.EXTRA_URL).equalsIgnoreCase(getUrl())) {
                finish();
            }
        }
    };

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        enableUpButton(true);

        // Passes this instance to the shared PDF downloader, which also receives this activity's
        // permission results in onRequestPermissionsResult.
        MainApplication.getPdfDownloader(this).updateActivity(this);

        facebookLoginManager = new FacebookLoginManager(this);

        // After a configuration change, the retained fragment is found by its tag. A new fragment,
        // with this activity's URL as its argument, is built only when none exists.
        WebViewFragment webViewFragment = (WebViewFragment) getSupportFragmentManager().findFragmentByTag(TAG_WEBVIEW_FRAGMENT);
        if (webViewFragment == null) {
            webViewFragment = new WebViewFragment();
            webViewFragment.setRetainInstance(true);
            webViewFragment.setArguments(WebViewFragment.createArgs(null, getUrl()));
        }
        // These are set on every creation, whether the fragment was found or newly built, because
        // the listener is this activity instance, which is new after each recreation.
        webViewFragment.setWebViewFactory(getWebViewFactory());
        webViewFragment.setWebViewPool(getWebViewPool());
        webViewFragment.setOnUrlChangedListener(getRouter());
        webViewFragment.setWebViewListener(this);

        // The fragment is added only when there is no saved state. On recreation the fragment
        // manager already holds it, and adding it again would put a second fragment under the same
        // tag.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.content, webViewFragment, TAG_WEBVIEW_FRAGMENT);
            transaction.commit();
        }

        // Because the receiver is not exported, only broadcasts from within the app reach
        // downloadReceiver.
        ContextCompat.registerReceiver(
                this,
                downloadReceiver,
                new IntentFilter(PdfDownloader.ACTION_DOWNLOAD_START),
                ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onPostCreate(final Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // onPostCreate runs after onCreate has finished in every subclass, so the logo view is
        // looked up once the layout is in place.
        findViewById(R.id.logo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                onLogoClick();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        facebookLoginManager.onResume();

        // The visibility script is only sent when a web view exists and has finished loading; in
        // any other state the page is not notified.
        if (getWebViewFragment().getWebView() != null && getWebViewFragment().getWebView().getState() == WebView.STATE_FINISHED) {
            // Sets native.visibilityState on the page and dispatches a bubbling, cancelable
            // nativeVisibilityChange event on document, so page scripts can react to it. onPause
            // sends the same event with 'hidden'.
            getWebViewFragment().loadUrl("javascript: native.visibilityState = 'visible';var event = document.createEvent('Event');event.initEvent('nativeVisibilityChange', true, true);document.dispatchEvent(event);");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        facebookLoginManager.onPause();

        // Uses the same guard as onResume: no script is sent while there is no web view or while
        // the page is still loading.
        if (getWebViewFragment().getWebView() != null && getWebViewFragment().getWebView().getState() == WebView.STATE_FINISHED) {
            getWebViewFragment().loadUrl("javascript: native.visibilityState = 'hidden';var event = document.createEvent('Event');event.initEvent('nativeVisibilityChange', true, true);document.dispatchEvent(event);");
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The login manager receives the result together with the fragment's current web view.
        // This is skipped when no fragment is registered under the tag.
        if (getWebViewFragment() != null) {
            facebookLoginManager.onActivityResult(requestCode, resultCode, data, getWebViewFragment().getWebView());
        }
    }

    public void onLogoClick() {
        getRouter().goHome();
    }

    /**
     * Default page URL, taken from the router. It is used both for the fragment's initial argument
     * and for matching download broadcasts.
     */
    public String getUrl() {
        return getRouter().getUrl();
    }

    public AppConfig getAppConfig() {
        return MainApplication.getAppConfig(this);
    }

    public WebViewFactory getWebViewFactory() {
        return MainApplication.getWebViewFactory(this);
    }

    public WebViewPool getWebViewPool() {
        return MainApplication.getWebViewPool(this);
    }

    /**
     * Looks the fragment up by tag on every call instead of caching it, so it returns the current
     * instance after recreation.
     */
    public WebViewFragment getWebViewFragment() {
        return (WebViewFragment) getSupportFragmentManager().findFragmentByTag(TAG_WEBVIEW_FRAGMENT);
    }

    @Override
    public void onSessionStarted() {
        // When a session starts, the page is loaded again at this activity's URL.
        getWebViewFragment().loadUrl(getUrl());
    }

    @Override
    public void onSessionEnded() {
        getRouter().goHome();
    }

    @Override
    public void onFinished() {
        // Called by the fragment when it finishes; asks the auth service to run its check for this
        // activity.
        AuthProvider.getService().check(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        unregisterReceiver(downloadReceiver);
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results also go to the PDF downloader that onCreate pointed at this activity.
        MainApplication.getPdfDownloader(this).onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
