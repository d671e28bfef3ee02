/*
 * A second router that maps URL patterns straight to Route handlers and has no not-found fallback.
 * getRoute scans the patterns in insertion order through RoutesMatcherV2 and returns the first
 * matching handler, or null. The caller then invokes get on that handler itself.
 */
package com.galvobex.router;

import java.util.LinkedHashMap;
import java.util.Map;

public class RouterV2 {
    private Map<Pattern<String, ?>, Route<?, ?>> routes = new LinkedHashMap();

    public <T> void addRoute(Pattern<String, T> pattern, Route<T, ?> route) {
        routes.put(pattern, route);
    }

    public Route<?, ?> getRoute(String url) {
        RoutesMatcherV2 routesMatcherV2 = new RoutesMatcherV2(routes, url);
        if(routesMatcherV2.matches()) return routesMatcherV2.getResult();
        return null;
    }

    /**
     * Produces a T from the URL and an R; the router never calls get itself.
     */
    public interface Route<R, T> {
        T get(String url, R r);
    }

    public static class RoutesMatcherV2 implements Matcher<Route<?, ?>>{
        private Map<Pattern<String, ?>, Route<?, ?>> routes;
        private String url;
        private Route<?, ?> result;

        public RoutesMatcherV2(Map<Pattern<String, ?>, Route<?, ?>> routes, String url) {
            this.routes = routes;
            this.url = url;
        }

        @Override
        public boolean matches() {
            for (Pattern<String, ?> pattern : routes.keySet()) {
                Matcher<?> matcher = pattern.match(url);
                Route<?, ?> route = routes.get(pattern);
                // A pattern whose match returns null is skipped, and the first true ends the scan,
                // so later patterns that would also match are never tried.
                if (matcher != null && matcher.matches()) {
                    result = route;
                    return true;
                }
            }
            return false;
        }

        @Override
        public Route<?, ?> getResult() {
            return result;
        }
    }
}
