package com.galvobex.webview;

/**
 * Views are stored by id, the key returned by put.
 */
public interface WebViewPool {
    String put(WebView webView);
    String put(WebView webView, String key);
    boolean has(String id);
    WebView get(String id);
    void remove(String id);
    int getCount();
}
