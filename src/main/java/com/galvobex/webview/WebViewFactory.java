/*
 * Creates a new WebView for a Context; WebViewProvider calls it when no saved view is found.
 */
package com.galvobex.webview;

import android.content.Context;

public interface WebViewFactory {
    WebView getWebView(Context context);
}
