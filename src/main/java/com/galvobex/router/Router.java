/*
 * Maps URL strings to commands. Each lookup builds a RoutesMatcher over the patterns, which are
 * kept in registration order, and takes the first pattern that matches. getRoute returns that
 * command and navigate runs it; when nothing matches, both fall back to the not-found command.
 */
package com.galvobex.router;

import com.galvobex.router.matcher.RoutesMatcher;

import java.util.LinkedHashMap;
import java.util.Map;

public class Router {

    private String name;
    /**
     * Registration order decides which route wins when several match. Re-adding the same pattern
     * object replaces its command but keeps its place.
     */
    private Map<Pattern<String, ?>, RouterCommand<?>> routes = new LinkedHashMap<>();
    private RouterCommand<?> notFoundCommand;

    public Router() {
    }

    public Router(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public <T> void addRoute(Pattern<String, T> pattern, RouterCommand<T> routeCommand) {
        routes.put(pattern, routeCommand);
    }

    public void setNotFoundCommand(RouterCommand<?> notFoundCommand) {
        this.notFoundCommand = notFoundCommand;
    }

    public <T> RouterCommand<T> getRoute(String route) {
        RoutesMatcher routesMatcher = new RoutesMatcher(routes, route);
        if (routesMatcher.matches()) {
            // The cast is unchecked, so a wrong T shows up only where the caller uses the command.
            return (RouterCommand<T>) routesMatcher.getResult().getCommand();
        } else if (notFoundCommand != null) {
            return (RouterCommand<T>) notFoundCommand;
        }
        return null;
    }

    public void navigate(String route) {
        RoutesMatcher routesMatcher = new RoutesMatcher(routes, route);
        if (routesMatcher.matches()) {
            routesMatcher.getResult().runCommand();
        } else if (notFoundCommand != null) {
            notFoundCommand.execute(route, null);
        }
    }
}
