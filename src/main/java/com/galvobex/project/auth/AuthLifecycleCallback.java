/*
 * Lifecycle events that AuthLifecycle forwards to its single registered callback.
 */
package com.galvobex.project.auth;

public interface AuthLifecycleCallback {

    void resume();

    void pause();

    void destroy();
}
