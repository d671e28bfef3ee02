/*
 * Hosts a web view that is kept in a WebViewPool under an id, so a fragment whose view is rebuilt
 * reuses the same page instead of loading it again. The view is created through the factory,
 * registered in the pool and loaded with the URL from the arguments; onResume makes a new one if
 * the pool no longer holds the id, and onDestroy removes it. Factory and pool must be set before
 * onCreateView, since they are used without null checks. State callbacks switch the progress and
 * error overlays, and URL changes are passed on to an optional listener.
 */
package com.galvobex.project.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebBackForwardList;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.galvobex.project.R;
import com.galvobex.webview.WebView;
import com.galvobex.webview.WebViewFactory;
import com.galvobex.webview.WebViewPool;
import com.galvobex.webview.webkit.WebkitWebViewImpl;

public class WebViewFragment extends Fragment implements WebView.OnStateChangedListener, WebView.OnUrlChangedListener {

    public interface WebViewListener {
        void onFinished();
    }

    private static final String ARG_URL = "WebViewFragment.ARG_URL";

    private WebViewPool pool;
    private WebViewFactory factory;
    private WebView webView;
    private String id;
    private ViewGroup contentLayout;
    private ViewGroup progressLayout;
    private ViewGroup errorLayout;
    private WebView.OnFileUploadListener onFileUploadListener;
    private WebView.OnUrlChangedListener onUrlChangedListener;
    private String url;
    private WebViewListener webViewListener;

    /**
     * Reuses the given bundle when there is one, so callers can add this URL to their own
     * arguments.
     */
    public static Bundle createArgs(@Nullable Bundle args, String url) {
        if (args == null) {
            args = new Bundle();
        }
        args.putString(ARG_URL, url);
        return args;
    }

    private void readArguments(Bundle args) {
        if (args == null) {
            return;
        }
        this.url = args.getString(ARG_URL);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments(getArguments());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootLayout = (ViewGroup) inflater.inflate(R.layout.fragment_webview, container, false);
        contentLayout = rootLayout.findViewById(R.id.webview);
        progressLayout = rootLayout.findViewById(R.id.progress);
        errorLayout = rootLayout.findViewById(R.id.error);
        errorLayout.findViewById(R.id.button_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                webView.reload();
            }
        });

        // With no pool entry for id (the first time, or after the pool dropped it) a new view is
        // made and loaded; otherwise the view from an earlier onCreateView is reattached without
        // reloading.
        if (getWebViewPool().get(id) == null) {
            webView = getWebViewFactory().getWebView(getContext());
            webView.setOnFileUploadListener(onFileUploadListener);
            webView.setOnStateChangedListener(this);
            webView.setOnUrlChangeListener(this);
            id = getWebViewPool().put(webView);
            webView.loadUrl(url);
        }
        // Index 0 makes the web view the first child of the content layout.
        contentLayout.addView(webView.getView(), 0);
        return rootLayout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A reused view may already have finished or failed, so the overlays are set from its
        // current state rather than waiting for the next callback.
        onStateChanged(webView.getState());
    }

    public void setWebViewFactory(WebViewFactory factory) {
        this.factory = factory;
    }

    public WebViewFactory getWebViewFactory() {
        return factory;
    }

    public void setWebViewPool(WebViewPool pool) {
        this.pool = pool;
    }

    public WebViewPool getWebViewPool() {
        return pool;
    }

    public void setOnUrlChangedListener(WebView.OnUrlChangedListener onUrlChangedListener) {
        this.onUrlChangedListener = onUrlChangedListener;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Makes a new view if the pool dropped this id, for example while the fragment was in the
        // background; it loads the argument URL again, not the last page shown.
        if (getWebViewPool().get(id) == null) {
            webView = getWebViewFactory().getWebView(getContext());
            webView.setOnFileUploadListener(onFileUploadListener);
            webView.setOnStateChangedListener(this);
            webView.setOnUrlChangeListener(this);
            id = getWebViewPool().put(webView);
            webView.loadUrl(url);
            contentLayout.addView(webView.getView(), 0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The pool entry lives until the fragment itself is destroyed, not just its view.
        getWebViewPool().remove(id);
    }

    @Override
    public void onStateChanged(int state) {
        // Any state other than finished or error counts as still loading.
        switch (state) {
            case WebView.STATE_FINISHED:
                if (webViewListener != null) {
                    webViewListener.onFinished();
                }
                showContent();
                break;
            case WebView.STATE_ERROR:
                showError();
                break;
            default:
                showProgress();
                break;
        }
    }

    /**
     * Hides both overlays so only the web view stays visible.
     */
    private void showContent() {
        progressLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
    }

    private void showProgress() {
        progressLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
    }

    private void showError() {
        progressLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onUrlChanged(boolean isUserAction, String url) {
        if (onUrlChangedListener != null) {
            // The listener's answer is passed back unchanged; without a listener the result is
            // false.
            return onUrlChangedListener.onUrlChanged(isUserAction, url);
        }
        return false;
    }

    public WebView getWebView() {
        return webView;
    }

    public void setOnFileUploadListener(WebView.OnFileUploadListener onFileUploadListener) {
        this.onFileUploadListener = onFileUploadListener;
    }

    /**
     * Ignored until onCreateView has created or reused the view.
     */
    public void loadUrl(String url) {
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    public void setWebViewListener(@Nullable WebViewListener webViewListener) {
        this.webViewListener = webViewListener;
    }

    public boolean canGoBack() {
        // This cast only works when the factory builds a WebkitWebViewImpl.
        android.webkit.WebView webView = ((WebkitWebViewImpl) this.webView).getWebViewInstance();
        String url = webView.getUrl();
        // Back is refused when the current or the previous history entry is about:blank, so the
        // user never goes back to a blank page; otherwise the web view decides.
        if (url != null && url.equalsIgnoreCase("about:blank")) {
            return false;
        }
        WebBackForwardList backForwardList = webView.copyBackForwardList();
        String previousUrl = null;
        if (backForwardList.getCurrentIndex() > 0) {
            previousUrl = backForwardList.getItemAtIndex(backForwardList.getCurrentIndex() - 1).getUrl();
        }
        if (previousUrl != null && previousUrl.equalsIgnoreCase("about:blank")) {
            return false;
        }
        return this.webView.canGoBack();
    }
}
