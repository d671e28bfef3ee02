/*
 * Abstract wrapper around a platform android.webkit.WebView. Subclasses attach the platform view
 * through setWebView and supply the loading, navigation, state, cache, header and JavaScript
 * methods. The base class itself only keeps the Context and one listener of each kind, and it
 * never calls any listener, so callers read them back through the getters. SimpleWebViewPool calls
 * destroy when it drops a view, and WebViewProvider creates instances through a WebViewFactory.
 */
package com.galvobex.webview;

import android.content.Context;
import android.net.Uri;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import java.util.Map;

public abstract class WebView {

    /**
     * The states are plain int codes rather than an enum, so any int type-checks wherever a state
     * is expected.
     */
    public static final int STATE_STARTED = 1;
    public static final int STATE_FINISHED = 2;
    public static final int STATE_ERROR = 3;

    /**
     * Set once in the constructor and never reassigned, so getContext always returns that Context.
     */
    private Context context;
    /**
     * Each listener field holds at most one listener; its setter replaces the previous one and
     * accepts null.
     */
    private OnLoadListener onLoadListener;
    private OnStateChangedListener onStateChangedListener;
    private OnFileUploadListener onFileUploadListener;
    private onReceivedSslErrorListener onReceivedSslErrorListener;
    private OnEveryRequestListener onEveryRequestListener;
    private OnUrlChangedListener onUrlChangeListener;
    private onOverScrolledListener onOverScrolledListener;

    public WebView(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void setOnUrlChangeListener(OnUrlChangedListener onUrlChangeListener) {
        this.onUrlChangeListener = onUrlChangeListener;
    }

    public OnUrlChangedListener getOnUrlChangeListener() {
        return onUrlChangeListener;
    }

    public void setOnStateChangedListener(OnStateChangedListener onStateChangedListener) {
        this.onStateChangedListener = onStateChangedListener;
    }

    public void setOnLoadListener(OnLoadListener loadListener) {
        this.onLoadListener = loadListener;
    }

    public OnLoadListener getOnLoadListener() {
        return onLoadListener;
    }

    public void setOnFileUploadListener(OnFileUploadListener onFileUploadListener) {
        this.onFileUploadListener = onFileUploadListener;
    }

    public OnFileUploadListener getOnFileUploadListener() {
        return onFileUploadListener;
    }

    public OnStateChangedListener getOnStateChangedListener() {
        return onStateChangedListener;
    }

    public void setOnReceivedSslErrorListener(onReceivedSslErrorListener onReceivedSslErrorListener) {
        this.onReceivedSslErrorListener = onReceivedSslErrorListener;
    }

    public onReceivedSslErrorListener getOnReceivedSslErrorListener() {
        return onReceivedSslErrorListener;
    }

    public void setOnEveryRequestListener(OnEveryRequestListener onEveryRequestListener) {
        this.onEveryRequestListener = onEveryRequestListener;
    }

    public OnEveryRequestListener getOnEveryRequestListener() {
        return onEveryRequestListener;
    }

    public void setOnOverScrolledListener(onOverScrolledListener onOverScrolledListener) {
        this.onOverScrolledListener = onOverScrolledListener;
    }

    public onOverScrolledListener getOnOverScrolledListener() {
        return onOverScrolledListener;
    }

    public interface OnLoadListener {
        void onLoadStarted(String url);

        void onLoadFinished(String url);
    }

    public interface OnStateChangedListener {
        void onStateChanged(int state);
    }

    public interface OnFileUploadListener {
        void openFileChooser(ValueCallback<Uri> uploadMsg);

        void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType);

        void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture);

        /**
         * Takes the same parameters as WebChromeClient.onShowFileChooser, including the platform
         * view rather than this wrapper; the Uri[] callback carries the chosen files.
         */
        boolean onShowFileChooser(android.webkit.WebView webView, ValueCallback<Uri[]> filePathCallback,
                                  WebChromeClient.FileChooserParams fileChooserParams);
    }

    public interface onReceivedSslErrorListener {
        /**
         * Receives the platform SslErrorHandler, whose proceed or cancel call decides whether the
         * load continues.
         */
        void onReceivedSslError(android.webkit.WebView webView, SslErrorHandler handler, SslError error);
    }

    public interface OnEveryRequestListener {
        void onEveryRequest();
    }

    public interface OnUrlChangedListener {
        boolean onUrlChanged(boolean isUserAction, String url);
    }

    public interface onOverScrolledListener {
        void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY);
    }

    /**
     * Takes the platform class, written with its full name because this wrapper shares its simple
     * name.
     */
    public abstract void setWebView(android.webkit.WebView webView);

    public abstract View getView();

    public abstract int getState();

    public abstract void setState(int state);

    /**
     * Returns the manager that JavascriptInterface objects are added to and that runs their
     * methods by class name, method name and JSON params.
     */
    public abstract JavascriptInterfacesManager getJavascriptInterfacesManager();

    public abstract void clearCache();

    /**
     * SimpleWebViewPool calls this on every view it removes or evicts, so a pooled view is
     * destroyed whenever it leaves the pool.
     */
    public abstract void destroy();

    public abstract void setCustomHeader(String key, String val);

    @Deprecated
    public abstract void setCustomCookie(String key, String val);

    public abstract void loadUrl(String url);

    public abstract void loadUrl(String url, Map<String, String> additionalHttpHeaders);

    public abstract void reload();

    public abstract boolean canGoBack();

    public abstract void goBack();

    public abstract String getCurrentUrl();

    /**
     * Takes its own Context argument, separate from the one stored by the constructor.
     */
    public abstract void injectJsFileFromAsset(Context context, String fileName);

    public abstract void callJS(String jsString);
}
