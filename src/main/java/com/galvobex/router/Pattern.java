/*
 * Turns an input into a Matcher; the routers key their routes by these.
 */
package com.galvobex.router;

public interface Pattern<InputType, ResultType> {
    Matcher<ResultType> match(InputType input);
}
