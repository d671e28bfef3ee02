/*
 * Stand-in for the Batch push SDK (com.batch.android), which no package registry serves.
 * It sends nothing anywhere: it keeps in memory what the app hands over (config, push settings,
 * the saved user profile, tracked events and transactions) so that it can be read back, and builds
 * the pending intent of a push for real. Written from the app's calls, with only those members.
 */
package com.batch.android;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.batch.android.json.JSONObject;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

public final class Batch {

    private static Config config;

    private Batch() {
    }

    public static void setConfig(Config config) {
        Batch.config = config;
    }

    public static final class Push {

        private static int smallIconResourceId;
        private static Bitmap largeIcon;
        private static BatchNotificationInterceptor notificationInterceptor;
        private static EnumSet<PushNotificationType> notificationsType = EnumSet.allOf(PushNotificationType.class);

        private Push() {
        }

        public static void setSmallIconResourceId(int resourceId) {
            smallIconResourceId = resourceId;
        }

        public static void setLargeIcon(Bitmap icon) {
            largeIcon = icon;
        }

        public static void setNotificationInterceptor(BatchNotificationInterceptor interceptor) {
            notificationInterceptor = interceptor;
        }

        public static BatchNotificationInterceptor getNotificationInterceptor() {
            return notificationInterceptor;
        }

        public static void setNotificationsType(EnumSet<PushNotificationType> type) {
            notificationsType = type;
        }

        public static EnumSet<PushNotificationType> getNotificationsType() {
            return notificationsType;
        }

        /**
         * The intent carries the received push extras, so the opened screen can read the push.
         */
        public static PendingIntent makePendingIntent(Context context, Intent intent, Bundle pushExtras) {
            intent.putExtras(pushExtras);
            return PendingIntent.getActivity(context, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }
    }

    public static final class User {

        private static final BatchUserDataEditor EDITOR = new BatchUserDataEditor();
        private static final List<Event> EVENTS = new ArrayList<>();
        private static final List<Transaction> TRANSACTIONS = new ArrayList<>();

        private User() {
        }

        public static BatchUserDataEditor editor() {
            return EDITOR;
        }

        public static BatchUserDataEditor getEditor() {
            return EDITOR;
        }

        public static void trackEvent(String name) {
            trackEvent(name, null, null);
        }

        public static void trackEvent(String name, String label) {
            trackEvent(name, label, null);
        }

        public static void trackEvent(String name, String label, JSONObject data) {
            EVENTS.add(new Event(name, label, data));
        }

        public static void trackTransaction(double amount) {
            trackTransaction(amount, null);
        }

        public static void trackTransaction(double amount, JSONObject data) {
            TRANSACTIONS.add(new Transaction(amount, data));
        }

        /** The tracked events, oldest first; the list itself, so it can be cleared. */
        public static List<Event> getTrackedEvents() {
            return EVENTS;
        }

        /** The tracked transactions, oldest first; the list itself, so it can be cleared. */
        public static List<Transaction> getTrackedTransactions() {
            return TRANSACTIONS;
        }
    }

    public static final class Event {
        public final String name;
        public final String label;
        public final JSONObject data;

        Event(String name, String label, JSONObject data) {
            this.name = name;
            this.label = label;
            this.data = data;
        }
    }

    public static final class Transaction {
        public final double amount;
        public final JSONObject data;

        Transaction(double amount, JSONObject data) {
            this.amount = amount;
            this.data = data;
        }
    }
}
