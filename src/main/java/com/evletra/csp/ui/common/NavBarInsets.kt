package com.evletra.csp.ui.common

import android.view.View
import android.view.ViewGroup

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.evletra.csp.R

/**
 * Lifts the floating bottom nav bar, the FAB, and the FAB caption above the
 * system navigation bar on edge-to-edge devices.
 *
 * The bar card grows to its base height plus the bottom inset, and the
 * BottomNavigationView gets bottom padding equal to the inset; the cradle,
 * FAB and caption have their bottom margins raised by the same amount.
 *
 * [fab] is required; [fabCaption] is optional.
 */
fun applyBottomNavInsets(
    navBarCard: View,
    bottomNav: BottomNavigationView,
    cradle: View,
    fab: View,
    fabCaption: View? = null
) {
    val r = navBarCard.resources
    val barBaseHeight = r.getDimensionPixelSize(R.dimen.nav_bar_height)
    val cradleBase = r.getDimensionPixelSize(R.dimen.nav_cradle_margin_bottom)
    val fabBase = r.getDimensionPixelSize(R.dimen.nav_fab_margin_bottom)
    val captionBase = r.getDimensionPixelSize(R.dimen.nav_fab_caption_margin_bottom)
    // The pass-through listener replaces the BottomNavigationView's own inset handling, so its
    // bottom padding is set only by the card listener below.
    ViewCompat.setOnApplyWindowInsetsListener(bottomNav) { _, insets -> insets }
    ViewCompat.setOnApplyWindowInsetsListener(navBarCard) { card, insets ->
        val systemBarBottom = insets.getInsets(
            WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout()
        ).bottom
        (card.layoutParams)?.let { lp ->
            val target = barBaseHeight + systemBarBottom
            // Assigning layoutParams requests a layout, so it is skipped when the value is
            // unchanged.
            if (lp.height != target) {
                lp.height = target
                card.layoutParams = lp
            }
        }
        if (bottomNav.paddingBottom != systemBarBottom) {
            // Left, top and right padding are reset to 0 here.
            bottomNav.setPadding(0, 0, 0, systemBarBottom)
        }
        (cradle.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            if (it.bottomMargin != cradleBase + systemBarBottom) {
                it.bottomMargin = cradleBase + systemBarBottom
                cradle.layoutParams = it
            }
        }
        (fab.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            if (it.bottomMargin != fabBase + systemBarBottom) {
                it.bottomMargin = fabBase + systemBarBottom
                fab.layoutParams = it
            }
        }
        (fabCaption?.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            if (it.bottomMargin != captionBase + systemBarBottom) {
                it.bottomMargin = captionBase + systemBarBottom
                fabCaption.layoutParams = it
            }
        }
        // Insets are returned unconsumed, so later views still receive them.
        insets
    }
    // Forces a dispatch so the listener runs even if insets were already applied.
    ViewCompat.requestApplyInsets(navBarCard)
}
