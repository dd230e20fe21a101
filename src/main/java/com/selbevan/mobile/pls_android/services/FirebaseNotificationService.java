/*
 * Turns incoming push messages into a system notification, and reports refreshed push tokens to
 * the backend. onMessageReceived first uses the data payload to choose the screen that a tap
 * should open, then posts a notification only when the message also carries a notification part.
 * The chosen intent reaches the notification wrapped in a PendingIntent. onNewToken pairs the new
 * token with the session's device id, sends it through the API service and hands the response to a
 * callback built with this service.
 */
package com.selbevan.mobile.pls_android.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import api.ApiFactory;
import app.request.NotificationTokenRequest;
import app.push.NotificationTokenCallback;
import app.session.SessionManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.selbevan.mobile.pls_android.R;
import com.selbevan.mobile.pls_android.views.main.MainActivity;
import com.selbevan.mobile.pls_android.views.more.notification_info.NotificationInfoActivity;

import java.util.HashMap;

public class FirebaseNotificationService extends FirebaseMessagingService {
    /**
     * Holds a copy of the latest non-empty data payload. Being a HashMap, which is Serializable,
     * it can be passed whole as an intent extra.
     */
    public HashMap<String, String> notificationData;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Default target: bring the existing main screen to the top, clearing any activities above
        // it, rather than stacking a new copy.
        Intent activityIntent = new Intent(this, MainActivity.class);
        activityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activityIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        if (remoteMessage.getData().size() > 0) {
            notificationData = new HashMap<>(remoteMessage.getData());

            String type = notificationData.get("notification_type");

            // Only a payload whose notification_type is "info" sends the tap to the info screen,
            // with the whole payload as an extra. setFlags replaces the flags added above and
            // starts that screen in a fresh task. Any other type, or none, keeps the main screen.
            if (type != null && type.equals("info")) {
                activityIntent = new Intent(this, NotificationInfoActivity.class);
                activityIntent.putExtra("notification_data", notificationData);

                activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }


        }

        // Without a notification part nothing is shown, so a data-only message only updates
        // notificationData.
        if (remoteMessage.getNotification() != null) {
            RemoteMessage.Notification notification = remoteMessage.getNotification();
            String notificationTitle = notification.getTitle();
            String notificationBody  = notification.getBody();
            String channelId         = getString(R.string.notification_channel_global_id);
            Uri defaultSoundUri      = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            // With request code 0 and FLAG_UPDATE_CURRENT, each new notification overwrites the
            // extras of the earlier pending intent instead of creating another. FLAG_IMMUTABLE
            // stops other apps from filling in or changing the intent.
            PendingIntent
                    pendingIntent = PendingIntent.getActivity(this, 0, activityIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            NotificationCompat.Builder notificationBuilder
                    = new NotificationCompat.Builder(this, channelId)
                    .setSmallIcon(R.drawable.pls_logo)
                    .setContentTitle(notificationTitle)
                    .setContentText(notificationBody)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(notificationBody))
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setContentIntent(pendingIntent);

            NotificationManager notificationManager
                    = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            if (notificationManager != null) {
                // Channels exist only from Android O onward. Creating a channel whose id already
                // exists is allowed, so this call runs on every message.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    notificationManager.createNotificationChannel(new NotificationChannel(channelId, getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
                }
                // The fixed id 0 makes a new notification replace one that is still showing,
                // instead of adding a second.
                notificationManager.notify(0, notificationBuilder.build());
            }
        }
    }

    @Override
    public void onNewToken(String token) {
        // SessionManager.instance is filled in the application's onCreate, which runs before any
        // service is created.
        SessionManager sessionManager = SessionManager.instance;

        NotificationTokenRequest body
                = new NotificationTokenRequest(token, sessionManager.deviceId);

        ApiFactory.getApiService().setNotificationToken(body).enqueue(new NotificationTokenCallback(this));
    }
}
