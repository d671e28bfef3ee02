package com.galvobex.webview;

/**
 * Interface for setting up Javascript interfaces into a single class.
 */
public interface JavascriptInterfacesManager {

    /*
     * Add a new interface to the manager that will be available in the
     * webview html.
     */
    void add(JavascriptInterface interfaceObject);

    /*
     * Execute the appropriate method on the interface object specified
     * by its simple class name, with the parameters provided in a JSON String.
     */
    void execute(String className, String method, String params);

    /*
     * Returns the next available callback id.
     */
    String getCallbackId();

    /*
     * Give javascript interfaces an option to initialize themselves on
     * content loaded.
     */
    void onContentLoaded();
}
