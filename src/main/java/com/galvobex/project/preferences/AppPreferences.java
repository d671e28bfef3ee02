package com.galvobex.project.preferences;

/**
 * Persisted app settings, reached through AppPreferencesProvider.
 */
public interface AppPreferences {

    void setNotificationsEnabled(boolean b);

    boolean isNotificationsEnabled();

    void setStore(Store store);

    Store getStore();

    void disbaleOnBoading();

    boolean isOnBoardingRequired();

    void setNote(String note);

    String getNote();

}
