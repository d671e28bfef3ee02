package com.galvobex.webview;

/**
 * One named argument of a JavascriptFunction. The type tells the generated script how to pass the
 * value: "callback", "array", "object", or any other name for a primitive.
 */
public class JavascriptArgument {

    private final String name;
    private final String type;

    /**
     * Neither value is checked, so a misspelt type is treated as a primitive.
     */
    public JavascriptArgument(String name, String type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }
}
