/*
 * Holds one process-wide AppPreferences that is set once through init. getPreferences throws until
 * init has run, and a second init also throws, so init must come before any reader.
 */
package com.galvobex.project.preferences;

public class AppPreferencesProvider {

    /**
     * volatile so the value written by init is seen by other threads.
     */
    static volatile AppPreferencesProvider instance;

    public static void init(AppPreferences appPreferences) {
        if (instance != null) {
            throw new RuntimeException("AppPreferencesProvider already initialized");
        }
        instance = new AppPreferencesProvider(appPreferences);
    }

    public static AppPreferences getPreferences() {
        if (instance == null) {
            throw new RuntimeException("AppPreferencesProvider is not initialized. Call init()");
        }
        return instance.prefs;
    }


    private AppPreferences prefs;

    private AppPreferencesProvider(AppPreferences appPreferences) {
        prefs = appPreferences;
    }



}
