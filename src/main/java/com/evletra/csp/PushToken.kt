package com.evletra.csp

import com.google.firebase.messaging.FirebaseMessaging
import com.evletra.csp.data.Repository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object PushToken {

    /** लॉगिन होने पर मौजूदा push token लें और बदला हो तो सर्वर पर दर्ज करें */
    fun registerCurrent() {
        if (!TokenStore.isLoggedIn()) return
        FirebaseMessaging.getInstance().token.addOnSuccessListener { token ->
            if (!token.isNullOrBlank() && token != TokenStore.pushToken) {
                CoroutineScope(Dispatchers.IO).launch {
                    if (Repository.deviceTokenRegister(token).isSuccess) {
                        // Saved only after the server accepts it, so a failed registration is
                        // retried on the next call.
                        TokenStore.pushToken = token
                    }
                }
            }
        }
    }

    /** नया FCM token मिले तो (लॉगिन होने पर) सर्वर पर दर्ज करें */
    fun onNewToken(token: String) {
        if (!TokenStore.isLoggedIn()) return
        CoroutineScope(Dispatchers.IO).launch {
            if (Repository.deviceTokenRegister(token).isSuccess) {
                TokenStore.pushToken = token
            }
        }
    }

    /** लॉगआउट से पहले सहेजा token सर्वर से हटाएँ, फिर main thread पर [onDone] चलाएँ */
    fun unregisterBeforeLogout(onDone: () -> Unit) {
        val saved = TokenStore.pushToken
        // With no saved token, onDone runs at once on the caller's thread.
        if (saved.isNullOrBlank()) { onDone(); return }
        CoroutineScope(Dispatchers.IO).launch {
            Repository.deviceTokenUnregister(saved)
            // Cleared whatever the unregister result was, so logout always goes ahead.
            TokenStore.pushToken = null
            withContext(Dispatchers.Main) { onDone() }
        }
    }
}
