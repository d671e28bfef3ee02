/*
 * Tracks whether a user session is active by reading a login cookie from the WebView cookie store
 * and keeping a flag in default shared preferences. check compares the two and calls startSession
 * or endSession only on a change. Each of those updates the flag and broadcasts to every
 * registered AuthWrapper, which holds the event back from its AuthObserver until its lifecycle is
 * resumed. A wrapper leaves the list when its lifecycle destroys it or replaces it with another.
 */
package com.galvobex.project.auth;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.webkit.CookieManager;

import com.galvobex.project.config.AppConfig;

import java.util.ArrayList;

public class AuthService {

    private static final String KEY_SESSION_STARTED = "KEY_SESSION_STARTED";

    private final AppConfig appConfig;
    private final SharedPreferences preferences;

    private CookieManager cookieManager;

    private ArrayList<AuthWrapper> observers = new ArrayList<>();

    public AuthService(Context context, AppConfig appConfig) {

        this.appConfig = appConfig;
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);

        cookieManager = CookieManager.getInstance();
    }

    /**
     * The lifecycle keeps one callback, so registering here destroys its previous wrapper, which
     * removes that wrapper from observers.
     */
    public void observe(final AuthLifecycle lifecycle, final AuthObserver observer) {
        AuthWrapper authWrapper = new AuthWrapper(this, observer);
        lifecycle.setCallback(authWrapper);
        observers.add(authWrapper);
    }

    public void remove(AuthWrapper wrapper) {
        observers.remove(wrapper);
    }

    public void removeAllObservers() {
        observers.clear();
    }

    public void check(AuthObserver observer) {

        final String cookie = getCookie(appConfig.getBaseUrl(), "user_logged_id");

        // An absent cookie and an empty value both count as logged out; a cookie that is present
        // while the flag is already set fires nothing.
        if (cookie != null && !cookie.isEmpty()) {
            if (!isSessionStarted()) {
                startSession();
            }
        } else {
            if (isSessionStarted()) {
                endSession();
            }
        }
    }

    private String getCookie(String domain, String name) {
        String cookieValue = null;
        // Only a cookie with exactly this name counts, and the last match wins.
        final String cookies = cookieManager.getCookie(domain);
        if (cookies != null) {
            // Example: "a=1; user_logged_id=42" splits into "a=1" and " user_logged_id=42"; the
            // second matches after trimming and gives "42".
            for (String cookie : cookies.split(";")) {
                if (cookie.trim().startsWith(name + "=")) {
                    String[] parts = cookie.split("=");
                    // a cookie with an empty value has no part after '='
                    cookieValue = parts.length > 1 ? parts[1] : null;
                }
            }
        }
        return cookieValue;
    }

    public boolean isSessionStarted() {
        return preferences.getBoolean(KEY_SESSION_STARTED, false);
    }

    public void startSession() {
        final SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(KEY_SESSION_STARTED, true);
        editor.apply();
        for (AuthWrapper observer : observers) {
            observer.startSession();
        }
    }

    public void endSession() {
        final SharedPreferences.Editor editor = preferences.edit();
        // Removing the key rather than writing false makes isSessionStarted fall back to its false
        // default.
        editor.remove(KEY_SESSION_STARTED);
        editor.apply();
        for (AuthWrapper observer : observers) {
            observer.endSession();
        }
    }
}
