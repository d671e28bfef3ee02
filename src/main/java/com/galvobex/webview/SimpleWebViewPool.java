/*
 * Keeps up to a fixed number of WebViews by string key, three unless the constructor sets another
 * limit, and destroys each one it drops. Keys come from the caller or from a random UUID. When a
 * new key arrives at capacity, the earliest-inserted entry is destroyed and removed.
 */
package com.galvobex.webview;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class SimpleWebViewPool implements WebViewPool {
    private int maxWebViews = 3;
    private LinkedHashMap<String, WebView> map = new LinkedHashMap();

    public SimpleWebViewPool() {
    }

    public SimpleWebViewPool(int maxWebViews) {
        this();
        this.maxWebViews = maxWebViews;
    }

    @Override
    public String put(WebView webView) {
        return genericPut(webView, generateId());
    }

    @Override
    public String put(WebView webView, String key) {
        return genericPut(webView, key);
    }

    private String genericPut(WebView webView, String key) {
        // A different view under the key is destroyed. Eviction makes room only for a new key.
        if (map.get(key) != webView) remove(key);
        if (!map.containsKey(key) && map.size() >= maxWebViews) {
            // Insertion order, not access order, picks the entry to evict: with a, b and c stored
            // and a limit of 3, putting d destroys a.
            Map.Entry<String, WebView> entryToRemove = map.entrySet().iterator().next();
            if(entryToRemove != null) remove(entryToRemove.getKey());
        }
        map.put(key, webView);
        return key;
    }

    @Override
    public boolean has(String id) {
        return map.containsKey(id);
    }

    @Override
    public WebView get(String id) {
        if (has(id)) return map.get(id);
        return null;
    }

    @Override
    public void remove(String key) {
        WebView webView = get(key);
        // For an unknown key, only the map removal happens, which changes nothing.
        if(webView != null) webView.destroy();
        map.remove(key);
    }

    private String generateId() {
        return UUID.randomUUID().toString();
    }

    @Override
    public int getCount() {
        return map.size();
    }
}
