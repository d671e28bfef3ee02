/*
 * Stores the chosen language code in private shared preferences and builds contexts whose
 * configuration uses it. init has to run first, since every other method reads the preferences and
 * default language it sets.
 */
package com.galvobex.project.locale;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * Keeps the app's language in preferences and wraps contexts so their resources use it.
 */
public class LocaleManager {

    private static final String PREFERENCES_NAME = "LocaleManager";
    private static final String KEY_LANGUAGE = "KEY_LANGUAGE";

    private static SharedPreferences preferences;
    private static String defaultLanguage;

    public static void init(Context context, String defaultLanguage) {
        preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        LocaleManager.defaultLanguage = defaultLanguage;
    }

    public static String getLanguage() {
        // The default given to init is returned until a language has been saved.
        return preferences.getString(KEY_LANGUAGE, defaultLanguage);
    }

    public static Context setLocale(Context context) {
        return updateResources(context, getLanguage());
    }

    public static Context setNewLocale(Context context, String language) {
        // commit writes synchronously, so the new language is stored before the wrapped context is
        // returned.
        preferences.edit().putString(KEY_LANGUAGE, language).commit();
        return updateResources(context, language);
    }

    private static Context updateResources(Context context, String language) {
        // The configuration is copied so the given context keeps its own. Callers have to use the
        // returned context, because the given one is not changed.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(new Locale(language));
        return context.createConfigurationContext(configuration);
    }
}
