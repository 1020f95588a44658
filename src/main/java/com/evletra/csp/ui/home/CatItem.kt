/*
 * Immutable value record for one catalog item, whose equality and copy come from being a data
 * class.
 */
package com.evletra.csp.ui.home

/**
 * inStock is nullable, so stock may be unknown, and thumb is the only field with a default.
 */
data class CatItem(
    val id: Int,
    val name: String,
    val price: Double,
    val mrp: Double,
    val image: String,
    val images: List<String>,
    val categoryKey: String,
    val category: String,
    val short: String,
    val inStock: Boolean?,
    val brand: String,
    val warranty: String,
    val unit: String,
    val isCard: Boolean,
    val thumb: String = ""   // thumbnail image
)
