package com.evletra.csp.ui.home

/** A home category button: icon, label, target url, colour, product category and the `cards` flag. */
data class CatBtn(
    val icon: String,
    val label: String,
    val url: String,
    val color: String,
    val prodCat: String,
    val cards: Boolean,
)
