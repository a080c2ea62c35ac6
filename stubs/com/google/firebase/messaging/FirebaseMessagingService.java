/* Stand-in for Firebase's FirebaseMessagingService (stubs/, see README): the push service can't be
 * reached here, so whoever drives the service hands it tokens and messages, as the SDK would. */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    public void onNewToken(String token) {
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
