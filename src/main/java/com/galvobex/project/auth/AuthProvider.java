/*
 * Holds one process-wide AuthService: init must run once before any getService call, and a second
 * init or an early getService throws RuntimeException.
 */
package com.galvobex.project.auth;

public class AuthProvider {

    /**
     * Set once by init and never cleared.
     */
    static volatile AuthProvider instance;

    private AuthService service;

    public static void init(AuthService service) {
        if (instance != null) {
            throw new RuntimeException("AuthProvider already initialized");
        }
        instance = new AuthProvider(service);
    }

    public static AuthService getService() {
        if (instance == null) {
            throw new RuntimeException("AuthProvider is not initialized. Call init()");
        }
        return instance.service;
    }

    private AuthProvider(AuthService service) {
        this.service = service;
    }
}
