/*
 * One match attempt: call matches first, then getResult for what it produced.
 */
package com.galvobex.router;

public interface Matcher<ResultType> {
    boolean matches();
    ResultType getResult();
}
