package com.evletra.csp.ui.common

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.evletra.csp.R

/**
 * Bottom-nav helpers used by the shell (see [AppShellActivity]).
 *
 * Both work on the item view found by [itemId] and do nothing if that view
 * does not exist yet.
 */

/** Colours every TextView under the item [itemId] blue. */
fun BottomNavigationView.forceLabelAlwaysBlue(itemId: Int) {
    // Returns early while the item view does not exist yet. That is why the shell calls
    // hideCenterLabel from post().
    val itemView = findViewById<View>(itemId) ?: return
    val blue = ContextCompat.getColor(context, R.color.raj_blue)
    fun paint(v: View) {
        if (v is TextView) v.setTextColor(blue)
        // Walks the whole subtree, so nested label TextViews are reached as well.
        if (v is ViewGroup) for (i in 0 until v.childCount) paint(v.getChildAt(i))
    }
    paint(itemView)
}

/** Hides (GONE) every TextView under the item [itemId], leaving it icon-only. */
fun BottomNavigationView.hideCenterLabel(itemId: Int) {
    val itemView = findViewById<View>(itemId) ?: return
    fun hide(v: View) {
        // Only TextViews are hidden; the icon view stays visible.
        if (v is TextView) v.visibility = View.GONE
        if (v is ViewGroup) for (i in 0 until v.childCount) hide(v.getChildAt(i))
    }
    hide(itemView)
}
