package com.galvobex.project.push;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.batch.android.Batch;
import com.batch.android.BatchNotificationInterceptor;
import com.batch.android.BatchPushPayload;
import com.galvobex.project.R;
import com.galvobex.project.router.pattern.SupportedHostsPathPattern;
import com.galvobex.project.ui.activity.LauncherActivity;

public class NotificationInterceptor extends BatchNotificationInterceptor {

    /**
     * Opens the push deeplink through LauncherActivity when it points to a supported host.
     *
     * @param context           App context
     * @param pushBuilder       Support NotificationCompat push builder
     * @param receivedExtras    Bundle of all actually received extras
     * @param notificationIcon  Notification icon
     * @return the (possibly modified) Builder to display to the user
     */
    @Nullable
    @Override
    public NotificationCompat.Builder getPushNotificationCompatBuilder(@NonNull Context context, @NonNull NotificationCompat.Builder pushBuilder, @NonNull Bundle receivedExtras, int notificationIcon) {
        // Leaves the builder unchanged unless the payload parses and its deeplink matches a
        // supported host. In that case a tap opens LauncherActivity with the deeplink as its data.
        try {
            BatchPushPayload payload = BatchPushPayload.payloadFromReceiverExtras(receivedExtras);
            String deeplink = payload.getDeeplink();
            // "*" and the SUPPORTED_HOSTS array decide which deeplinks are routed through the app.
            // A non-matching link keeps the default content intent.
            if (new SupportedHostsPathPattern("*", context.getResources().getStringArray(R.array.SUPPORTED_HOSTS)).match(deeplink).matches()) {
                Intent intent = new Intent(context, LauncherActivity.class);
                intent.setData(Uri.parse(deeplink));
                // Batch.Push.makePendingIntent wraps the intent together with the received extras
                // so Batch can handle the opened notification.
                pushBuilder.setContentIntent(Batch.Push.makePendingIntent(context, intent, receivedExtras));
            }
        } catch (BatchPushPayload.ParsingException e) {
            e.printStackTrace();
        }
        return pushBuilder;
    }

}
