/*
 * Checks the web page screens: the URL each one loads, and how the progress and error overlays
 * follow the web view's load events. Each listed WebViewActivity subclass loads a fixed path on
 * the local API, while PageActivity loads the URL it is opened with. The overlay test calls the
 * web view client's callbacks and the JavaScript interface manager by hand, in the order of a real
 * load: start, failure, retry, start again, content loaded.
 */
package com.galvobex.project;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import com.galvobex.project.locale.LocaleManager;
import com.galvobex.project.ui.activity.AboutPageActivity;
import com.galvobex.project.ui.activity.AccountPageActivity;
import com.galvobex.project.ui.activity.CartPageActivity;
import com.galvobex.project.ui.activity.FreeDeliveryPageActivity;
import com.galvobex.project.ui.activity.HelpPageActivity;
import com.galvobex.project.ui.activity.LoginPageActivity;
import com.galvobex.project.ui.activity.LogoutPageActivity;
import com.galvobex.project.ui.activity.OrdersPageActivity;
import com.galvobex.project.ui.activity.PageActivity;
import com.galvobex.project.ui.activity.PolicyPageActivity;
import com.galvobex.project.ui.activity.RulesPageActivity;
import com.galvobex.project.ui.activity.WebViewActivity;
import com.galvobex.project.ui.activity.WishlistActivity;
import com.galvobex.webview.webkit.WebkitWebViewImpl;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The web page screens.
 */
public class PageScreensTest extends AppTest {

    @Test
    public void eachScreenLoadsItsUrl() {
        // LinkedHashMap keeps the screens in insertion order. The simple class name is passed as
        // the assert message, so a failure names its screen.
        Map<Class<? extends WebViewActivity>, String> screens = new LinkedHashMap<>();
        screens.put(AccountPageActivity.class, "/account");
        screens.put(OrdersPageActivity.class, "/account/orders");
        screens.put(HelpPageActivity.class, "/help");
        screens.put(AboutPageActivity.class, "/about");
        screens.put(PolicyPageActivity.class, "/policy");
        screens.put(RulesPageActivity.class, "/rules");
        screens.put(FreeDeliveryPageActivity.class, "/delivery");
        screens.put(LoginPageActivity.class, "/login");
        screens.put(LogoutPageActivity.class, "/logout");
        screens.put(CartPageActivity.class, "/cart");
        screens.put(WishlistActivity.class, "/wishlist");
        for (Map.Entry<Class<? extends WebViewActivity>, String> screen : screens.entrySet()) {
            WebViewActivity activity = Robolectric.buildActivity(screen.getKey()).setup().get();
            assertEquals(screen.getKey().getSimpleName(), "http://localhost:8090" + screen.getValue(), lastLoadedUrl(activity));
        }
        assertEquals("http://localhost:8090/women/boots", lastLoadedUrl(open(PageActivity.class, "http://localhost:8090/women/boots")));

        // Once the locale is ru the path gets a /ru prefix; in the default language it has none.
        LocaleManager.setNewLocale(RuntimeEnvironment.getApplication(), "ru");
        assertEquals("http://localhost:8090/ru/wishlist", lastLoadedUrl(Robolectric.buildActivity(WishlistActivity.class).setup().get()));
    }

    @Test
    public void overlaysFollowTheLoad() {
        PageActivity page = open(PageActivity.class, "http://localhost:8090/women");
        View progress = page.findViewById(R.id.progress);
        View error = page.findViewById(R.id.error);
        WebView view = webView(page);
        WebkitWebViewImpl webView = (WebkitWebViewImpl) page.getWebViewFragment().getWebView();
        // Progress shows as soon as the page is opened.
        assertEquals(View.VISIBLE, progress.getVisibility());

        // A load error hides progress and shows the error view.
        shadowOf(view).getWebViewClient().onReceivedError(view, -2, "host lookup", "http://localhost:8090/women");
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(View.GONE, progress.getVisibility());

        // Retry followed by a new page start hides the error again and brings progress back.
        error.findViewById(R.id.button_retry).performClick();
        shadowOf(view).getWebViewClient().onPageStarted(view, "http://localhost:8090/women", null);
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(View.GONE, error.getVisibility());

        // The page's script tells the app that its content has loaded.
        webView.getJavascriptInterfacesManager().onContentLoaded();
        // Progress is hidden by this script signal alone; onPageFinished is never called in this
        // test.
        assertEquals(View.GONE, progress.getVisibility());
        assertEquals(View.GONE, error.getVisibility());
    }
}
