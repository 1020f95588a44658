package com.evletra.csp.ui.home

/** A service tile on the home screen. */
data class Service(val label: String, val iconRes: Int, val onClick: () -> Unit)
