/*
 * Drives the bridges of a page screen directly through its web view's interfaces manager, passing
 * the class name, method name and a quoted key-value argument string. It then checks the results:
 * the script injected on page load, the calls recorded by the Batch SDK double, the cart badge
 * count, and the JavaScript sent back through javascript: URLs. The Facebook login test waits for
 * the login screen started for a result and answers it as cancelled. Firebase Analytics is
 * replaced by a shadow that records its calls.
 */
package com.galvobex.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;

import com.batch.android.Batch;
import com.galvobex.project.ui.activity.PageActivity;
import com.galvobex.project.webview.AnalyticsWebInterface;
import com.galvobex.webview.webkit.WebKitJavascriptInterfacesManager;
import com.galvobex.webview.webkit.WebkitWebViewImpl;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The JavaScript bridges: the test plays the page, calling native.execute as the injected
 * script does.
 */
public class BridgesTest extends AppTest {

    /**
     * Set by bridges(), so the tests can reach the screen and its web view afterwards.
     */
    private PageActivity page;

    private WebKitJavascriptInterfacesManager bridges() {
        // Each test opens a fresh page screen on the women page of the local test server.
        page = open(PageActivity.class, "http://localhost:8090/women");
        return ((WebkitWebViewImpl) page.getWebViewFragment().getWebView()).getJavascriptInterfacesManager();
    }

    @Test
    public void finishedPageGetsTheScriptDeclaringTheBridges() {
        WebKitJavascriptInterfacesManager bridges = bridges();
        // The script is injected by loading it as a javascript: URL, so the web view's last loaded
        // URL is that script.
        bridges.onContentLoaded();
        String script = shadowOf(webView(page)).getLastLoadedUrl();
        assertTrue(script, script.startsWith("javascript:(function() { if(native.callback === undefined) { native.callback={};"));
        for (String declared : new String[]{"native.batch={};", "native.batch.user={};", "native.facebook={};", "native.cart={};",
                "native.checkout = function(){", "native.batch.trackEvent = function(name,label,data){",
                "native.batch.user.addTag = function(tag,collection){", "native.cart.setCount = function(count){",
                "native.facebook.login = function(successCallback){", "event.initEvent('nativeReady', true, true);"}) {
            assertTrue(declared, script.contains(declared));
        }
    }

    @Test
    public void pageCallsReachBatchAndTheBadges() {
        WebKitJavascriptInterfacesManager bridges = bridges();
        // Arguments are given as 'key'='value' pairs; the data value is JSON passed inside a
        // string.
        bridges.execute("BatchJavaScriptInterface", "trackEvent", "{'name'='purchase','label'='shoes','data'='{\"sum\":30}'}");
        bridges.execute("BatchJavaScriptInterface", "trackTransaction", "{'amount'='30.5'}");
        bridges.execute("BatchUserJavaScriptInterface", "setAttributeString", "{'key'='size','value'='38'}");
        bridges.execute("BatchUserJavaScriptInterface", "addTag", "{'tag'='boots','collection'='likes'}");
        bridges.execute("CartCountJavascriptInterface", "setCount", "{'count'='2'}");

        // Tracked events and transactions are recorded in call order, so index 0 is the first call
        // made above.
        Batch.Event event = Batch.User.getTrackedEvents().get(0);
        assertEquals("purchase", event.name);
        assertEquals("shoes", event.label);
        assertEquals("{\"sum\":30}", event.data.toString());
        assertEquals(30.5, Batch.User.getTrackedTransactions().get(0).amount, 0);
        assertEquals("38", Batch.User.getEditor().getAttributes().get("size"));
        assertEquals(Set.of("boots"), Batch.User.getEditor().getTags().get("likes"));
        // The count arrives as the string '2' and is stored as the number 2 on the app's badge
        // manager.
        assertEquals(2, MainApplication.getBadgeManager(page).getCartCount());
    }

    @Test
    public void facebookLoginAnswersTheCallbackEvenWhenCancelled() {
        WebKitJavascriptInterfacesManager bridges = bridges();
        bridges.execute("FacebookJavaScriptInterface", "login", "{'successCallback'='cb-1'}");
        // The login screen is started for a result, possibly after this call returns, so the main
        // looper is run until it appears.
        await(() -> shadowOf(page).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult login = shadowOf(page).getNextStartedActivityForResult();
        // Even a cancelled login calls the page's callback, passing an empty string.
        shadowOf(page).receiveResult(login.intent, Activity.RESULT_CANCELED, null);
        String script = shadowOf(webView(page)).getLastLoadedUrl();
        assertEquals("javascript:(function() { var callback = native.callback[\"cb-1\"];callback.call(undefined, ''); })();", script);
    }

    @Test
    public void batchBridgesChooseTheCallByTheArgumentCount() {
        WebKitJavascriptInterfacesManager bridges = bridges();
        // One and two arguments are both recorded, with a missing label left null, while a fourth
        // argument drops the call, giving 2 events in all.
        bridges.execute("BatchJavaScriptInterface", "trackEvent", "{'name'='one'}");
        bridges.execute("BatchJavaScriptInterface", "trackEvent", "{'name'='two','label'='l'}");
        bridges.execute("BatchJavaScriptInterface", "trackEvent", "{'name'='four','label'='l','data'='{}','more'='x'}");
        // Data that is not JSON still records the transaction, with data null; the three-argument
        // call is dropped, giving 1 transaction.
        bridges.execute("BatchJavaScriptInterface", "trackTransaction", "{'amount'='5','data'='not json'}");
        bridges.execute("BatchJavaScriptInterface", "trackTransaction", "{'amount'='6','data'='{}','more'='x'}");
        bridges.execute("BatchUserJavaScriptInterface", "setIdentifier", "{'id'='u1'}");
        // The two-argument call is dropped, so the identifier stays u1.
        bridges.execute("BatchUserJavaScriptInterface", "setIdentifier", "{'id'='u2','more'='x'}");

        assertEquals(2, Batch.User.getTrackedEvents().size());
        assertEquals("one", Batch.User.getTrackedEvents().get(0).name);
        assertEquals(null, Batch.User.getTrackedEvents().get(0).label);
        assertEquals("l", Batch.User.getTrackedEvents().get(1).label);
        assertEquals(1, Batch.User.getTrackedTransactions().size());
        assertEquals(null, Batch.User.getTrackedTransactions().get(0).data);
        assertEquals("u1", Batch.User.getEditor().getIdentifier());

        // The string NULL clears the identifier rather than storing the text.
        bridges.execute("BatchUserJavaScriptInterface", "setIdentifier", "{'id'='NULL'}");
        assertEquals(null, Batch.User.getEditor().getIdentifier());
    }

    /** Records what reaches Firebase Analytics, which sends nothing under Robolectric. */
    @Implements(FirebaseAnalytics.class)
    public static class RecordingAnalytics {
        /**
         * The list is static and shared by every test using the shadow, so the test clears it
         * before making its calls.
         */
        static final List<String> calls = new ArrayList<>();

        @Implementation
        public void logEvent(String name, Bundle params) {
            // Each entry records the event name, the item and qty parameters and the bundle's
            // size, so extra or missing parameters show up in the string.
            calls.add(name + " " + params.getString("item") + " " + params.getInt("qty") + " " + params.size());
        }

        @Implementation
        public void setUserProperty(String name, String value) {
            calls.add(name + "=" + value);
        }
    }

    @Test
    @Config(shadows = RecordingAnalytics.class)
    public void analyticsBridgeLogsToFirebase() {
        bridges();
        AnalyticsWebInterface analytics = (AnalyticsWebInterface) shadowOf(webView(page)).getJavascriptInterface("AnalyticsWebInterface");
        RecordingAnalytics.calls.clear();
        // The JSON has three keys but the expected bundle size is 2, so the boolean gift entry is
        // not carried over. The text that is not JSON logs the event with an empty bundle, giving
        // null, 0 and size 0.
        analytics.logEvent("view_item", "{\"item\":\"boots\",\"qty\":2,\"gift\":true}");
        analytics.logEvent("search", "not json");
        analytics.setUserProperty("store", "women");
        assertEquals(List.of("view_item boots 2 2", "search null 0 0", "store=women"), RecordingAnalytics.calls);
    }
}
