/*
 * Exposes a MatchResult of unknown type; it is separate from RouterV2.Route.
 */
package com.galvobex.router;

public interface Route {
    MatchResult<?> getResult();
}
