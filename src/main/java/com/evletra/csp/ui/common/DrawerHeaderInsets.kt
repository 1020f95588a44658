package com.evletra.csp.ui.common

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.google.android.material.navigation.NavigationView

/**
 * Keeps the side-drawer header's content below the status bar / notch.
 *
 * Listens for the status-bar and display-cutout insets and pads the top of the
 * header by that amount on top of its own padding.
 */
fun NavigationView.fixHeaderUnderStatusBar() {
    // Returns early when the drawer has no header view, and no inset listener is set.
    val header = getHeaderView(0) ?: return
    // Capture header's own design padding once — the inset padding adds ON TOP
    // of it, so repeated inset passes never accumulate.
    val basePaddingTop = header.paddingTop
    ViewCompat.setOnApplyWindowInsetsListener(header) { v, insets ->
        val statusTop = insets.getInsets(
            WindowInsetsCompat.Type.statusBars() or WindowInsetsCompat.Type.displayCutout()
        ).top
        // For example, a base of 16 px and a status inset of 24 px give 40 px on every pass, never
        // 64.
        v.setPadding(v.paddingLeft, basePaddingTop + statusTop,
                     v.paddingRight, v.paddingBottom)
        // The insets are passed on unconsumed, so other views still receive them.
        insets
    }
    // Ask for an insets pass so the listener runs now
    ViewCompat.requestApplyInsets(header)
}
