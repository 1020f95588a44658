package com.evletra.csp.ui.home

/** A service card on the store home, as the backend lists it: title, short text, icon (emoji or
 *  image url), image, target url and colour. */
data class HomeService(
    val title: String,
    val desc: String,
    val icon: String,
    val image: String,
    val url: String,
    val color: String,
)
