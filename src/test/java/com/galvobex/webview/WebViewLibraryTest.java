package com.galvobex.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebResourceRequest;

import com.galvobex.webview.webkit.WebKitJavascriptInterfacesManager;
import com.galvobex.webview.webkit.WebkitWebViewImpl;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The web view library.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebViewLibraryTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** A bridge with one function of each argument kind, recording its calls. */
    public static class TestBridge implements JavascriptInterface {
        final List<String> calls = new ArrayList<>();

        @Override
        public List<JavascriptFunction> getMethods() {
            JavascriptFunction send = new JavascriptFunction("send");
            send.addArgument(new JavascriptArgument("done", "callback"));
            send.addArgument(new JavascriptArgument("items", "array"));
            send.addArgument(new JavascriptArgument("options", "object"));
            send.addArgument(new JavascriptArgument("count", "int"));
            return List.of(send);
        }

        @Override
        public void execute(String method, JSONObject args) {
            calls.add(method + " " + args);
        }

        @Override
        public String getNamespace() {
            return "native.test.deep";
        }
    }

    @Test
    public void poolEvictsAndDestroysTheOldest() {
        SimpleWebViewPool pool = new SimpleWebViewPool(2);
        WebkitWebViewImpl first = new WebkitWebViewImpl(context);
        String firstId = pool.put(first);
        String secondId = pool.put(new WebkitWebViewImpl(context));
        pool.put(new WebkitWebViewImpl(context), "third");
        assertEquals(2, pool.getCount());
        assertFalse(pool.has(firstId));
        assertTrue(pool.has(secondId));
        assertTrue(pool.has("third"));
        assertEquals("about:blank", shadowOf(first.getWebViewInstance()).getLastLoadedUrl());

        WebkitWebViewImpl again = new WebkitWebViewImpl(context);
        pool.put(again, "again");
        pool.put(again, "again");
        assertTrue(pool.has("again"));
        assertTrue(pool.has("third"));
        assertNotEquals("about:blank", shadowOf(again.getWebViewInstance()).getLastLoadedUrl());
    }

    @Test
    public void everyRequestIsReportedAndLocationIsNotGranted() {
        WebkitWebViewImpl webView = new WebkitWebViewImpl(context);
        List<String> events = new ArrayList<>();
        webView.setOnEveryRequestListener(() -> events.add("request"));
        WebResourceRequest request = new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse("http://localhost/a.css"); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
        shadowOf(webView.getWebViewInstance()).getWebViewClient().shouldInterceptRequest(webView.getWebViewInstance(), request);
        shadowOf(webView.getWebViewInstance()).getWebChromeClient().onGeolocationPermissionsShowPrompt("http://localhost",
                (origin, allow, retain) -> events.add(origin + " " + allow));
        assertEquals(List.of("request", "http://localhost false"), events);
    }

    @Test
    public void providerRestoresThePooledViewBySavedId() {
        WebViewPool pool = new SimpleWebViewPool(1);
        WebViewProvider provider = new WebViewProvider(context, WebkitWebViewImpl::new, pool);
        WebViewProvider.WebViewInstance instance = provider.getInstance(null);
        assertFalse(instance.isRestored());
        Bundle state = new Bundle();
        instance.saveInstance(state);

        WebViewProvider.WebViewInstance restored = provider.getInstance(state);
        assertTrue(restored.isRestored());
        assertSame(instance.getWebView(), restored.getWebView());

        instance.destroyInstance();
        assertNotSame(instance.getWebView(), provider.getInstance(state).getWebView());
    }

    @Test
    public void stateFollowsErrorsAndLoadsCarryTheHeaders() {
        WebkitWebViewImpl webView = new WebkitWebViewImpl(context);
        List<Integer> states = new ArrayList<>();
        webView.setOnStateChangedListener(states::add);
        webView.setCustomHeader("X-App", "1");
        webView.loadUrl("http://localhost/a", Map.of("X-Page", "2"));
        assertEquals("http://localhost/a", shadowOf(webView.getWebViewInstance()).getLastLoadedUrl());
        assertEquals(Map.of("X-App", "1", "X-Page", "2"), shadowOf(webView.getWebViewInstance()).getLastAdditionalHttpHeaders());

        webView.onReceivedError(webView.getWebViewInstance(), -2, "lookup", "http://localhost/a");
        assertEquals(WebView.STATE_ERROR, webView.getState());
        webView.reload();
        webView.onPageStarted(webView.getWebViewInstance(), "http://localhost/a", null);
        assertEquals(List.of(WebView.STATE_ERROR, WebView.STATE_STARTED), states);
    }

    @Test
    public void javascriptWaitsForTheFinishedPage() {
        WebkitWebViewImpl webView = new WebkitWebViewImpl(context);
        webView.loadUrl("http://localhost/a");
        webView.callJS("first();");
        assertEquals("http://localhost/a", shadowOf(webView.getWebViewInstance()).getLastLoadedUrl());
        webView.getJavascriptInterfacesManager().onContentLoaded();
        assertTrue(shadowOf(webView.getWebViewInstance()).getLastLoadedUrl().endsWith("first();} })();"));
        webView.callJS("second();");
        assertEquals("javascript: second();", shadowOf(webView.getWebViewInstance()).getLastLoadedUrl());
    }

    @Test
    public void scriptDeclaresNamespacesAndEncodesEachArgumentKind() {
        WebKitJavascriptInterfacesManager manager = new WebkitWebViewImpl(context).getJavascriptInterfacesManager();
        manager.add(new TestBridge());
        assertEquals("native.callback={};native.test={};native.test.deep={};"
                + "native.test.deep.send = function(done,items,options,count){"
                + "var doneId = native.getCallbackId();native.callback[doneId] = done;"
                + "native.execute('TestBridge','send','{\\'done\\'=\\''+doneId+'\\',\\'items\\'='+JSON.stringify(items)+',"
                + "\\'options\\'='+JSON.stringify(options)+',\\'count\\'='+JSON.stringify(String(count))+'}');};", manager.getInitialScript());
    }

    @Test
    public void executeFindsTheBridgeByClassName() throws Exception {
        WebKitJavascriptInterfacesManager manager = new WebkitWebViewImpl(context).getJavascriptInterfacesManager();
        TestBridge bridge = new TestBridge();
        manager.add(bridge);
        manager.execute("TestBridge", "send", "{'done'='cb-1','items'=[1,2],'options'={'a':true},'count'='3'}");
        manager.execute("OtherBridge", "send", "{}");
        manager.execute("TestBridge", "send", "not json");
        assertEquals(1, bridge.calls.size());
        JSONObject args = new JSONObject(bridge.calls.get(0).substring("send ".length()));
        assertEquals("cb-1", args.optString("done"));
        assertEquals(2, args.optJSONArray("items").length());
        assertEquals(3, args.optInt("count"));
        assertNull(args.optJSONObject("missing"));
    }
}
