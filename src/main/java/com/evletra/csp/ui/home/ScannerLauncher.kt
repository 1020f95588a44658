package com.evletra.csp.ui.home

import android.app.Activity
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import com.evletra.csp.TokenStore
import com.evletra.csp.ui.LoginActivity
import com.evletra.csp.ui.scan.ScannerActivity

/**
 * Mobile Scanner entry-point.
 *
 * [open] handles the cases in one place:
 *   1. If the activity is already a ScannerActivity, "open" collapses to
 *      flipping back to the module chooser — never a re-launch.
 *   2. When not logged in, a dialog asks the user to log in first.
 */
object ScannerLauncher {

    fun open(a: Activity) {
        // Checked before the login test, so an open scanner screen always returns to its chooser
        // and never stacks a second ScannerActivity, logged in or not.
        if (a is ScannerActivity) {
            a.backToChooser(); return
        }
        if (!TokenStore.isLoggedIn()) {
            AlertDialog.Builder(a)
                .setTitle("🔐 लॉगिन करना होगा")
                .setMessage("मोबाइल स्कैनर इस्तेमाल करने के लिए पहले लॉगिन करें।\n\n" +
                    "लॉगिन के बाद आधार / पैन / वोटर ID / डॉक्यूमेंट / पासपोर्ट " +
                    "फोटो खींचकर भेजें — फिर वेबसाइट पर उसी User ID से लॉगिन करके A4 में " +
                    "प्रिंट / PDF करें।")
                .setPositiveButton("लॉगिन करें") { _, _ ->
                    TokenStore.lastModule = "scanner"
                    a.startActivity(Intent(a, LoginActivity::class.java))
                }
                .setNegativeButton("बाद में", null)
                .show()
            // The dialog does not block; without this return the scanner would launch behind it
            // while logged out.
            return
        }
        HomeNav.open(a, Intent(a, ScannerActivity::class.java))
    }
}
