/*
 * Immutable record of strings and a badge list; as a data class, equality compares every field.
 */
package com.evletra.csp.ui.home

data class Trust(
    val title: String,
    val rating: String,
    val reviews: String,
    val reviewsUrl: String,
    val address: String,
    val mapsUrl: String,
    val badges: List<String>,
    val mapEmbed: String = "",
    val placeUrl: String = ""
)
