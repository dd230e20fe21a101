// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService (firebase-messaging).
// The push service can't be reached here, so this is a plain Service: a message "arrives" when
// onMessageReceived is called, and a new token when onNewToken is called. Subclasses override both.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
