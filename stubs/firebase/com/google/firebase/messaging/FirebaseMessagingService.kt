/*
 * Stand-in for Firebase Cloud Messaging's service (firebase-messaging), which isn't served here.
 * The app's RajFirebaseMessagingService extends it; as in the real library the two hooks do
 * nothing until overridden. No message arrives, since nothing is sent anywhere.
 */
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder

abstract class FirebaseMessagingService : Service() {

    /** Called with a new push token for this device. */
    open fun onNewToken(token: String) {}

    /** Called with each push message. */
    open fun onMessageReceived(message: RemoteMessage) {}

    override fun onBind(intent: Intent?): IBinder? = null
}
