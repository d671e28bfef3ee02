/*
 * Covers push notifications through the PushManager singleton. Its on/off state combines the app's
 * own preference with the system notification setting and is mirrored into Batch's notification
 * types. The tests also cover the system settings screen that MoreActivity opens when
 * notifications are blocked, and the re-check done when HomePageActivity starts. Finally, Batch's
 * notification interceptor adds a LauncherActivity content intent only for deeplinks to a
 * supported host. State is shared through PushManager, the app preferences and the
 * NotificationManager shadow, which systemAllowsNotifications changes.
 */
package com.galvobex.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;

import com.batch.android.Batch;
import com.batch.android.PushNotificationType;
import com.galvobex.project.preferences.AppPreferencesProvider;
import com.galvobex.project.push.PushManager;
import com.galvobex.project.ui.activity.HomePageActivity;
import com.galvobex.project.ui.activity.LauncherActivity;
import com.galvobex.project.ui.activity.MoreActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.EnumSet;

/**
 * Push settings and push links.
 */
public class PushTest extends AppTest {

    /**
     * Changes only the system-level switch in the NotificationManager shadow, leaving the app's
     * own preference as it is.
     */
    private static void systemAllowsNotifications(boolean allowed) {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(allowed);
    }

    @Test
    public void toggleFollowsTheAppChoiceAndTheSystemSetting() {
        PushManager push = PushManager.get();
        // The first toggle is expected to turn push off, so push starts out enabled here. Batch
        // then gets NONE, and the second toggle gives it every type.
        push.toggle();
        assertFalse(push.isPushEnabled());
        assertEquals(EnumSet.of(PushNotificationType.NONE), Batch.Push.getNotificationsType());
        push.toggle();
        assertTrue(push.isPushEnabled());
        assertTrue(AppPreferencesProvider.getPreferences().isNotificationsEnabled());
        assertEquals(EnumSet.allOf(PushNotificationType.class), Batch.Push.getNotificationsType());

        // The app preference is still on, yet a block at system level alone makes isPushEnabled
        // false.
        systemAllowsNotifications(false);
        assertFalse(push.isPushEnabled());
    }

    @Test
    public void withNotificationsBlockedEnablingAsksForTheSettings() {
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        systemAllowsNotifications(false);
        AppPreferencesProvider.getPreferences().setNotificationsEnabled(false);
        // Drains the intents started so far; the test relies on the next started() holding only
        // what the click starts.
        started();
        more.findViewById(R.id.menu_notifications).performClick();
        Intent settings = started().get(0);
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals("com.galvobex.project", settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));
        // The app preference stays off: the click only sends the user to the system's notification
        // settings for this package.
        assertFalse(AppPreferencesProvider.getPreferences().isNotificationsEnabled());
    }

    @Test
    public void resumingAfterTheSettingsAllowedNotificationsEnablesPushButKeepsAnOptOut() {
        // Push is switched off by the app first, and starting the home screen must not turn it
        // back on.
        PushManager.get().disablePush();
        Robolectric.buildActivity(HomePageActivity.class).setup();
        assertFalse(PushManager.get().isPushEnabled());

        // Enabling while the system blocks notifications does not show as enabled. Once the system
        // allows them, the next HomePageActivity start is expected to report push on.
        systemAllowsNotifications(false);
        PushManager.get().enablePush();
        systemAllowsNotifications(true);
        Robolectric.buildActivity(HomePageActivity.class).setup();
        assertTrue(PushManager.get().isPushEnabled());
    }

    @Test
    public void pushWithASupportedDeeplinkOpensTheLauncherWithIt() {
        Context context = RuntimeEnvironment.getApplication();
        Bundle extras = new Bundle();
        // Batch's payload in the com.batch extra carries the deeplink as JSON. This one points at
        // the shop host on a catalog path, which the interceptor supports.
        extras.putString("com.batch", "{\"deeplink\":\"http://localhost:8090/women/boots\"}");
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "push");
        Notification notification = Batch.Push.getNotificationInterceptor().getPushNotificationCompatBuilder(context, builder, extras, 0).build();
        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(LauncherActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("http://localhost:8090/women/boots", opened.getDataString());

        extras.putString("com.batch", "{\"deeplink\":\"https://example.com/x\"}");
        NotificationCompat.Builder other = new NotificationCompat.Builder(context, "push");
        // For a host outside the supported ones, the interceptor hands back the same builder
        // without a content intent.
        assertSame(other, Batch.Push.getNotificationInterceptor().getPushNotificationCompatBuilder(context, other, extras, 0));
        assertNull(other.build().contentIntent);
    }
}
