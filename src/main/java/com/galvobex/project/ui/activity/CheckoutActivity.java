/*
 * Shows the checkout payment page in a web view and asks for confirmation before the user leaves
 * it. getUrl appends the payment path to the configured base URL, and getRouter supplies the
 * checkout router. Both the logo action and the back action can open CheckoutCloseDialogFragment.
 * When back is pressed, the web view's history decides between stepping back inside the page and
 * showing that dialog.
 */
package com.galvobex.project.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.webkit.WebBackForwardList;

import com.galvobex.project.MainApplication;
import com.galvobex.project.router.Router;
import com.galvobex.project.router.RouterFactory;
import com.galvobex.project.router.pattern.SupportedHostsPathPattern;
import com.galvobex.project.ui.dialog.CheckoutCloseDialogFragment;
import com.galvobex.project.ui.fragment.WebViewFragment;
import com.galvobex.router.Matcher;
import com.galvobex.webview.webkit.WebkitWebViewImpl;

public class CheckoutActivity extends WebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableUpButton(true);
    }

    @Override
    public String getUrl() {
        // The same "/cart/pay/1" path is matched in onBackPressed, so the two strings must change
        // together.
        return MainApplication.getAppConfig(this).getBaseUrl() + "/cart/pay/1";
    }

    @Override
    public Router getRouter() {
        return new Router(this, getIntent(), RouterFactory.ROUTER_CHECKOUT);
    }

    @Override
    public void onLogoClick() {
        CheckoutCloseDialogFragment dialog = new CheckoutCloseDialogFragment();
        dialog.setListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The inherited logo action runs only after the dialog reports a click. The which
                // argument is ignored, so any button the dialog wires to this listener goes ahead.
                CheckoutActivity.super.onLogoClick();
            }
        });
        dialog.show(getSupportFragmentManager(), "dialog");
    }

    @Override
    public void onBackPressed() {
        boolean isCheckingOut = true;

        WebViewFragment webViewFragment = (WebViewFragment) getSupportFragmentManager().findFragmentByTag(TAG_WEBVIEW_FRAGMENT);
        if (webViewFragment != null && webViewFragment.getWebView() != null && webViewFragment.canGoBack()) {
            // The cast requires the fragment's web view to be a WebkitWebViewImpl, because its
            // underlying platform instance supplies the history copy.
            WebBackForwardList backForwardList = ((WebkitWebViewImpl) webViewFragment.getWebView()).getWebViewInstance().copyBackForwardList();
            String previousUrl = null;
            // A URL is read only when the index is above zero. The entry read sits at the current
            // index, which is the page now shown.
            if (backForwardList.getCurrentIndex() > 0) {
                previousUrl = backForwardList.getItemAtIndex(backForwardList.getCurrentIndex()).getUrl();
            }
            SupportedHostsPathPattern supportedHostsPathPattern = new SupportedHostsPathPattern("/cart/pay/1", getAppConfig().getSupportedHosts());
            Matcher<Void> previousUrlMatcher;
            // A null URL, or one that doesn't match the payment path on a supported host, means
            // another page is showing. Back then steps through web history instead of prompting.
            if (previousUrl == null ||
                (previousUrlMatcher = supportedHostsPathPattern.match(previousUrl)) == null || !previousUrlMatcher.matches()) {
                isCheckingOut = false;
            }
            if (!isCheckingOut) {
                webViewFragment.getWebView().goBack();
            }
        }
        // This is still true when there is no fragment, no web view or no history, or when the
        // shown page is the payment page. In those cases a click on the dialog finishes the
        // activity.
        if (isCheckingOut) {
            CheckoutCloseDialogFragment dialog = new CheckoutCloseDialogFragment();
            dialog.setListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            dialog.show(getSupportFragmentManager(), "dialog");
        }
    }
}
