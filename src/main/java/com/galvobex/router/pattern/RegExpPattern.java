/*
 * Matches a URL against a regular expression that may occur anywhere in it, because find is used,
 * so the expression users fits any URL containing that text. The match result is always null.
 */
package com.galvobex.router.pattern;

import com.galvobex.router.Matcher;
import com.galvobex.router.Pattern;

public class RegExpPattern implements Pattern<String, Void>{

    private java.util.regex.Pattern pattern;

    public RegExpPattern(String regExp) {
        pattern = java.util.regex.Pattern.compile(regExp);
    }

    public RegExpPattern(java.util.regex.Pattern pattern) {
        this.pattern = pattern;
    }

    @Override
    public Matcher<Void> match(String url) {
        final java.util.regex.Matcher matcher = pattern.matcher(url);
        return new Matcher<Void>() {
            @Override
            public boolean matches() {
                // find advances on each call, so asking twice looks for a later occurrence.
                return matcher.find();
            }

            @Override
            public Void getResult() {
                return null;
            }
        };
    }
}
