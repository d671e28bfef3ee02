/*
 * Hands out WebViews that can survive a screen being recreated. A new view goes into the pool
 * under a generated id, and saveInstance writes that id into the state Bundle. A later getInstance
 * with that Bundle takes the same view back out of the pool, and isRestored tells the caller which
 * case happened.
 */
package com.galvobex.webview;

import android.content.Context;
import android.os.Bundle;

public class WebViewProvider {

    private static final String STATE_ID = "WebViewProvider.STATE_ID";

    private final WebViewFactory factory;
    private final Context context;
    private final WebViewPool pool;

    public WebViewProvider(Context context, WebViewFactory factory, WebViewPool pool) {
        this.context = context;
        this.factory = factory;
        this.pool = pool;
    }

    public WebViewInstance getInstance(Bundle savedInstance) {
        return getInstance(factory, savedInstance);
    }

    /**
     * The given factory is used only when a fresh view is needed; the pool and context stay those
     * of the provider.
     */
    public WebViewInstance getInstance(WebViewFactory factory, Bundle savedInstance) {
        WebViewInstance webViewInstance = restoreWebViewInstance(savedInstance);

        if (webViewInstance == null) {
            WebView webView = factory.getWebView(context);
            String id = pool.put(webView);
            return new WebViewInstance(pool, id, webView, false);
        } else {
            return webViewInstance;
        }
    }

    private WebViewInstance restoreWebViewInstance(Bundle savedInstance) {
        if (savedInstance != null) {
            String id = savedInstance.getString(STATE_ID);
            if (id != null) {
                WebView webView = pool.get(id);
                // A saved id that the pool no longer holds, for example after SimpleWebViewPool
                // evicted it, yields null, so getInstance creates a new view.
                if (webView != null) return new WebViewInstance(pool, id, webView, true);
            }
        }
        return null;
    }

    public static class WebViewInstance {

        private WebViewPool pool;

        private String id;
        private boolean isRestored;
        private WebView webView;

        WebViewInstance(WebViewPool pool, String id, WebView webView, boolean isRestored) {
            this.pool = pool;
            this.id = id;
            this.webView = webView;
            this.isRestored = isRestored;
        }

        public WebView getWebView() {
            return webView;
        }

        public boolean isRestored() {
            return isRestored;
        }

        public void saveInstance(Bundle outState) {
            if (outState != null) {
                outState.putString(STATE_ID, id);
            }
        }

        public void destroyInstance() {
            // With SimpleWebViewPool this also destroys the view, after which the saved id no
            // longer restores anything.
            pool.remove(id);
        }
    }
}
