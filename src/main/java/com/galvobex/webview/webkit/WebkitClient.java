/*
 * Builds one WebViewClient and one WebChromeClient that pass page lifecycle, error, URL loading,
 * SSL and file chooser callbacks on to a single OnWebkitClientEventListener, and that show
 * JavaScript alert, confirm and prompt dialogs themselves. The constructor creates both inner
 * clients once, and the owner gets them through the getters to install them on an android WebView.
 * Both inner clients read the same listener and per-request listener fields on every callback, and
 * each forward is skipped when its listener is null. A finished load can reach onPageFinished
 * twice, once from progress reaching 100 and once from the WebViewClient callback.
 */
package com.galvobex.webview.webkit;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.view.WindowManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebViewClient;
import android.widget.EditText;

import com.galvobex.webview.WebView;

public class WebkitClient {
    private WebViewClient webViewClient;
    private WebChromeClient webChromeClient;
    /**
     * May be null; every forwarding method checks it and then does nothing, returns false, or
     * falls back to the WebViewClient default.
     */
    private OnWebkitClientEventListener webkitClientEventListener;
    /**
     * Read on each intercepted request, so setting it after the clients are installed takes effect
     * on the next request.
     */
    private WebView.OnEveryRequestListener onEveryRequestListener;

    public WebkitClient(String title, OnWebkitClientEventListener webkitClientEventListener){
        this.webkitClientEventListener = webkitClientEventListener;
        this.webViewClient = new PrivateWebViewClient();
        this.webChromeClient = new PrivateWebChromeClient(title);
    }

    public WebViewClient getWebViewClient(){
        return webViewClient;
    }

    public WebChromeClient getWebChromeClient(){
        return webChromeClient;
    }

    public void setOnEveryRequestListener(WebView.OnEveryRequestListener listener)
    {
        this.onEveryRequestListener = listener;
    }

    private class PrivateWebChromeClient extends WebChromeClient {

        private String title;

        public PrivateWebChromeClient(String title){
            this.title = title;
        }

        /**
         * Helper, not a WebChromeClient callback: a non-null title given to the constructor heads
         * every JS dialog, otherwise the page's current title is used.
         */
        public String getTitle(android.webkit.WebView view) {
            if (title == null){
                return view.getTitle();
            }else{
                return title;
            }
        }

        @Override
        public void onProgressChanged(android.webkit.WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Progress 100 counts as finished, so listener handlers for onPageFinished should
            // tolerate a second call for the same load from PrivateWebViewClient.
            if (newProgress == 100){
                if (WebkitClient.this.webkitClientEventListener != null){
                    WebkitClient.this.webkitClientEventListener.onPageFinished(view, view.getUrl());
                }
            }
        }

        public void openFileChooser( ValueCallback uploadMsg, String acceptType ) {
            if (WebkitClient.this.webkitClientEventListener != null){
                WebkitClient.this.webkitClientEventListener.openFileChooser(uploadMsg, acceptType);
            }
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            if (WebkitClient.this.webkitClientEventListener != null){
                WebkitClient.this.webkitClientEventListener.openFileChooser(uploadMsg, acceptType, capture);
            }
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            if (WebkitClient.this.webkitClientEventListener != null){
                WebkitClient.this.webkitClientEventListener.openFileChooser(uploadMsg);
            }
        }

        /**
         * Returning false when there is no listener tells WebView the chooser was not handled;
         * otherwise the listener's answer decides, and if it returns true it must later call
         * filePathCallback.
         */
        @Override
        public boolean onShowFileChooser(android.webkit.WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            if (WebkitClient.this.webkitClientEventListener != null){
                return WebkitClient.this.webkitClientEventListener.onShowFileChooser(webView, filePathCallback, fileChooserParams);
            }else{
                return false;
            }
        }

        /**
         * Returning true means this client owns the dialog, so the script stays blocked until
         * result is confirmed or cancelled.
         */
        @Override
        public boolean onJsAlert(final android.webkit.WebView view, String url, String message, final JsResult result) {

            try{
                // Not cancelable, so the OK button is the only path to result.confirm while the
                // dialog is shown.
                new AlertDialog.Builder(view.getContext())
                        .setTitle(getTitle(view))
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok,
                                new AlertDialog.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        result.confirm();
                                    }
                                })
                        .setCancelable(false)
                        .create()
                        .show();
            }catch(WindowManager.BadTokenException ex){
                // window no longer valid, the alert is not shown and the page goes on
                result.cancel();
            }
            return true;
        }

        @Override
        public boolean onJsConfirm(android.webkit.WebView view, String url, String message,
                                   final JsResult result) {
            // The dialog stays cancelable; dismissing it without a button goes through
            // CancelListener, so each path ends in one confirm or one cancel.
            new AlertDialog.Builder(view.getContext())
                    .setTitle(getTitle(view))
                    .setMessage(message)
                    .setOnCancelListener(new CancelListener(result))
                    .setPositiveButton(android.R.string.ok,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    result.confirm();
                                }
                            })
                    .setNegativeButton(android.R.string.cancel,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    result.cancel();
                                }
                            })
                    .create()
                    .show();
            return true;
        }

        @Override
        public boolean onJsPrompt(android.webkit.WebView view, String url, String message, String defaultValue,
                                  final JsPromptResult result) {
            // Prefilled with defaultValue; on OK the edited text is passed to confirm and becomes
            // the value returned by the page's prompt call, while cancel makes prompt return null.
            final EditText data = new EditText(view.getContext());
            data.setText(defaultValue);
            new AlertDialog.Builder(view.getContext())
                    .setTitle(getTitle(view))
                    .setView(data)
                    .setMessage(message)
                    .setOnCancelListener(new CancelListener(result))
                    .setPositiveButton(android.R.string.ok,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    result.confirm(data.getText().toString());
                                }
                            })
                    .setNegativeButton(android.R.string.cancel,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    result.cancel();
                                }
                            }).show();
            return true;
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            // Every geolocation request is denied, and retain is false, so the denial is not
            // remembered and the next request arrives here again.
            callback.invoke(origin, false, false);
        }

        /**
         * Turns a dialog cancel into JsResult.cancel, so a dismissed dialog still releases the
         * waiting script.
         */
        private class CancelListener
                implements DialogInterface.OnCancelListener, DialogInterface.OnClickListener {

            private final JsResult mResult;

            CancelListener(JsResult result) {
                mResult = result;
            }

            public void onCancel(DialogInterface dialog) {
                mResult.cancel();
            }

            @Override
            public void onClick(DialogInterface dialog, int which) {
                mResult.cancel();
            }
        }
    }

    /**
     * Page start and finish call super before forwarding, so the default WebViewClient handling
     * runs first.
     */
    private class PrivateWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (WebkitClient.this.webkitClientEventListener != null){
                WebkitClient.this.webkitClientEventListener.onPageStarted(view,url,favicon);
            }
        }

        @Override
        public void onPageFinished(android.webkit.WebView view, String url) {
            super.onPageFinished(view, url);
            if (WebkitClient.this.webkitClientEventListener != null){
                WebkitClient.this.webkitClientEventListener.onPageFinished(view,url);
            }
        }

        @Override
        public void onReceivedError(android.webkit.WebView view, int errorCode, String description, String failingUrl) {
            if (WebkitClient.this.webkitClientEventListener != null){
                WebkitClient.this.webkitClientEventListener.onReceivedError(view,errorCode,description,failingUrl);
            }
        }

        /**
         * A listener returning true stops WebView from loading url itself; returning false lets it
         * load in this view.
         */
        @Override
        public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
            if (WebkitClient.this.webkitClientEventListener != null){
                return WebkitClient.this.webkitClientEventListener.shouldOverrideUrlLoading(view,url);
            }else{
                return super.shouldOverrideUrlLoading(view,url);
            }
        }

        /**
         * Super is not called here, so the listener is expected to decide through handler, by
         * proceed or cancel.
         */
        @Override
        public void onReceivedSslError(android.webkit.WebView view, SslErrorHandler handler, SslError error) {
            if (WebkitClient.this.webkitClientEventListener != null){
                WebkitClient.this.webkitClientEventListener.onReceivedSslError(view, handler, error);
            }
        }

        /**
         * This String overload only notifies the per-request listener and then returns the
         * default, so the request goes on unchanged.
         */
        @Override
        public WebResourceResponse shouldInterceptRequest(android.webkit.WebView view, String url) {

            if (WebkitClient.this.onEveryRequestListener != null)
            {
                WebkitClient.this.onEveryRequestListener.onEveryRequest();
            }

            return super.shouldInterceptRequest(view, url);
        }

        //Override method to send empty favicon.ico to avoid error

        @Override
        public WebResourceResponse shouldInterceptRequest(android.webkit.WebView view, WebResourceRequest request){

            // Main frame requests are never stubbed; for a subresource whose path is
            // "/static/favicon.ico" the endsWith check matches and an empty image/png response
            // with null encoding and null data is returned instead of loading it.
            if(!request.isForMainFrame()){
                if(request.getUrl() != null && request.getUrl().getPath() != null && request.getUrl().getPath().endsWith("/favicon.ico")){

                    try{
                        return new WebResourceResponse("image/png", null, null);
                    }
                    catch(Exception e){
                        e.printStackTrace();
                        return null;
                    }
                }
            }

            // Every other request, main frame or not, gets the default WebViewClient result.
            return super.shouldInterceptRequest(view, request);

        }
    }

    /**
     * A single implementation receives events from both inner clients, so its methods may be
     * called from either client.
     */
    interface OnWebkitClientEventListener {
        void onPageFinished(android.webkit.WebView view, String url);
        void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon);
        void onReceivedError(android.webkit.WebView view, int errorCode, String description, String failingUrl);
        boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url);
        void onReceivedSslError(android.webkit.WebView view, SslErrorHandler handler, SslError error);
        void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture);
        void openFileChooser(ValueCallback<Uri> uploadMsg);
        void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType);
        boolean onShowFileChooser(android.webkit.WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams);
    }
}
