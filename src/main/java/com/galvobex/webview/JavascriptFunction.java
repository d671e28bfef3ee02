/*
 * Describes a function that JavaScript can call: a name plus an argument list that starts empty
 * and grows through addArgument.
 */
package com.galvobex.webview;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents one available function from JavaScript to execute via native code.
 */
public class JavascriptFunction {

    private final String name;
    private final List<JavascriptArgument> arguments;

    public JavascriptFunction(String name) {
        this(name, new String[] {});
    }

    public JavascriptFunction(String name, String[] argNames) {
        this.name = name;
        this.arguments = new ArrayList<>();
    }

    public String getName() {
        return name;
    }

    public List<JavascriptArgument> getArguments() {
        // Returns the live list, so changes made through it show up in this function.
        return arguments;
    }

    public void addArgument(JavascriptArgument argument) {
        arguments.add(argument);
    }
}
