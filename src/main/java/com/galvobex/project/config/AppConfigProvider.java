/*
 * Holds one process-wide AppConfig: init must run exactly once before getConfig, otherwise either
 * call throws RuntimeException.
 */
package com.galvobex.project.config;

public class AppConfigProvider {

    /**
     * Assigned only by init; once set, a second init fails rather than replacing it.
     */
    static volatile AppConfigProvider instance;

    private AppConfig config;

    public static void init(AppConfig config) {
        if (instance != null) {
            throw new RuntimeException("AppConfigProvider already initialized");
        }
        instance = new AppConfigProvider(config);
    }

    public static AppConfig getConfig() {
        if (instance == null) {
            throw new RuntimeException("AppConfigProvider is not initialized. Call init()");
        }
        return instance.config;
    }

    private AppConfigProvider(AppConfig config) {
        this.config = config;
    }
}
