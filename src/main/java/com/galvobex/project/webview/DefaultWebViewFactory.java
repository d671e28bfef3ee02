/*
 * Builds and configures each in-app web view. Every call creates a fresh Webkit-backed view and
 * gives it the app's JavaScript bridges, the shared PDF download listener, an SSL error handler,
 * identifying headers and cookies, and the Firebase and Facebook analytics hooks. The
 * collaborators passed to the constructor are reused by every view this factory returns. Headers
 * and cookies carry the same three values: platform, app version and OS version. A value that
 * cannot be read is left out of both.
 */
package com.galvobex.project.webview;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.http.SslError;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;

import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.galvobex.project.config.AppConfig;
import com.galvobex.webview.WebView;
import com.galvobex.webview.WebViewFactory;
import com.galvobex.webview.webkit.WebkitWebViewImpl;

public class DefaultWebViewFactory implements WebViewFactory {

    private AppConfig appConfig;
    private CookieManager cookieManager;
    private PdfDownloader pdfDownloader;
    private BadgeManager badgeManager;

    /**
     * All four collaborators are stored as given and shared by every view built later; appConfig
     * supplies the base URL and cookie domain used for the cookies.
     */
    public DefaultWebViewFactory(AppConfig appConfig, CookieManager cookieManager, PdfDownloader pdfDownloader, BadgeManager badgeManager) {
        this.appConfig = appConfig;
        this.cookieManager = cookieManager;
        this.pdfDownloader = pdfDownloader;
        this.badgeManager = badgeManager;
    }

    /**
     * The JavaScript bridges are added before headers, cookies and analytics are set, and the view
     * is returned only once all of these are in place.
     */
    @Override
    public WebView getWebView(Context context) {
        WebkitWebViewImpl webView = new WebkitWebViewImpl(context, cookieManager);
        webView.getJavascriptInterfacesManager().add(new BatchJavaScriptInterface());
        webView.getJavascriptInterfacesManager().add(new BatchUserJavaScriptInterface());
        webView.getJavascriptInterfacesManager().add(new FacebookJavaScriptInterface(context));
        webView.getJavascriptInterfacesManager().add(new CartCountJavascriptInterface(badgeManager));
        webView.getJavascriptInterfacesManager().add(new CheckoutJavascriptInterface(context));
        // Downloads started by the page go to the single shared PdfDownloader, which acts only on
        // PDF types.
        webView.getWebViewInstance().setDownloadListener(this.pdfDownloader);
        // A certificate error is recorded to Crashlytics as a non-fatal exception and the load is
        // cancelled rather than continued.
        webView.setOnReceivedSslErrorListener(new WebView.onReceivedSslErrorListener() {
            @Override
            public void onReceivedSslError(android.webkit.WebView view, SslErrorHandler handler, SslError error) {
                Exception exception = new Exception("Received SSL Error " + error);
                FirebaseCrashlytics.getInstance().recordException(exception);
                handler.cancel();
            }
        });
        setCustomHeaders(webView);
        setCustomCookies(webView);
        setupFirebaseAnalytics(webView.getWebViewInstance(), context);
        setupFacebookAnalytics(webView.getWebViewInstance(), context);
        return webView;
    }

    /**
     * The platform header is always sent; the two version headers are added only when their value
     * is non-null.
     */
    private void setCustomHeaders(WebView webView) {
        webView.setCustomHeader("GalvoBex-app-platform", "android");
        String version = getAppVersion(webView.getContext());

        if (version != null) {
            webView.setCustomHeader("GalvoBex-app-version", version);
        }

        String osVersion = getAndroidVersion();
        if (osVersion != null) {
            webView.setCustomHeader("GalvoBex-os-version", osVersion);
        }
    }

    private void setupFirebaseAnalytics(android.webkit.WebView webView, Context context) {
        webView.addJavascriptInterface(new AnalyticsWebInterface(context), "AnalyticsWebInterface");
    }

    private void setupFacebookAnalytics(android.webkit.WebView webView, Context context) {
        AppEventsLogger.augmentWebView(webView, context);
    }

    /**
     * Each cookie is set for the base URL with the configured cookie domain; with app version
     * 2.3.1 the second cookie reads GalvoBex-app-version=2.3.1 followed by the domain attribute.
     */
    private void setCustomCookies(WebView webView) {
        webView.setCustomCookie(appConfig.getBaseUrl(), "GalvoBex-app-platform=android; domain=" + appConfig.getCookieDomain());

        String version = getAppVersion(webView.getContext());
        if (version != null) {
            webView.setCustomCookie(appConfig.getBaseUrl(), "GalvoBex-app-version=" + version + "; domain=" + appConfig.getCookieDomain());
        }

        String osVersion = getAndroidVersion();
        if (osVersion != null) {
            webView.setCustomCookie(appConfig.getBaseUrl(), "GalvoBex-os-version=" + osVersion + "; domain=" + appConfig.getCookieDomain());
        }
    }

    /**
     * Reads versionName of this app's own package. Returns null if the package lookup fails or no
     * version name is set, and callers then skip the matching header and cookie.
     */
    private String getAppVersion(Context context) {
        PackageInfo pInfo = null;
        try {
            pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        String version = null;
        if (pInfo != null) {
            version = pInfo.versionName;
        }

        return version;
    }

    /**
     * Returns the user-visible Android release string, such as 14, not the numeric SDK level.
     */
    private String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

}
