package com.evletra.csp

import android.os.Looper
import com.evletra.csp.data.Repository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf
import stubs.StubServer

/** What the job tests share: the stand-in server (one per JVM, so ApiClient's base URL points at it
 *  before anything reads it), a seeded user signed in the way LoginActivity stores a login, and a
 *  wait that lets the app's network work finish while the main looper runs. */
object Kit {
    val server: StubServer get() = StubServer.shared()

    /** Fresh seeded data; [time] fixes the server's clock (IST, "2026-12-16T11:00"). */
    fun reset(time: String? = null) { server.reset(time) }

    /** Signs [user] in through Repository.login and stores it as LoginActivity does, with a PIN set
     *  and the app unlocked, as after the PIN screen. */
    fun signIn(user: String, password: String = "${user}123") {
        server
        val r = runBlocking { Repository.login(user, password) }.getOrThrow()
        TokenStore.saveLogin(r.token!!, r.expires_at, r.user!!)
        TokenStore.setPin("1234")
        AppLock.isLocked = false
    }

    /** Runs the main looper until [done] holds (the app's coroutines post back to it). */
    fun waitUntil(what: String = "condition", ms: Long = 8000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(15)
        }
        fail("timed out waiting for $what")
    }
}
