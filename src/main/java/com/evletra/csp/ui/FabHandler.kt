package com.evletra.csp.ui

import androidx.annotation.DrawableRes
import com.evletra.csp.R

/**
 * A screen that owns MainActivity's centre FAB. MainActivity shows [fabIcon] and [fabCaption]
 * while the screen is current and calls [onFabClick] on a tap; other screens get the calculator.
 */
interface FabHandler {
    @get:DrawableRes
    val fabIcon: Int get() = R.drawable.ic_add

    val fabCaption: String get() = "जोड़ें"

    fun onFabClick()
}
