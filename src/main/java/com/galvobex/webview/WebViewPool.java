package com.galvobex.webview;

/**
 * Views are stored by id. The parameter named url is the key returned by put.
 */
public interface WebViewPool {
    String put(WebView webView);
    String put(WebView webView, String key);
    boolean has(String url);
    WebView get(String url);
    void remove(String url);
    int getCount();
}
