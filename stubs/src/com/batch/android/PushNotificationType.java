/*
 * Stand-in for the Batch push SDK (see Batch.java): the kinds of notification shown; NONE alone
 * shows none.
 */
package com.batch.android;

public enum PushNotificationType {
    NONE,
    ALERT,
    SOUND,
    VIBRATE,
    LIGHTS
}
