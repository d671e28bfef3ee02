/*
 * Wraps one result of type T behind getResult; Route hands one out.
 */
package com.galvobex.router;

public interface MatchResult<T> {
    T getResult();
}
