package com.galvobex.webview;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implement this to provide available methods via the JavaScript interface.
 * This should be added via JavascriptInterfacesManager.
 */
public interface JavascriptInterface {
    /*
     * Get a list of available methods via this JS interface.
     */
    List<JavascriptFunction> getMethods();

    /*
     * Execute the given method with the provided JSONObject of params.
     */
    void execute(String method, JSONObject args) throws JSONException;

    /*
     * Namespace key of this interface. Ideally this should be unique across each
     * JavascriptInterface.
     */
    String getNamespace();
}
