/*
 * Receives session start and end notifications, delivered through AuthWrapper only while resumed.
 */
package com.galvobex.project.auth;

public interface AuthObserver {

    void onSessionStarted();

    void onSessionEnded();
}
