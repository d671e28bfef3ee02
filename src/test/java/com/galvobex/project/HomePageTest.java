package com.galvobex.project;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.galvobex.project.ui.activity.HomePageActivity;
import com.galvobex.project.ui.fragment.WebViewFragment;
import com.galvobex.webview.webkit.WebkitWebViewImpl;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HomePageTest extends AppTest {

    @Test
    public void homeLoadsTheStorePageInTheLanguage() {
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        WebViewFragment fragment = home.getWebViewFragment();
        assertEquals("http://localhost:8090/women?lang=lv",
                shadowOf(((WebkitWebViewImpl) fragment.getWebView()).getWebViewInstance()).getLastLoadedUrl());
    }
}
