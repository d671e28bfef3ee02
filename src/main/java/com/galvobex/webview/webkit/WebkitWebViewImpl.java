/*
 * Wraps a platform android.webkit.WebView behind the library's WebView type, building a view with
 * JavaScript, DOM storage and a "native" bridge enabled. WebkitClient reports page, error,
 * file-chooser, SSL and navigation events back through the listener methods here, and most of them
 * forward to whichever listener is registered. Load state is derived from an explicit state, the
 * last error code and page progress, and listeners hear only about changes. When the state becomes
 * finished, the bridge setup scripts and any JavaScript queued by callJS are injected into the
 * page.
 */
package com.galvobex.webview.webkit;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.widget.LinearLayout;

import com.galvobex.webview.WebView;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class WebkitWebViewImpl extends WebView implements WebkitClient.OnWebkitClientEventListener {

	private String url;
	private Map<String, String> customHeaders;
	/**
	 * Only values above zero are returned by getState, so the initial -1 means the state is
	 * derived from the error code and progress.
	 */
	private int state = -1;
	/**
	 * Last state reported by onStateChanged, used to drop repeated notifications; resetState sets
	 * it to 0 and setState to -1.
	 */
	private int lastState;
	private int lastErrorCode;
	private CookieManager cookieManager;
	private android.webkit.WebView webView;
	private WebKitJavascriptInterfacesManager interfaces;
	private WebkitClient client;
	private String title;
	/**
	 * Scripts queued by callJS, concatenated in call order and emptied by runJSStack or by the
	 * finished-page injection.
	 */
	private StringBuilder jsStack = new StringBuilder();

	public WebkitWebViewImpl(Context context) {
		this(context, null);
	}

	public WebkitWebViewImpl(Context context, CookieManager cookieManager) {
		this(context, cookieManager, null);
	}

	public WebkitWebViewImpl(Context context, CookieManager cookieManager, String title) {
		super(context);
		this.title = title;
		this.cookieManager = cookieManager;
		customHeaders = new HashMap<String, String>();
		webView = createWebView();
	}

	private android.webkit.WebView createWebView() {

		android.webkit.WebView webView;
		try {
			// The anonymous subclass forwards each overscroll to the listener, looked up at call
			// time so a listener set later still gets it.
			webView = new android.webkit.WebView(getContext()) {
				@Override
				protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
					super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
					if (WebkitWebViewImpl.this.getOnOverScrolledListener() != null) {
						WebkitWebViewImpl.this.getOnOverScrolledListener().onOverScrolled(scrollX, scrollY, clampedX, clampedY);
					}
				}
			};
		} catch (Resources.NotFoundException e) {
			// On Resources.NotFoundException, the view is built again from a context created with
			// a blank Configuration, with the same overscroll forwarding.
			Configuration configuration = new Configuration();
			Context customContext = getContext().createConfigurationContext(configuration);
			webView = new android.webkit.WebView(customContext) {
				@Override
				protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
					super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
					if (WebkitWebViewImpl.this.getOnOverScrolledListener() != null) {
						WebkitWebViewImpl.this.getOnOverScrolledListener().onOverScrolled(scrollX, scrollY, clampedX, clampedY);
					}
				}
			};
		}
		client = new WebkitClient(title, this);
		webView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		webView.setWebViewClient(client.getWebViewClient());
		webView.setWebChromeClient(client.getWebChromeClient());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		webView.getSettings().setGeolocationDatabasePath(getContext().getFilesDir().getPath());
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
		webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		// The bridge object is exposed to page scripts as "native", and the finished-page script
		// checks native.callback on it.
		webView.addJavascriptInterface(getJavascriptInterfacesManager(), "native");

		// Android 4.4.2 and 4.4.4 render with a software layer
		final String systemVersion = Build.VERSION.RELEASE;
		if (systemVersion != null) {
			if (systemVersion.equalsIgnoreCase("4.4.2") || systemVersion.equalsIgnoreCase("4.4.4")) {
				webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			}
		}
		return webView;
	}

	@Override
	public void setWebView(android.webkit.WebView webView) {
		// Only the reference is swapped; the clients, settings and bridge applied in createWebView
		// are not applied to the given view.
		this.webView = webView;
	}

	@Override
	public android.webkit.WebView getView() {
		// Removing the view from its current parent lets the caller add it to another ViewGroup,
		// since Android refuses to add a view that already has a parent.
		detach();
		return webView;
	}

	public android.webkit.WebView getWebViewInstance() {
		return webView;
	}

	private void detach() {
		if (webView.getParent() != null && webView.getParent() instanceof ViewGroup) {
			((ViewGroup) webView.getParent()).removeView(webView);
		}
	}

	@Override
	public void loadUrl(String url) {
		this.loadUrl(url, null);
	}

	@Override
	public void loadUrl(String url, Map<String, String> additionalHeaders) {
		// Clearing the error code lets getState fall back to progress for the new load.
		resetState();
		if (url != null) {
			// javascript: URLs run in the current page, so they leave the remembered url alone and
			// reload can still return to the last real page.
			if (!url.startsWith("javascript:")) {
				this.url = url;
			}
			// Custom headers go in first and per-call headers override them, e.g. custom {A:1}
			// plus additional {A:2} sends A:2.
			Map<String, String> headers = new HashMap<String, String>();
			if (customHeaders != null) {
				headers.putAll(customHeaders);
			}
			if (additionalHeaders != null) {
				headers.putAll(additionalHeaders);
			}
			webView.loadUrl(url, headers);
		}
	}

	@Override
	public void reload() {
		resetState();
		if (webView.getUrl() != null) {
			// After onReceivedError swaps in about:blank, a plain reload would only reload the
			// blank page, so the remembered url is loaded instead.
			if (webView.getUrl().equalsIgnoreCase("about:blank")) {
				webView.loadUrl(url);
				return;
			}
		}
		webView.reload();
	}

	@Override
	public void setState(int state) {
		lastState = -1;
		this.state = state;
		onStateChanged();
	}

	@Override
	public int getState() {
		// Precedence runs explicit state, then error, then progress, e.g. state 0, error -2 gives
		// STATE_ERROR, and state 0, error 0, progress 60 gives STATE_STARTED.
		if (state > 0) {
			return state;
		} else if (lastErrorCode != 0) {
			return STATE_ERROR;
		} else if (webView.getProgress() < 100) {
			return STATE_STARTED;
		} else {
			return STATE_FINISHED;
		}
	}

	private void resetState() {
		// A lastState of 0 makes the next onStateChanged report any state other than 0.
		lastState = 0;
		lastErrorCode = 0;
	}

	public int getErrorCode() {
		return lastErrorCode;
	}

	@Override
	public WebKitJavascriptInterfacesManager getJavascriptInterfacesManager() {
		if (interfaces == null) {
			interfaces = new WebKitJavascriptInterfacesManager(this);
		}
		return interfaces;
	}

	@Override
	public void setCustomHeader(String key, String value) {
		customHeaders.put(key, value);
	}

	@Deprecated
	@Override
	public void setCustomCookie(String key, String value) {
		if (cookieManager != null)
			cookieManager.setCookie(key, value);
	}

	@Override
	public void destroy() {
		// Clients are cleared before loading about:blank and destroying, so events from that last
		// load never reach this object.
		detach();
		webView.setWebViewClient(null);
		webView.setWebChromeClient(null);
		webView.loadUrl("about:blank");
		webView.destroy();
	}

	@Override
	public boolean canGoBack() {
		return webView.canGoBack();
	}

	@Override
	public void goBack() {
		webView.goBack();
	}

	@Override
	public void clearCache() {
		webView.clearHistory();
		webView.clearCache(true);
	}

	@Override
	public void injectJsFileFromAsset(Context context, String file) {
		try {
			InputStream input = context.getAssets().open(file);
			byte[] buffer = new byte[input.available()];
			input.read(buffer);
			input.close();
			// Base64 lets any script text sit inside the single-quoted JavaScript literal, and the
			// page decodes it with atob before appending it to head.
			String jsScript = Base64.encodeToString(buffer, Base64.NO_WRAP);
			webView.loadUrl("javascript:(function() {"
					+ "var parent = document.getElementsByTagName('head').item(0);" + "var script = document.createElement('script');"
					+ "script.type = 'text/javascript';"
					+ "script.innerHTML = window.atob('" + jsScript + "');"
					+ "parent.appendChild(script)" + "})()");
		} catch (Exception e) {
			// Failures are only printed, so a missing asset injects nothing.
			e.printStackTrace();
		}
	}

	private void onStateChanged() {
		final int state = getState();
		// The injection runs before the listener is told about the finished state.
		if (state != lastState) {
			lastState = state;
			if (state == STATE_FINISHED) {
				onStateChangedToFinished();
			}
			if (getOnStateChangedListener() != null) {
				getOnStateChangedListener().onStateChanged(state);
			}
		}
	}

	private void onStateChangedToFinished() {
		StringBuilder sb = new StringBuilder();
		sb.append("javascript:");
		sb.append("(function() { ");
		// The bridge setup and the queued scripts run only when native.callback is undefined, yet
		// jsStack is emptied either way.
		sb.append("if(native.callback === undefined) { ");
		sb.append(getJavascriptInterfacesManager().getInitialScript());
		sb.append(getJavascriptInterfacesManager().getNativeReadyScript());
		sb.append(jsStack);
		jsStack.setLength(0);
		sb.append("} ");
		sb.append("})();");
		webView.loadUrl(sb.toString());
	}

	@Override
	public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
		if (getOnLoadListener() != null)
			getOnLoadListener().onLoadStarted(url);
		onStateChanged();
	}

	@Override
	public void onPageFinished(android.webkit.WebView view, String url) {
		if (cookieManager != null) {
			// Cookies are persisted before the load listener hears the page finished.
			cookieManager.flush();
		}
		if (getOnLoadListener() != null)
			getOnLoadListener().onLoadFinished(url);
		onStateChanged();
	}

	@Override
	public void onReceivedError(android.webkit.WebView view, int errorCode, String description, String failingUrl) {
		// The failing page is replaced by about:blank, and the stored error keeps getState at
		// STATE_ERROR until loadUrl or reload resets it.
		view.loadUrl("about:blank");
		this.lastErrorCode = errorCode;
		onStateChanged();
	}

	@Override
	public boolean onShowFileChooser(android.webkit.WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
		if (getOnFileUploadListener() != null) {
			return getOnFileUploadListener().onShowFileChooser(webView, filePathCallback, fileChooserParams);
		}
		// Returning false tells the platform no chooser is being shown.
		return false;
	}

	@Override
	public void openFileChooser(ValueCallback<Uri> filePathCallback, String acceptType, String capture) {
		if (getOnFileUploadListener() != null) {
			getOnFileUploadListener().openFileChooser(filePathCallback, acceptType, capture);
		}
	}

	@Override
	public void openFileChooser(ValueCallback<Uri> filePathCallback, String acceptType) {
		if (getOnFileUploadListener() != null) {
			getOnFileUploadListener().openFileChooser(filePathCallback, acceptType);
		}
	}

	@Override
	public void openFileChooser(ValueCallback<Uri> filePathCallback) {
		if (getOnFileUploadListener() != null) {
			getOnFileUploadListener().openFileChooser(filePathCallback);
		}
	}

	@Override
	public void onReceivedSslError(android.webkit.WebView view, SslErrorHandler handler, SslError error) {
		if (getOnReceivedSslErrorListener() != null) {
			getOnReceivedSslErrorListener().onReceivedSslError(view, handler, error);
		}
	}

	@Override
	public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
		// URLs containing "#" bypass the listener and load normally; a hit test type above 0, not
		// UNKNOWN_TYPE, counts as a user click, and the listener's return value decides whether
		// the load is overridden.
		if (getOnUrlChangeListener() != null && !url.contains("#")) {
			android.webkit.WebView.HitTestResult hittest = view.getHitTestResult();
			boolean clicked = hittest != null && hittest.getType() > 0;
			return getOnUrlChangeListener().onUrlChanged(clicked, url);
		}
		return false;
	}

	@Override
	public void setOnEveryRequestListener(WebView.OnEveryRequestListener l) {
		super.setOnEveryRequestListener(l);
		// The client also receives the listener so it can report each request.
		client.setOnEveryRequestListener(l);
	}

	@Override
	public String getCurrentUrl() {
		return webView.getUrl();
	}

	@Override
	public void callJS(String script) {
		// Scripts run at once only on a finished page; otherwise they wait for the finished-page
		// injection.
		jsStack.append(script);
		if (getState() == STATE_FINISHED) {
			runJSStack();
		}
	}

	private void runJSStack() {
		if (jsStack.length() > 0) {
			// Going through this.loadUrl resets state and adds custom headers, and because scripts
			// are joined with no separator each one must end with its own semicolon.
			loadUrl("javascript: " + jsStack.toString());
			jsStack.setLength(0);
		}
	}

}
