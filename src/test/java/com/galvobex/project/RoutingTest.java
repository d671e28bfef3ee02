/*
 * Drives link routing of WebViewActivity screens by calling their WebViewClient's
 * shouldOverrideUrlLoading directly. The web view's hit test result is set first to say whether
 * the user tapped a link. The tests check which activity each URL starts and when the home screen
 * clears the task. They also check that untapped and same-page links stay in the web view, and how
 * CheckoutActivity and ThankyouPageActivity limit where the user can go. SupportedHostsPathPattern
 * is checked separately for case-insensitive hosts and for giving no URI on unsupported input.
 */
package com.galvobex.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galvobex.project.router.pattern.SupportedHostsPathPattern;
import com.galvobex.project.ui.activity.CatalogPageActivity;
import com.galvobex.project.ui.activity.CheckoutActivity;
import com.galvobex.project.ui.activity.HomePageActivity;
import com.galvobex.project.ui.activity.LoginPageActivity;
import com.galvobex.project.ui.activity.PageActivity;
import com.galvobex.project.ui.activity.ThankyouPageActivity;
import com.galvobex.project.ui.activity.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

import java.util.List;

/**
 * Link routing inside web pages: the page follows a link and the WebViewClient asks the
 * screen's Router.
 */
public class RoutingTest extends AppTest {

    /** The page follows a link, tapped by the user or not; true when the app takes it over. */
    static boolean follow(WebViewActivity activity, String url, boolean tapped) {
        WebView view = webView(activity);
        // SRC_ANCHOR_TYPE marks a tap on a link; UNKNOWN_TYPE gives the client a load with no tap
        // behind it.
        shadowOf(view).setHitTestResult(ShadowWebView.createHitTestResult(tapped ? WebView.HitTestResult.SRC_ANCHOR_TYPE : WebView.HitTestResult.UNKNOWN_TYPE, url));
        WebViewClient client = shadowOf(view).getWebViewClient();
        return client.shouldOverrideUrlLoading(view, url);
    }

    @Test
    public void tappedLinksGoToTheirScreens() {
        PageActivity page = open(PageActivity.class, "http://localhost:8090/women");
        // Drains the intents from opening the page; the test relies on the next started() holding
        // only what the link starts.
        started();
        assertTrue(follow(page, "http://localhost:8090/", true));
        Intent home = started().get(0);
        assertEquals(HomePageActivity.class.getName(), home.getComponent().getClassName());
        // Masking with the flag checks that CLEAR_TASK is set without requiring other flags to be
        // absent.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);

        assertTrue(follow(page, "http://localhost:8090/login", true));
        assertTrue(follow(page, "http://localhost:8090/search?q=boots", true));
        assertTrue(follow(page, "http://localhost:8090/women/boots", true));
        // Login, a search query and a catalog path each open their own screen: LoginPageActivity,
        // CatalogPageActivity and a new PageActivity, in that order.
        assertEquals(List.of(LoginPageActivity.class.getName(), CatalogPageActivity.class.getName(), PageActivity.class.getName()), startedNames());

        // A host outside the supported ones goes to an ACTION_VIEW intent carrying the same URL,
        // so it opens outside the app.
        assertTrue(follow(page, "https://example.com/a", true));
        Intent browser = started().get(0);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://example.com/a", browser.getDataString());
    }

    @Test
    public void linksTheUserDidNotTapStayInThePage() {
        PageActivity page = open(PageActivity.class, "http://localhost:8090/women");
        started();
        assertFalse(follow(page, "http://localhost:8090/", false));
        assertFalse(follow(page, "http://localhost:8090/women/boots", false));
        // A link that differs from the current page only by its fragment stays in the page even
        // when tapped.
        assertFalse(follow(page, "http://localhost:8090/women#top", true));
        assertTrue(started().isEmpty());
    }

    @Test
    public void checkoutLeavesOnlyForTheThankYouPageWhichResetsTheTask() {
        CheckoutActivity checkout = open(CheckoutActivity.class, null);
        started();
        // From checkout, a tapped catalog link is not taken over and starts no screen.
        assertFalse(follow(checkout, "http://localhost:8090/women", true));
        assertTrue(started().isEmpty());
        // The thank-you path, here with order number 17, is taken over even though the load was
        // not tapped.
        assertTrue(follow(checkout, "http://localhost:8090/cart/done/17", false));
        Intent thanks = started().get(0);
        assertEquals(ThankyouPageActivity.class.getName(), thanks.getComponent().getClassName());

        // The thank-you screen is built from the very intent checkout started.
        ThankyouPageActivity thankyou = Robolectric.buildActivity(ThankyouPageActivity.class, thanks).setup().get();
        started();
        assertTrue(follow(thankyou, "http://localhost:8090/women/boots", true));
        // A tapped shop link from the thank-you screen resets the task: the home screen starts
        // first with CLEAR_TASK, then the linked page on top of it.
        List<Intent> reset = started();
        assertEquals(HomePageActivity.class.getName(), reset.get(0).getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, reset.get(0).getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
        assertEquals(PageActivity.class.getName(), reset.get(1).getComponent().getClassName());
    }

    @Test
    public void supportedHostsAreComparedWithoutCase() {
        String[] hosts = {"localhost"};
        // Host comparison ignores case, so an upper-case host matches the lower-case entry; a host
        // not in the list does not match.
        assertTrue(new SupportedHostsPathPattern("*", hosts).match("http://LOCALHOST/a").matches());
        assertFalse(new SupportedHostsPathPattern("*", hosts).match("http://example.com/a").matches());
        // getUri gives null both without a host list and for a mailto address whose domain is in
        // the list.
        assertNull(new SupportedHostsPathPattern("*", null).getUri("http://localhost/a"));
        assertNull(new SupportedHostsPathPattern("*", hosts).getUri("mailto:shop@localhost"));
    }
}
