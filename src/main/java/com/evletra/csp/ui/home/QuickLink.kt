package com.evletra.csp.ui.home

/** Shortcut defined by the backend. */
data class QuickLink(
    val label: String,
    val url: String,
    val image: String,
    val icon: String,
    val color: String,
)
