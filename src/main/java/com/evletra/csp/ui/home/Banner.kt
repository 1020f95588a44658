package com.evletra.csp.ui.home

/** Home slider banner: image, link url and alt text. */
data class Banner(
    val image: String, val url: String, val alt: String,
)
