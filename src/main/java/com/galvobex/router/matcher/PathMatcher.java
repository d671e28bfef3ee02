/*
 * Decides whether a URL's path segments fit a pattern's segments. Segments are compared one by
 * one, ignoring case, and a segment that starts with * accepts everything from that point on.
 */
package com.galvobex.router.matcher;

import com.galvobex.router.Matcher;

public class PathMatcher implements Matcher<Void> {

    private String[] patternSegments;
    private String[] pathSegments;

    public PathMatcher(String[] patternSegments, String[] pathSegments) {
        this.patternSegments = patternSegments;
        this.pathSegments = pathSegments;
    }

    @Override
    public boolean matches() {
        // "/" path
        if(pathSegments.length <= 0 || patternSegments.length <= 0) {
            // all routes
            if(patternSegments.length > 0 && patternSegments[0].charAt(0) == '*') return true;
            // With no leading wildcard, an empty side matches only an empty side: pattern [] fits
            // path / but not /a.
            return pathSegments.length == 0 && patternSegments.length == 0;
        }
        // other
        int i = 0;
        for(i = 0; i < patternSegments.length; i++) {
            // all left segments
            String patternSegment = patternSegments[i];
            if(patternSegment.length() > 0 && patternSegment.charAt(0) == '*') return true;
            // check if equals
            String actual = pathSegments.length > i ? pathSegments[i] : "";
            if(!patternSegment.equalsIgnoreCase(actual)) return false;
        }
        // Leftover path segments fail the match: pattern [a] with path [a, b] ends with i = 1, and
        // 2 <= 1 is false.
        return pathSegments.length <= i;
    }

    @Override
    public Void getResult() {
        return null;
    }
}
