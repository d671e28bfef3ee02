package com.galvobex.project.ui.activity;

import android.os.Bundle;

import com.galvobex.project.router.Router;
import com.galvobex.project.router.RouterFactory;

/**
 * Base for web page screens: shows the note and bottom navigation, and routes with the default router.
 */
public class PageActivity extends WebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableNote(true);
        enableBottomNavigationView();
    }

    @Override
    public Router getRouter() {
        return new Router(this, getIntent(), RouterFactory.ROUTER_DEFAULT);
    }
}
