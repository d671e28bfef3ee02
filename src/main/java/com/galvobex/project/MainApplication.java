/*
 * Subclass of Application that builds the app-wide services once in onCreate. It exposes them to
 * any Context through static getters that cast getApplicationContext(). attachBaseContext runs
 * before onCreate, so LocaleManager is initialised before onCreate reads
 * LocaleManager.getLanguage. onCreate creates appConfig first, because the web view factory, the
 * push key, the API url and the auth service all read that one instance. The order inside onCreate
 * therefore follows these dependencies.
 */
package com.galvobex.project;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.webkit.CookieManager;

import com.batch.android.Batch;
import com.batch.android.BatchActivityLifecycleHelper;
import com.batch.android.Config;
import com.facebook.stetho.Stetho;
import com.galvobex.project.auth.AuthProvider;
import com.galvobex.project.auth.AuthService;
import com.galvobex.project.config.AppConfig;
import com.galvobex.project.config.AppConfigProvider;
import com.galvobex.project.config.DefaultAppConfig;
import com.galvobex.project.locale.LocaleManager;
import com.galvobex.project.network.RetrofitClientInstance;
import com.galvobex.project.preferences.AppPreferencesProvider;
import com.galvobex.project.preferences.SharedAppPreferences;
import com.galvobex.project.push.NotificationInterceptor;
import com.galvobex.project.push.PushManager;
import com.galvobex.project.webview.BadgeManager;
import com.galvobex.project.webview.DefaultWebViewFactory;
import com.galvobex.project.webview.PdfDownloader;
import com.galvobex.webview.SimpleWebViewPool;
import com.galvobex.webview.WebViewFactory;
import com.galvobex.webview.WebViewPool;

public class MainApplication extends Application {

    /**
     * Every field stays null until onCreate has run, so getters called earlier return null.
     */
    private WebViewFactory webViewFactory;
    private WebViewPool pool;
    private AppConfig appConfig;
    private AuthService authService;
    private PdfDownloader pdfDownloader;
    private BadgeManager badgeManager;

    @Override
    public void onCreate() {
        super.onCreate();
        // Stetho starts only in debug builds. BuildConfig.DEBUG is false here, so the call is
        // skipped.
        if (BuildConfig.DEBUG) Stetho.initializeWithDefaults(this);

        // The assignment keeps the same config object that AppConfigProvider receives, and the
        // calls below reuse it.
        AppConfigProvider.init(appConfig = new DefaultAppConfig(this));
        pool = new SimpleWebViewPool(10);
        pdfDownloader = new PdfDownloader(this, CookieManager.getInstance());
        badgeManager = new BadgeManager(this);

        // The factory gets the same CookieManager singleton, downloader and badge manager that the
        // getters expose, so those must already exist at this point.
        webViewFactory = new DefaultWebViewFactory(
                appConfig,
                CookieManager.getInstance(),
                pdfDownloader,
                badgeManager
        );

        // The push key comes from appConfig, so this call must follow its creation above.
        Batch.setConfig(new Config(appConfig.getBatchKey()));

        Batch.Push.setSmallIconResourceId(R.mipmap.ic_status_bar);
        Batch.Push.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_notification));
        Batch.Push.setNotificationInterceptor(new NotificationInterceptor());
        registerActivityLifecycleCallbacks(new BatchActivityLifecycleHelper());
        // Saves the current language to the Batch user profile, relying on LocaleManager having
        // been initialised in attachBaseContext.
        Batch.User.editor().setLanguage(LocaleManager.getLanguage()).save();

        PushManager.init(this);
        // PushManager.get() is used right after init, so init has to come first.
        registerActivityLifecycleCallbacks(PushManager.get());

        RetrofitClientInstance.init(appConfig.getApiUrl());
        // AuthService receives the same appConfig whose API url was just given to the Retrofit
        // client.
        AuthProvider.init(authService = new AuthService(this, appConfig));

        AppPreferencesProvider.init(new SharedAppPreferences(this));
    }

    @Override
    protected void attachBaseContext(Context context) {
        // The first entry of LANGUAGE_KEY is passed as the default language. An empty array would
        // throw ArrayIndexOutOfBoundsException here.
        LocaleManager.init(context, context.getResources().getStringArray(R.array.LANGUAGE_KEY)[0]);
        // The application's base context becomes whatever LocaleManager.setLocale returns, not the
        // raw context.
        super.attachBaseContext(LocaleManager.setLocale(context));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the locale after a configuration change. The returned context is ignored here,
        // unlike in attachBaseContext.
        LocaleManager.setLocale(this);
    }

    public AppConfig getAppConfig() { return appConfig; }

    public WebViewFactory getWebViewFactory() {
        return this.webViewFactory;
    }

    public WebViewPool getWebViewPool() {
        return this.pool;
    }

    public AuthService getAuthService() { return this.authService; }

    public PdfDownloader getPdfDownloader() {
        return this.pdfDownloader;
    }

    public BadgeManager getBadgeManager() {
        return this.badgeManager;
    }

    /**
     * Throws ClassCastException if the application context is not a MainApplication. Each static
     * getter below uses the same cast.
     */
    public static MainApplication getApplication(Context context) {
        return ((MainApplication) context.getApplicationContext());
    }

    public static AppConfig getAppConfig(Context context) {
        return ((MainApplication) context.getApplicationContext()).getAppConfig();
    }

    public static WebViewFactory getWebViewFactory(Context context) {
        return ((MainApplication) context.getApplicationContext()).getWebViewFactory();
    }

    public static WebViewPool getWebViewPool(Context context) {
        return ((MainApplication) context.getApplicationContext()).getWebViewPool();
    }

    public static PdfDownloader getPdfDownloader(Context context) {
        return ((MainApplication) context.getApplicationContext()).getPdfDownloader();
    }

    public static BadgeManager getBadgeManager(Context context) {
        return ((MainApplication) context.getApplicationContext()).getBadgeManager();
    }
}
