/*
 * Unit tests of the router library that need no Android. Router runs the RouterCommand of the
 * first added pattern that matches a URL, or its not-found command when none does. RouterV2
 * returns the first matching typed Route for the caller to invoke. Each command built by command
 * appends its name and route to ran, so the order of navigations can be compared. PathPattern and
 * RegExpPattern are tested for how they match URLs.
 */
package com.galvobex.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.galvobex.router.pattern.PathPattern;
import com.galvobex.router.pattern.RegExpPattern;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/**
 * The router library.
 */
public class RouterTest {

    /**
     * Starts empty in each test, as JUnit creates a new instance for every test method.
     */
    private final List<String> ran = new ArrayList<>();

    private RouterCommand<Void> command(String name) {
        // Each entry is the name, a space, then the URL the command ran for.
        return (route, result) -> ran.add(name + " " + route);
    }

    @Test
    public void firstAddedMatchWinsAndNavigateRunsIt() {
        Router router = new Router();
        RouterCommand<Void> account = command("account");
        router.addRoute(new PathPattern("/account/*"), account);
        router.addRoute(new PathPattern("*"), command("any"));
        router.setNotFoundCommand(command("none"));
        // Both patterns match, but the account route was added first, so it is the one returned.
        assertSame(account, router.getRoute("http://h/account/orders"));

        router.navigate("http://h/ACCOUNT/orders/5");
        router.navigate("http://h/women");
        // Text that is no URL matches neither pattern, so the not-found command runs.
        router.navigate("not a url");
        assertEquals(List.of("account http://h/ACCOUNT/orders/5", "any http://h/women", "none not a url"), ran);
    }

    @Test
    public void withoutAMatchOrNotFoundCommandThereIsNoRoute() {
        Router router = new Router();
        router.addRoute(new PathPattern("/login"), command("login"));
        // With no match and no not-found command the route is null, and navigate then runs
        // nothing.
        assertNull(router.getRoute("http://h/logout"));
        router.navigate("http://h/logout");
        assertTrue(ran.isEmpty());
    }

    @Test
    public void routerV2GivesTheTypedRouteOfTheFirstMatch() {
        RouterV2 router = new RouterV2();
        RouterV2.Route<Void, String> login = (url, nothing) -> "login:" + url;
        router.addRoute(new PathPattern("/login"), login);
        router.addRoute(new RegExpPattern("log"), (RouterV2.Route<Void, String>) (url, nothing) -> "regexp");
        assertEquals("login:http://h/login", ((RouterV2.Route<Void, String>) router.getRoute("http://h/login")).get("http://h/login", null));
        // blog does not match /login but contains log, so the second route's regexp matches.
        assertEquals("regexp", ((RouterV2.Route<Void, String>) router.getRoute("http://h/blog")).get("http://h/blog", null));
        assertNull(router.getRoute("http://h/women"));
    }

    @Test
    public void pathPatternsMatchSegmentsWithoutCase() {
        // Case is ignored and the query string plays no part in matching.
        assertTrue(new PathPattern("/Cart/Pay").match("https://h/cart/pay?x=1").matches());
        assertTrue(new PathPattern("/cart/*").match("https://h/cart/done/7").matches());
        // A pattern without * must cover the whole path: /cart fails for a longer path, and a
        // longer pattern fails for a shorter path.
        assertFalse(new PathPattern("/cart").match("https://h/cart/done").matches());
        assertFalse(new PathPattern("/cart/pay").match("https://h/cart").matches());
        assertTrue(new PathPattern("/").match("https://h/").matches());
        // An empty pattern matches a URL with no path at all, while / does not match a path with a
        // segment.
        assertTrue(new PathPattern("").match("https://h").matches());
        assertFalse(new PathPattern("/").match("https://h/women").matches());
        // Even * does not match text that is not a URL.
        assertFalse(new PathPattern("*").match("no url").matches());
    }

    @Test
    public void regExpPatternsMatchAnywhereInTheUrl() {
        assertTrue(new RegExpPattern("done/\\d+").match("https://h/cart/done/17?x").matches());
        // The regexp is searched for anywhere in the full URL, so ^ anchors to the start of the
        // whole URL, not of its path.
        assertFalse(new RegExpPattern("^done").match("https://h/cart/done/17").matches());
    }
}
