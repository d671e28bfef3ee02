/*
 * Tracks whether push notifications are on by combining the system per-app notification setting
 * with the in-app opt-in stored through AppPreferencesProvider, and sets Batch's notification
 * types to match. init must run before get, and AppPreferencesProvider must be initialized before
 * any toggle or status call. When the system setting blocks enabling, the listener is asked to
 * open settings, and the resume callback finishes the enable once the user comes back with
 * notifications allowed. Only one optional listener is held.
 */
package com.galvobex.project.push;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;

import com.batch.android.Batch;
import com.batch.android.PushNotificationType;
import com.galvobex.project.preferences.AppPreferencesProvider;

import java.util.EnumSet;

public class PushManager implements Application.ActivityLifecycleCallbacks {

    /**
     * volatile so the instance set by init is visible on other threads.
     */
    static volatile PushManager instance;

    public static void init(Context ctx) {
        if (instance != null) {
            throw new RuntimeException("PushManager already initialized");
        }
        instance = new PushManager(ctx);
    }

    public static @NonNull
    PushManager get() {
        if (instance == null) {
            throw new RuntimeException("PushManager is not initialized. Call init()");
        }
        return instance;
    }


    private Listener listener;
    // Set when enablePush sent the user to the system settings, so the next resume finishes it.
    private boolean enableOnResume;
    private final NotificationManagerCompat notificationManagerCompat;
    private final String packageName;
    /**
     * App uid, sent in the settings intent only on older Android versions.
     */
    private final int appUid;

    private PushManager(Context ctx) {
        notificationManagerCompat = NotificationManagerCompat.from(ctx);
        packageName = ctx.getPackageName();
        appUid = ctx.getApplicationInfo().uid;
    }

    /**
     * With the system setting off, isPushEnabled is false, so toggle goes to enablePush, which
     * asks for settings.
     */
    public void toggle() {
        if (isPushEnabled()) {
            disablePush();
        } else {
            enablePush();
        }
    }

    public void disablePush() {
        // Clears any pending enable so that a later resume cannot turn push back on after an
        // explicit opt-out.
        enableOnResume = false;
        AppPreferencesProvider.getPreferences().setNotificationsEnabled(false);
        Batch.Push.setNotificationsType(EnumSet.of(PushNotificationType.NONE));
        if (listener != null) {
            listener.onPushDisabled();
        }
    }

    public void enablePush() {
        // Only the system setting is checked here; the in-app flag is the thing this branch sets.
        if (isPushFromSettingsEnabled()) {
            AppPreferencesProvider.getPreferences().setNotificationsEnabled(true);
            Batch.Push.setNotificationsType(EnumSet.allOf(PushNotificationType.class));
            if (listener != null) {
                listener.onPushEnabled();
            }
        } else {
            // Stays set until a resume finds the system setting on, or until disablePush clears
            // it.
            enableOnResume = true;
            if (listener != null) {
                listener.onRequireSettings();
            }
        }
    }

    public boolean isPushEnabled() {
        // Both must hold: system notifications allowed and the stored opt-in, which defaults to
        // true.
        return isPushFromSettingsEnabled() && AppPreferencesProvider.getPreferences().isNotificationsEnabled();
    }

    private boolean isPushFromSettingsEnabled() {
        return notificationManagerCompat.areNotificationsEnabled();
    }

    public Intent getSettingsIntent() {
        Intent intent = new Intent();
        // SDK_INT above N_MR1 means API 26 or later, which has the public settings action and
        // package extra; older versions use the raw action string with package and uid extras.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, packageName);
        } else {
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("app_package", packageName);
            intent.putExtra("app_uid", appUid);
        }
        return intent;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onPushDisabled();

        void onPushEnabled();

        void onRequireSettings();
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {

    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {

    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        // After the user was sent to the settings to enable push, the first resume with system
        // notifications allowed enables it. An in-app opt-out stays as it is.
        if(enableOnResume && isPushFromSettingsEnabled() && !isPushEnabled()) {
            // Cleared before enablePush so it cannot fire again; since the system setting is now
            // on, enablePush takes its enabling branch.
            enableOnResume = false;
            enablePush();
        }
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {

    }
}
