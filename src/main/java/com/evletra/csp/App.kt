/*
 * Sets up shared stores, the notification channel and the push token at process start, then
 * enforces an app lock. A process-wide observer sets AppLock.isLocked when the whole app goes to
 * the background while logged in, unless AppLock.externalUntil is still in the future. Each start
 * of a secure activity calls maybeShowLock, which opens the biometric screen if the lock is set.
 */
package com.evletra.csp

import android.app.Activity
import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.evletra.csp.ui.BiometricLockActivity

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        // TokenStore is initialized before the observers are registered, since both lock paths
        // read its login state.
        TokenStore.init(this)
        OfflineCache.init(this)
        CspGate.init(this)
        createNotificationChannel()
        PushToken.registerCurrent()

        // Lock the app when it goes to the background, unless an external grace period is active.
        ProcessLifecycleOwner.get().lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onStop(owner: LifecycleOwner) {
                // For example, after AppLock.allowExternal() with its default 600_000 ms, the app
                // is not locked if it is stopped within ten minutes.
                if (TokenStore.isLoggedIn() &&
                    System.currentTimeMillis() > AppLock.externalUntil) AppLock.isLocked = true
            }
            override fun onStart(owner: LifecycleOwner) {
                // Clearing it here means the next trip to the background locks again.
                AppLock.externalUntil = 0L // вернулись — внешнюю отсрочку снимаем
            }
        })
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityStarted(activity: Activity) {
                    // AppLock lists BiometricLockActivity as public, so starting it does not call
                    // this again.
                    if (AppLock.isSecure(activity)) maybeShowLock()
            }
            override fun onActivityCreated(a: Activity, b: Bundle?) {}
            override fun onActivityResumed(a: Activity) {}
            override fun onActivityPaused(a: Activity) {}
            override fun onActivityStopped(a: Activity) {}
            override fun onActivitySaveInstanceState(a: Activity, out: Bundle) {}
            override fun onActivityDestroyed(a: Activity) {}
        })
    }

    private fun createNotificationChannel() {
        // NotificationChannel exists only from API 26, so older versions skip channel setup.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                "rajcsp_notifications",
                "सूचनाएँ (KO/SubKO)",
                NotificationManager.IMPORTANCE_HIGH
            ).apply {
                description = "ट्रांसफर, आपसी लेन-देन, क्लोजिंग और अन्य ज़रूरी सूचनाएँ"
                enableVibration(true)
            }
            val notificationManager = getSystemService(NotificationManager::class.java)
            notificationManager?.createNotificationChannel(channel)
        }
    }

    /**
     * Shows [BiometricLockActivity] when logged in, locked and no prompt is already showing.
     * `isPromptShowing` keeps the prompt from being opened more than once.
     */
    private fun maybeShowLock() {
        if (!TokenStore.isLoggedIn()) return
        if (!AppLock.isLocked || AppLock.isPromptShowing) return
        // This is set before the activity starts, so a second secure activity starting in the
        // meantime does not open another prompt.
        AppLock.isPromptShowing = true
        // FLAG_ACTIVITY_NEW_TASK is needed because the Application context, not an Activity,
        // starts this activity.
        startActivity(Intent(this, BiometricLockActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
