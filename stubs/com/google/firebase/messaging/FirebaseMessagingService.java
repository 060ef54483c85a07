// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService (firebase-messaging, not served): an android
// Service that the messaging host reaches with an intent. A message is an intent with the action
// com.google.firebase.MESSAGING_EVENT whose string extras are its data; a new registration token is an intent with
// the action com.google.firebase.messaging.NEW_TOKEN and the extra "token". Each is handed to onMessageReceived or
// onNewToken on a background thread, as the host does, and the service then stops itself.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class FirebaseMessagingService extends Service {
    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        new Thread(() -> {
            if (intent != null && "com.google.firebase.MESSAGING_EVENT".equals(intent.getAction())) {
                onMessageReceived(new RemoteMessage(intent.getExtras()));
            } else if (intent != null && "com.google.firebase.messaging.NEW_TOKEN".equals(intent.getAction())) {
                onNewToken(intent.getStringExtra("token"));
            }
            stopSelf(startId);
        }, "Firebase-Messaging").start();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
