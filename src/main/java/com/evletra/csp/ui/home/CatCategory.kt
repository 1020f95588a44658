/*
 * Immutable value record for one catalog category, with its key, name, image and count.
 */
package com.evletra.csp.ui.home

data class CatCategory(
    val key: String,
    val name: String,
    val image: String,
    val count: Int
)
