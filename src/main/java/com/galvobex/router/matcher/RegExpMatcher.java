/*
 * Holds a java.util.regex matcher for one URL. Each matches call runs find again and moves on to
 * the next occurrence, and getResult exposes the groups of the last find.
 */
package com.galvobex.router.matcher;

import com.galvobex.router.Matcher;

import java.util.regex.Pattern;

public class RegExpMatcher implements Matcher<java.util.regex.Matcher>{
    private java.util.regex.Matcher result;

    public RegExpMatcher(Pattern pattern, String url) {
        result = pattern.matcher(url);
    }

    @Override
    public boolean matches() {
        return result.find();
    }

    @Override
    public java.util.regex.Matcher getResult() {
        return result;
    }
}
