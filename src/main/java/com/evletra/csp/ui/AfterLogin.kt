package com.evletra.csp.ui

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.evletra.csp.AppAccess
import com.evletra.csp.TokenStore
import com.evletra.csp.ui.scan.ScannerActivity
import kotlinx.coroutines.launch

/** Where a user lands after signing in and which module each activity
 *  belongs to. [go] routes to home and, when the user was quick-scanning,
 *  opens the scanner on top of it once. [guard] sends a user without access
 *  to a module back to home. */
object AfterLogin {

    const val CSP = "csp"
    const val SHOP = "shop"

    fun go(a: AppCompatActivity) {
        a.lifecycleScope.launch {
            // Awaited before routing so guard sees this user's modules.
            AppAccess.refresh()      // learns which modules this user has
            val home = Intent(a, HomeActivity::class.java)
            if (TokenStore.lastModule == "scanner") {
                // Cleared before starting, so a later sign-in goes to home only.
                TokenStore.lastModule = CSP      // never restart the one-shot
                // Home sits under the scanner, so Back from the scanner lands on home.
                a.startActivities(arrayOf(home, Intent(a, ScannerActivity::class.java)))
            } else {
                a.startActivity(home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP))
            }
            a.finish()
        }
    }

    fun guard(a: AppCompatActivity, module: String): Boolean {
        // Every module other than SHOP is checked against CSP access.
        val allowed = if (module == SHOP) AppAccess.shop else AppAccess.csp
        if (allowed) return true
        a.startActivity(Intent(a, HomeActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
        // On false the activity is already finishing.
        a.finish()
        return false
    }
}
