package com.galvobex.project.auth;

/**
 * Forwards lifecycle events to at most one callback; each event is a no-op until a callback is
 * set.
 */
public class AuthLifecycle {

    private AuthLifecycleCallback callback;

    public void setCallback(AuthLifecycleCallback callback) {
        // A later call replaces the earlier callback, which is destroyed first, so only the most
        // recent one receives events.
        if (this.callback != null) this.callback.destroy();
        this.callback = callback;
    }

    public void resume() {
        if (callback != null) {
            callback.resume();
        }
    }

    public void pause() {
        if (callback != null) {
            callback.pause();
        }
    }

    public void destroy() {
        if (callback != null) {
            callback.destroy();
        }
    }
}
