package com.evletra.csp.ui.common

import android.view.View
import android.view.ViewTreeObserver
import android.widget.ScrollView

import com.evletra.csp.R

/**
 * Keeps the login screen fitting inside [scroll] where possible.
 *
 * [scroll] is the screen's outer ScrollView, [content] its child, and the
 * remaining views are the adjustable header parts. Whenever the content
 * would overflow the ScrollView's visible area (re-checked on every layout
 * pass), this shrinks the logo box, the tagline spacer, and finally the
 * header's top padding, in that fixed order, until the content fits or each
 * hits a floor:
 *
 * - Logo box: res `dimen/login_logo_size` down to `dimen/login_logo_min`.
 * - Tagline spacer: res `dimen/login_tagline_space` down to
 *   [height of `dimen/login_wave_height`] + ~6dp.
 * - Header top padding: its initial value down to 0.
 *
 * Any remaining overflow is left to the ScrollView.
 */
fun autoFitLoginScreen(
    scroll: ScrollView,
    content: View,
    logoBox: View,
    taglineSpacer: View,
    headerCol: View
) {
    // Base sizes are read once, so every later shrink is measured from these values and never
    // compounds across passes.
    val r = scroll.resources
    val logoBase = r.getDimensionPixelSize(R.dimen.login_logo_size)
    val logoMin = r.getDimensionPixelSize(R.dimen.login_logo_min)
    val spaceBase = r.getDimensionPixelSize(R.dimen.login_tagline_space)
    // Spacer floor: the wave height plus about 6dp.
    val spaceMin = r.getDimensionPixelSize(R.dimen.login_wave_height) +
        (6 * r.displayMetrics.density).toInt()
    // Taken before any shrinking, so this is the unshrunk padding; its floor is 0.
    val headPadBase = headerCol.paddingTop

    scroll.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        // Only act when the overflow amount actually changes — this makes the
        // callback naturally break out of the requestLayout() loop below.
        private var lastOverflow = Int.MIN_VALUE

        override fun onGlobalLayout() {
            val visible = scroll.height - scroll.paddingTop - scroll.paddingBottom
            // The ScrollView has no usable height before its first layout, so nothing is decided
            // yet.
            if (visible <= 0) return
            // Adds back whatever is already shrunk, so overflow is measured against the full-size
            // header. E.g. content 900px with the logo cut from 120 to 80 gives 940.
            val naturalHeight = content.height + (logoBase - logoBox.layoutParams.height) +
                (spaceBase - taglineSpacer.layoutParams.height) +
                (headPadBase - headerCol.paddingTop)
            val overflow = naturalHeight - visible
            if (overflow == lastOverflow) return
            lastOverflow = overflow

            // Zero or negative overflow gives no shrink, which restores every view to its base
            // size.
            var excess = if (overflow > 0) overflow else 0
            // Shrinks in fixed order, each capped at its own range. E.g. overflow 50 with 40 of
            // logo range takes 40 from the logo and 10 from the spacer.
            val shrinkLogo = minOf(excess, logoBase - logoMin); excess -= shrinkLogo
            val shrinkSpace = minOf(excess, spaceBase - spaceMin); excess -= shrinkSpace
            val shrinkPad = minOf(excess, headPadBase)

            var changed = false
            logoBox.layoutParams?.let { lp ->
                val h = logoBase - shrinkLogo
                // Width follows height so the logo box stays square.
                if (lp.height != h) { lp.height = h; lp.width = h; logoBox.layoutParams = lp; changed = true }
            }
            taglineSpacer.layoutParams?.let { lp ->
                val h = spaceBase - shrinkSpace
                if (lp.height != h) { lp.height = h; taglineSpacer.layoutParams = lp; changed = true }
            }
            val newPad = headPadBase - shrinkPad
            if (headerCol.paddingTop != newPad) {
                headerCol.setPadding(headerCol.paddingLeft, newPad,
                    headerCol.paddingRight, headerCol.paddingBottom)
                changed = true
            }
            if (changed) scroll.requestLayout()
        }
    })
}
