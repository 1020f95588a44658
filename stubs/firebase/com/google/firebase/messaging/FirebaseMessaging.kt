/*
 * Stand-in for Firebase Cloud Messaging (firebase-messaging), which isn't served here. The push
 * token is this device's own: a random id made once and kept in the app's SharedPreferences.
 * Nothing is sent anywhere and no push message ever arrives.
 */
package com.google.firebase.messaging

import android.app.Application
import android.content.Context
import com.google.android.gms.tasks.Task
import java.util.UUID

class FirebaseMessaging private constructor() {

    /** This device's push token. */
    val token: Task<String>
        get() = Task(deviceToken())

    @Synchronized private fun deviceToken(): String {
        val prefs = app()?.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        val saved = prefs?.getString(KEY, null) ?: memoryToken
        if (saved != null) return saved
        val made = UUID.randomUUID().toString().replace("-", "")
        memoryToken = made
        prefs?.edit()?.putString(KEY, made)?.apply()
        return made
    }

    /** The running Application (the real library finds it through its init provider). */
    private fun app(): Application? = runCatching {
        Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Application?
    }.getOrNull()

    companion object {
        private const val PREFS = "fcm_standin"
        private const val KEY = "token"
        private var memoryToken: String? = null
        private val instance = FirebaseMessaging()

        @JvmStatic fun getInstance(): FirebaseMessaging = instance
    }
}
