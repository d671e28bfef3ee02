/*
 * Runs for a matched URL, given that URL and the pattern's match result, which is null for
 * PathPattern and RegExpPattern.
 */
package com.galvobex.router;

public interface RouterCommand<ResultType> {
    void execute(String route, ResultType result);
}
