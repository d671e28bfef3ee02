/*
 * Runs Facebook login for the web page and hands the result back to page JavaScript. A login
 * broadcast carrying a callback id reaches the receiver registered between onResume and onPause,
 * which stores the id and starts the SDK login. The activity must forward its result through
 * onActivityResult, which also supplies the web view, and the SDK then calls onSuccess, onCancel
 * or onError. Each outcome calls native.callback[callbackId] in the page with the access token, or
 * with an empty string on failure. The callback id is kept in saved instance state so it survives
 * activity recreation.
 */
package com.galvobex.project.webview;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.galvobex.webview.WebView;

import org.json.JSONObject;

import java.util.Arrays;

public class FacebookLoginManager implements FacebookCallback<LoginResult> {

    private Activity activity;
    private CallbackManager callbackManager;
    private String callbackId;
    private WebView webView;

    public static final String ACTION_FB_LOGIN = "ACTION_FB_LOGIN";

    private BroadcastReceiver fbLoginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String callbackId = intent.getStringExtra("callbackId");
            fbLogin(callbackId);
        }
    };


    /**
     * Initialises the SDK and routes LoginManager results through this object's callback manager.
     */
    public FacebookLoginManager(Activity activity) {
        this.activity = activity;
        FacebookSdk.sdkInitialize(activity);
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, this);
    }

    public void onResume() {
        ContextCompat.registerReceiver(activity, fbLoginReceiver, new IntentFilter(ACTION_FB_LOGIN), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Unregistering throws if the receiver is not registered, so the exception is caught and only
     * printed.
     */
    public void onPause() {
        try {
            activity.unregisterReceiver(fbLoginReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The web view becomes known only here; results handled while it is still null send nothing to
     * the page.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data, WebView webView) {
        this.webView = webView;
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        Log.i("FACEBOOK", "onSuccess");
        // Without a web view or a token, the page gets the cancel result instead.
        if(webView != null && loginResult != null && loginResult.getAccessToken() != null) {
            String getCallback = "var callback = native.callback[" + jsString(callbackId) + "];";
            String executeCallback = "callback.call(undefined, " + jsString(loginResult.getAccessToken().getToken()) + ");";
            webView.callJS("(function() { " + getCallback + executeCallback +" })();");
        } else {
            Log.i("FACEBOOK", "onSuccess: unable retrieve access token");
            onCancel();
        }
    }

    @Override
    public void onCancel() {
        Log.i("FACEBOOK", "onCancel");
        if(webView != null) {
            String getCallback = "var callback = native.callback[" + jsString(callbackId) + "];";
            // The javascript: URL passes an empty string to the stored callback.
            webView.loadUrl("javascript:(function() { " + getCallback + "callback.call(undefined, ''); })();");
        }
    }

    @Override
    public void onError(FacebookException error) {
        Log.i("FACEBOOK", "onError " + error);
        if(error != null) {
            error.printStackTrace();
        }
        onCancel();
    }

    /**
     * Any existing session is logged out first, so each request starts a new login asking for
     * public_profile and email.
     */
    private void fbLogin(String callbackId) {
        this.callbackId = callbackId;

        if(AccessToken.getCurrentAccessToken() != null) {
            Log.i("FACEBOOK", "LOGOUT!");
            LoginManager.getInstance().logOut();
        }

        Log.i("FACEBOOK", "LOGIN!");
        LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile", "email"));
    }

    private static String jsString(String value) {
        return JSONObject.quote(value).replace("%", "\\u0025");
    }

    public void onSaveInstanceState(Bundle outstate) {
        outstate.putString("callbackId", callbackId);
    }

    public void onRestoreInstanceState(Bundle savedInstance) {
        callbackId = savedInstance.getString("callbackId");
    }

}
