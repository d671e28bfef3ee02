/*
 * Runs a web view screen routed with the thank-you router. Pressing back runs the inherited back
 * handling and then sends the user home through a newly built router.
 */
package com.galvobex.project.ui.activity;

import android.os.Bundle;

import com.galvobex.project.router.Router;
import com.galvobex.project.router.RouterFactory;

public class ThankyouPageActivity extends WebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableUpButton(true);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // getRouter builds a fresh Router on every call, so going home doesn't depend on any
        // earlier instance.
        getRouter().goHome();
    }

    @Override
    public Router getRouter() {
        return new Router(this, getIntent(), RouterFactory.ROUTER_THANKYOU);
    }
}
