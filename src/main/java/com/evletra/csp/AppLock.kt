package com.evletra.csp

import android.app.Activity

/** App-wide lock state. In-memory by nature. */
object AppLock {
    /**
     * Starts locked, so the first secure activity after process start shows the prompt.
     */
    var isLocked: Boolean = true
    var isPromptShowing: Boolean = false
    /**
     * Until this time, going to the background does not lock the app (see [allowExternal]).
     * Reset to 0L when the app returns to the foreground.
     */
    @Volatile var externalUntil: Long = 0L

    /**
     * The default of 600_000 ms is 10 minutes.
     */
    fun allowExternal(ms: Long = 600_000L) {
        externalUntil = System.currentTimeMillis() + ms
    }

    fun isSecure(a: Activity): Boolean {
        val cls = a.javaClass
        val simple = cls.simpleName
        // Names in PUBLIC are exempt in any package. Activities outside com.evletra.csp. are
        // never secure.
        if (simple in PUBLIC) return false
        val pkg = cls.name
        val publicPkg = PUBLIC_PREFIXES.any { pkg.startsWith(it) }
        return !publicPkg && pkg.startsWith("com.evletra.csp.")
    }

    // Activities that never need the lock, by simple class name.
    private val PUBLIC = setOf(
        "SplashActivity", "HomeActivity", "LoginActivity", "RegisterActivity",
        "ProfileActivity", "CreatePinActivity", "BiometricLockActivity",
    )
    // Packages whose activities never need the lock.
    private val PUBLIC_PREFIXES = listOf(
        "com.evletra.csp.ui.home.", "com.evletra.csp.ui.scan.", "com.evletra.csp.ui.tools.",
    )
}
