/*
 * Exposes a login function to page JavaScript under the native.facebook namespace. Each call
 * becomes an in-app broadcast that the Facebook login manager receives, carrying the page's
 * callback id.
 */
package com.galvobex.project.webview;

import android.content.Context;
import android.content.Intent;

import com.galvobex.webview.JavascriptArgument;
import com.galvobex.webview.JavascriptFunction;
import com.galvobex.webview.JavascriptInterface;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FacebookJavaScriptInterface implements JavascriptInterface {

    private Context context;

    public FacebookJavaScriptInterface(Context context) {
        this.context = context;
    }

    @Override
    public String getNamespace() {
        return "native.facebook";
    }

    /**
     * Declares a single login function that takes one argument, successCallback, of callback type.
     */
    @Override
    public List<JavascriptFunction> getMethods() {
        List<JavascriptFunction> functions = new ArrayList<>();
        JavascriptFunction login = new JavascriptFunction("login");
        login.addArgument(new JavascriptArgument("successCallback", "callback"));
        functions.add(login);
        return functions;
    }

    /**
     * Names are matched ignoring case, and other names are ignored. A missing successCallback
     * makes getString throw JSONException.
     */
    @Override
    public void execute(String functionName, JSONObject arguments) throws JSONException {
        if (functionName.equalsIgnoreCase("login")) login(arguments.getString("successCallback"));
    }

    /**
     * setPackage limits the broadcast to this app's own receivers, which then get the callback id.
     */
    public void login(String callbackId) {
        Intent intent = new Intent(FacebookLoginManager.ACTION_FB_LOGIN).putExtra("callbackId", callbackId).setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

}
