/*
 * Stores the AppPreferences values in the context's default SharedPreferences, one key per
 * setting. Each setter writes with commit(), which saves synchronously before returning, and each
 * getter supplies a default for a key that was never written.
 */
package com.galvobex.project.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SharedAppPreferences implements AppPreferences {

    private static final String KEY_NOTIFICATIONS_ENABLED = "KEY_NOTIFICATIONS_ENABLED";
    private static final String KEY_LAST_NOTE = "KEY_LAST_NOTE";
    private static final String KEY_STORE = "KEY_STORE";
    private static final String KEY_ONBOARDING = "KEY_ONBOARDING";

    private final SharedPreferences preferences;

    public SharedAppPreferences(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    @Override
    public void setNotificationsEnabled(boolean enabled) {
        preferences.edit().putBoolean(KEY_NOTIFICATIONS_ENABLED, enabled).commit();
    }

    @Override
    public boolean isNotificationsEnabled() {
        // Notifications count as enabled until the user turns them off.
        return preferences.getBoolean(KEY_NOTIFICATIONS_ENABLED, true);
    }

    @Override
    public void setStore(Store store) {
        // The enum constant name is what gets saved, so renaming a Store constant makes an old
        // saved value fail in Store.valueOf with IllegalArgumentException.
        preferences.edit().putString(KEY_STORE, store.name()).commit();
    }

    @Override
    public Store getStore() {
        String name = preferences.getString(KEY_STORE, null);
        // With nothing saved, the women store is the default.
        return name != null ? Store.valueOf(name) : Store.FOR_WOMEN;
    }

    @Override
    public void disableOnBoarding() {
        preferences.edit().putBoolean(KEY_ONBOARDING, false).commit();
    }

    @Override
    public boolean isOnBoardingRequired() {
        // Onboarding is required until disableOnBoarding() stores false.
        return preferences.getBoolean(KEY_ONBOARDING, true);
    }

    @Override
    public void setNote(String note) {
        preferences.edit().putString(KEY_LAST_NOTE, note).commit();
    }

    @Override
    public String getNote() {
        // A note that was never saved reads as an empty string.
        return preferences.getString(KEY_LAST_NOTE, "");
    }


}
