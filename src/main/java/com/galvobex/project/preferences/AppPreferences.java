/*
 * Declares the persisted user settings: push opt-in, chosen store, onboarding state and one saved
 * note text.
 */
package com.galvobex.project.preferences;

public interface AppPreferences {

    void setNotificationsEnabled(boolean enabled);

    boolean isNotificationsEnabled();

    void setStore(Store store);

    Store getStore();

    void disableOnBoarding();

    boolean isOnBoardingRequired();

    void setNote(String note);

    String getNote();

}
