/*
 * Holds back session events for one AuthObserver and delivers them only while its lifecycle is
 * resumed. startSession and endSession record the latest action, and tryRefresh fires it at most
 * once, either at once or on the next resume.
 */
package com.galvobex.project.auth;

class AuthWrapper implements AuthLifecycleCallback {

    private enum ACTION {
        SESSION_STARTED,
        SESSION_ENDED
    }

    private boolean isResumed = false;
    private boolean canRefresh = false;
    private ACTION action;

    private final AuthService authService;
    private final AuthObserver authObserver;

    public AuthWrapper(AuthService authService, AuthObserver authObserver) {
        this.authService = authService;
        this.authObserver = authObserver;
    }

    public AuthObserver getAuthObserver() {
        return authObserver;
    }

    @Override
    public void resume() {
        isResumed = true;
        tryRefresh();
    }

    @Override
    public void pause() {
        isResumed = false;
    }

    @Override
    public void destroy() {
        authService.remove(this);
    }

    public void startSession() {
        canRefresh = true;
        action = ACTION.SESSION_STARTED;
        tryRefresh();
    }

    public void endSession() {
        canRefresh = true;
        action = ACTION.SESSION_ENDED;
        tryRefresh();
    }

    private void tryRefresh() {
        // Only the last event survives a pause: start then end while paused delivers just
        // onSessionEnded on resume.
        if (isResumed && canRefresh) {
            // Cleared before notifying, so a later resume without a new event delivers nothing
            // again.
            canRefresh = false;
            if (action == ACTION.SESSION_STARTED) {
                authObserver.onSessionStarted();
            } else if (action == ACTION.SESSION_ENDED) {
                authObserver.onSessionEnded();
            }
        }
    }
}
