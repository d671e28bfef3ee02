package com.galvobex.router.pattern;

import com.galvobex.router.Matcher;
import com.galvobex.router.Pattern;
import com.galvobex.router.matcher.PathMatcher;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Arrays;

public class PathPattern implements Pattern<String, Void> {

    private String patternString;

    public PathPattern(String pattern) {
        this.patternString = pattern;
    }

    public String[] parsePattern(String pattern) {
        return cleanSegments(splitToSegments(pattern));
    }

    public String[] parseInput(URI uri) {
        return cleanSegments(splitToSegments(uri.getPath()));
    }

    public URI getUri(String url) {
        URL urlObj;
        try {
            // A string with no scheme, such as /users/1, throws MalformedURLException here and so
            // can never match.
            urlObj = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return null;
        }

        try {
            return urlObj.toURI();
        } catch (URISyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public Matcher<Void> match(String input) {
        URI uri = getUri(input);
        // The pattern string is split again on every call.
        if (uri != null)
            return new PathMatcher(parsePattern(patternString), parseInput(uri));
        else
            return new Matcher<Void>() {
                @Override
                public Void getResult() {
                    return null;
                }

                @Override
                public boolean matches() {
                    return false;
                }
            };
    }

    protected String[] splitToSegments(String path) {
        // String.split drops trailing empty strings: /a/b/ gives [, a, b] and / gives an empty
        // array.
        return path.split("/");
    }

    protected String[] cleanSegments(String[] segments) {
        // Removes only the empty segment left by a leading slash; an empty segment in the middle,
        // as in a//b, stays.
        return segments.length > 0 && segments[0].isEmpty() ? Arrays.copyOfRange(segments, 1, segments.length) : segments;
    }
}
