package com.galvobex.project.ui.activity;

import android.os.Bundle;

import com.galvobex.project.router.Router;

/**
 * Base for web page screens: shows the note and bottom navigation, and routes with Router mode 0.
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
        return new Router(this, getIntent(), 0);
    }
}
