package com.evletra.csp.ui

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.evletra.csp.R

/** What the LIC list screens share: the bottom LIC nav moves, the filter chips and the pager bar. */
internal object LicNav {
    fun goDashboard(a: Activity) {
        a.startActivity(Intent(a, LicDashboardActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP))
        a.finish()
    }
    fun goDashboardDue(a: Activity) {
        a.startActivity(Intent(a, LicDashboardActivity::class.java)
            .putExtra("openSection", "due")
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP))
        a.finish()
    }
    fun switchTo(a: Activity, intent: Intent) {
        // CLEAR_TOP with SINGLE_TOP reuses an existing instance of the target if it is already in
        // the stack. Finishing this screen keeps bottom-nav taps from piling up screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        a.startActivity(intent); a.finish()
    }

    /** Paints chips[selected] on and the others off. */
    fun paintChips(a: Activity, chips: List<TextView>, selected: Int) {
        chips.forEachIndexed { i, ch ->
            if (i == selected) {
                ch.setBackgroundResource(R.drawable.bg_lic_chip_on)
                ch.setTextColor(ContextCompat.getColor(a, R.color.white))
            } else {
                ch.setBackgroundResource(R.drawable.bg_chip_gray_plain)
                ch.setTextColor(ContextCompat.getColor(a, R.color.muted))
            }
        }
    }

    fun updatePag(pagBar: View, pagInfo: TextView, pagPrev: TextView, pagNext: TextView, currentPage: Int, totalPages: Int) {
        // With a single page the bar is hidden, so the button states are left as they were.
        if (totalPages <= 1) { pagBar.visibility = View.GONE; return }
        pagBar.visibility = View.VISIBLE
        pagInfo.text = "पृष्ठ $currentPage / $totalPages"
        pagBtn(pagPrev, currentPage > 1)
        pagBtn(pagNext, currentPage < totalPages)
    }

    private fun pagBtn(v: TextView, enabled: Boolean) {
        v.isEnabled = enabled; v.isClickable = enabled; v.alpha = if (enabled) 1f else 0.35f
    }
}
