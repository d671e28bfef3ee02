package com.galvobex.webview.webkit;

import com.galvobex.webview.JavascriptArgument;
import com.galvobex.webview.JavascriptFunction;
import com.galvobex.webview.JavascriptInterface;
import com.galvobex.webview.JavascriptInterfacesManager;
import com.galvobex.webview.WebView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Generates the script that mirrors every registered interface as page-side functions, and runs
 * the calls those functions send back. The script calls native.execute, native.getCallbackId and
 * native.callback, so this object must be exposed to the page under the name "native".
 */
public class WebKitJavascriptInterfacesManager implements JavascriptInterfacesManager {

    private WebkitWebViewImpl webView;

    private static final Pattern jsFunctionPattern =  Pattern.compile("^([a-zA-Z0-9_]+)\\s=\\sfunction\\(([a-zA-Z,\\s]+)\\)");

    private Set<JavascriptInterface> interfaces = new HashSet<>();

    public WebKitJavascriptInterfacesManager(WebkitWebViewImpl webView) {
        this.webView = webView;
    }

    /*
 * Js native interface method:
 * Called by javascript code to run a function of a registered JavascriptInterface,
 * looked up by its simple class name, with the given JSON arguments
 */
    @Override
    @android.webkit.JavascriptInterface
    public void execute(final String className, final String functionName, String jsonArguments) {

        // WebView calls bridge methods on its own background thread, not the UI thread. The lookup
        // matches the simple class name that getInitialScript wrote into the call. An unknown name
        // is ignored without any error.
        JavascriptInterface ji = findJavascriptInterfaceByClassName(className);

        if (ji != null) {
            try {
                // If the arguments are malformed JSON, only the stack trace is printed and the
                // function is not run.
                ji.execute(functionName, new JSONObject(jsonArguments));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
/*
 * Js native interface method:
 * Called by javascript code when document load is complete
 */
    @Override
    @android.webkit.JavascriptInterface
    public void onContentLoaded() {
        this.webView.setState(WebView.STATE_FINISHED);
    }
/*
 * Js native interface method:
 * Generates a unique callback id
 */
    @Override
    @android.webkit.JavascriptInterface
    public String getCallbackId() {
        // A random UUID keeps the ids of concurrent pending callbacks apart.
        return String.valueOf(UUID.randomUUID());
    }

    @Override
    public void add(JavascriptInterface ji) {
        interfaces.add(ji);
    }

    /**
     * The order matters. The callback registry comes first, then the namespaces, then the
     * functions, because "a.b.f = ..." fails while a.b is still undefined. Running this again
     * empties native.callback and drops any callbacks still pending.
     */
    public String getInitialScript()
    {
        // generates javascript exposing the registered interfaces
        StringBuilder builder = new StringBuilder();

        // reset the callback registry of the native object
        builder.append("native.callback={};");

        // generate javascript to declare all namespaces defined by the interfaces
        builder.append(generateNamespaces());

        // for every interface in interfaces
        for (JavascriptInterface ji : interfaces){
            String namespace = ji.getNamespace();

            // for every method in interface
            if (ji.getMethods() != null){
                for (JavascriptFunction function : ji.getMethods()){

                    String name = function.getName();
                    List<JavascriptArgument> arguments = function.getArguments();

                    // With namespace "app" and function "send" this writes "app.send =
                    // function(...". Without a namespace the function is assigned under its bare
                    // name.
                    if (namespace != null)
                    {
                        // write namespace
                        builder.append(namespace + ".");
                    }

                    StringBuilder callbackScript = new StringBuilder();

                    // write function name and arguments
                    builder.append(name + " = function(");
                    for (int k = 0; k < arguments.size(); k++)
                    {
                        if (k != 0)
                            builder.append(",");
                        JavascriptArgument argument = arguments.get(k);
                        builder.append(argument.getName());

                        if (argument.getType().equalsIgnoreCase("callback"))
                        {

                            // The callback is stored under a fresh id before native.execute runs.
                            // Only the id string is passed to Java, and the function itself stays
                            // in native.callback under that id.
                            callbackScript.append("var " + argument.getName() + "Id = native.getCallbackId();");
                            callbackScript.append("native.callback[" + argument.getName() + "Id] = " + argument.getName() + ";");
                        }
                    }

                    // write function body: arguments decoding, callback definition and native.execute method to send data back to java
                    //  for now only commonly used arguments types are supported (callback, array, object and primitive)
                    builder.append("){");
                    builder.append(callbackScript);
                    builder.append("native.execute(");
                    // This uses the same getSimpleName() value that
                    // findJavascriptInterfaceByClassName compares. Two interfaces with the same
                    // simple name cannot be told apart.
                    builder.append("'" + ji.getClass().getSimpleName() + "',");
                    builder.append("'" + name + "',");
                    builder.append("'{");
                    for (int k = 0; k < arguments.size(); k++)
                    {
                        if (k != 0)
                            builder.append(",");
                        JavascriptArgument argument = arguments.get(k);
                        if (argument.getType().equalsIgnoreCase("callback"))
                        {
                            builder.append("\\'" + argument.getName() + "\\'=\\''+" + argument.getName() + "Id+'\\'");
                        }
                        else if (argument.getType().equalsIgnoreCase("array"))
                        {
                            builder.append("\\'" + argument.getName() + "\\'='+JSON.stringify(" + argument.getName() + ")+'");
                        }
                        else if (argument.getType().equalsIgnoreCase("object"))
                        {
                            builder.append("\\'" + argument.getName() + "\\'='+JSON.stringify(" + argument.getName() + ")+'");
                        }
                        else
                        {
                            // Primitive and unknown types go through String(), so numbers and
                            // booleans arrive as strings.
                            builder.append("\\'" + argument.getName() + "\\'='+JSON.stringify(String(" + argument.getName() + "))+'");
                        }

                    }
                    builder.append("}');};");
                }
            }
        }

        return builder.toString();
    }

    /*
    * generate namespaces from interfaces defined
    */
    private String generateNamespaces()
    {
        // A list keeps each parent before its children, which the declarations rely on. Duplicates
        // are filtered in addNamespace.
        ArrayList<String> namespaces = new ArrayList<>();
        for (JavascriptInterface ji : interfaces){
            String suffix = ji.getNamespace();
            if (suffix != null){
                //split namespace so we can add all layers
                String[] parts = suffix.split("\\.");

                if (parts.length > 0){
                    StringBuilder builder = new StringBuilder();
                    // For example, "a.b.c" adds "a", "a.b" and "a.b.c", which gives
                    // "a={};a.b={};a.b.c={};".
                    for (int i = 0 ; i < parts.length ; i++){
                        builder.append(parts[i]);
                        addNamespace(namespaces, builder.toString());
                        builder.append(".");
                    }
                }else{
                    addNamespace(namespaces, suffix);
                }
            }
        }

        return namespacesToString(namespaces);
    }

    private boolean addNamespace(ArrayList<String> namespaces, String namespace)
    {
        //avoid duplicates
        if (!namespaces.contains(namespace) && !namespace.equalsIgnoreCase("native")){
            return namespaces.add(namespace);
        }else {
            return false;
        }
    }

    private String namespacesToString(ArrayList<String> namespace)
    {
        StringBuilder builder = new StringBuilder();
        for(String str : namespace){
            builder.append(str + "={};");
        }
        return builder.toString();
    }
    /*
 * This function generates a "nativeReady" event to advise web view that JS native interface is initialized
 */
    public String getNativeReadyScript()
    {
        // Both flags are true, so the event bubbles and is cancelable. Pages listen for
        // 'nativeReady' on document.
        return "var event = document.createEvent('Event');"
                + "event.initEvent('nativeReady', true, true);"
                + "document.dispatchEvent(event);";
    }

    /*
    * Utilities methods
     */
    private String[] parseJavascriptFunctionArguments(String arguments)
    {
        return arguments.replace(" ", "").split(",");
    }

    private JavascriptInterface findJavascriptInterfaceByClassName(String name){
        for (JavascriptInterface ji : interfaces){
            if (ji.getClass().getSimpleName().equals(name)){
                return ji;
            }
        }
        return null;
    }
}
