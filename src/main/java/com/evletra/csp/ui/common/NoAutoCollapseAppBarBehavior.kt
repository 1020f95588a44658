package com.evletra.csp.ui.common

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet

import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.google.android.material.appbar.AppBarLayout

/**
 * An [AppBarLayout.Behavior] that ignores child rectangle-on-screen requests,
 * so a focused view inside the app bar (e.g. an EditText) cannot make it
 * scroll or collapse on its own. Scrolling by the user is unaffected; only
 * this programmatic focus reveal is suppressed.
 */
class NoAutoCollapseAppBarBehavior @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppBarLayout.Behavior(context, attrs) {
    /**
     * Returning false skips AppBarLayout.Behavior's offsetting to reveal the rectangle and reports
     * the request as not handled.
     */
    override fun onRequestChildRectangleOnScreen(
        parent: CoordinatorLayout,
        child: AppBarLayout,
        rectangle: Rect,
        immediate: Boolean
    ): Boolean = false
}
