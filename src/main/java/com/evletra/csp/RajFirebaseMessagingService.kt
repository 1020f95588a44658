/*
 * Receives Firebase Cloud Messaging pushes and turns data-payload messages into local
 * notifications, and hands each new registration token to PushToken. onMessageReceived reads
 * title, body, ref_type and type from the data map and sends package-scoped broadcasts for two
 * message types. It then calls showNotification, which picks the screen a tap opens and posts a
 * high-priority notification on CHANNEL_ID. A message with no data "title" is dropped before any
 * broadcast or notification.
 */
package com.evletra.csp

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.evletra.csp.ui.MainActivity

class RajFirebaseMessagingService : FirebaseMessagingService() {

    companion object {
        /**
         * Channel id passed to the notification builder; on Android 8 and later a channel with
         * this id must already exist, or the notification is not shown.
         */
        const val CHANNEL_ID = "rajcsp_notifications"
        /** Live order-status screen refresh के लिए broadcast action। */
        const val ACTION_RP_ORDER_CHANGED = "com.evletra.csp.RP_ORDER_CHANGED"

        /** subko_access grant होने पर gate refresh के लिए broadcast action। */
        const val ACTION_GATE_CHANGED = "com.evletra.csp.GATE_CHANGED"
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        PushToken.onNewToken(token)
    }

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)

        // Returning here also skips the broadcasts below, so an rp_order push without a title does
        // not refresh the status screen.
        val title = message.data["title"] ?: return
        val body  = message.data["body"] ?: ""
        val refType = message.data["ref_type"]
        val type    = message.data["type"]

        // Live status screen (OrderStatusActivity) को instant refresh
        if (type == "rp_order") sendBroadcast(Intent(ACTION_RP_ORDER_CHANGED).setPackage(packageName))

        // subko access मिलने पर gate receivers refresh
        if (type == "subko_access_granted") sendBroadcast(Intent(ACTION_GATE_CHANGED).setPackage(packageName))

        // Broadcasts are sent before the notification is posted, so open screens refresh even if
        // posting fails.
        showNotification(title, body, refType, type)
    }

    private fun showNotification(title: String, body: String, refType: String?, type: String?) {
        // The current time in milliseconds, truncated to Int, serves as both the PendingIntent
        // request code and the notification id, so each push gets its own notification slot
        // instead of replacing the previous one.
        val requestCode = System.currentTimeMillis().toInt()
        // RP order update → सीधा order-status screen खोलो;
        // बाकी → bell screen (open_notifications)
        val intent = if (type == "rp_order") {
            // The order-status screen is opened with no extras.
            Intent(this, com.evletra.csp.ui.home.OrderStatusActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            }
        } else {
            Intent(this, MainActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                putExtra("open_notifications", true)
                // Extras are added only when non-blank, so the receiver sees a missing extra
                // rather than an empty string.
                if (!refType.isNullOrBlank()) putExtra("notif_ref_type", refType)
                if (!type.isNullOrBlank()) putExtra("notif_type", type)
            }
        }
        // FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later;
        // FLAG_UPDATE_CURRENT refreshes extras if a request code is ever reused.
        val pending = PendingIntent.getActivity(
            this, requestCode, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val notification = NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_bell)
            .setColor(ContextCompat.getColor(this, R.color.raj_blue))
            .setContentTitle(title)
            .setContentText(body)
            .setStyle(NotificationCompat.BigTextStyle().bigText(body))
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setSound(android.media.RingtoneManager.getDefaultUri(android.media.RingtoneManager.TYPE_NOTIFICATION))
            .setContentIntent(pending)
            .build()

        // If the NotificationManager lookup returns null, nothing is posted and no error is
        // raised.
        getSystemService(NotificationManager::class.java)?.notify(requestCode, notification)
    }
}
