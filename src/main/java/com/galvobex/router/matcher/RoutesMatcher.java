/*
 * Finds the first route whose pattern matches a URL, scanning the map in its iteration order. It
 * packs the URL, the command and the matcher into a RoutesMatcherResult, which Router uses to
 * fetch or run that command.
 */
package com.galvobex.router.matcher;

import com.galvobex.router.Matcher;
import com.galvobex.router.Pattern;
import com.galvobex.router.RouterCommand;

import java.util.Map;

public class RoutesMatcher implements Matcher<RoutesMatcher.RoutesMatcherResult> {

    private Map<Pattern<String, ?>, RouterCommand<?>> routes;
    private String url;
    /**
     * Stays null until matches returns true, so calling getResult before that, or after a miss,
     * gives null.
     */
    private RoutesMatcherResult result;

    public RoutesMatcher(Map<Pattern<String, ?>, RouterCommand<?>> routes, String url) {
        this.routes = routes;
        this.url = url;
    }

    @Override
    public boolean matches() {
        for (Pattern<String, ?> pattern : routes.keySet()) {
            Matcher<?> matcher = pattern.match(url);
            RouterCommand<?> command = routes.get(pattern);
            if (matcher != null && matcher.matches()) {
                result = new RoutesMatcherResult(url, command, matcher);
                return true;
            }
        }
        return false;
    }

    @Override
    public RoutesMatcherResult getResult() {
        return result;
    }

    public static class RoutesMatcherResult {

        private String url;
        /**
         * Raw types let execute accept whatever the matcher produced without checking it against
         * the command's type parameter.
         */
        private RouterCommand command;
        private Matcher matcher;

        public RoutesMatcherResult(String url, RouterCommand command, Matcher matcher) {
            this.url = url;
            this.command = command;
            this.matcher = matcher;
        }

        public RouterCommand getCommand() {
            return command;
        }

        public void runCommand() {
            // For PathMatcher, and for matchers from RegExpPattern, the result passed here is
            // null.
            command.execute(url, matcher.getResult());
        }
    }
}
