/*
 * Immutable record with a default for every field: strings to null, numbers to 0, own_index to -1
 * and thresholds to an empty list.
 */
package com.evletra.csp.data

data class RptScheme(
    val key: String?        = null,
    val name: String?       = null,
    val color: String?      = null,
    val value: Int          = 0,
    val target: Int         = 0,
    val needed: Int         = 0,
    val percent: Int        = 0,
    val own_index: Int      = -1,
    val fill: Int           = 0,
    val badge_type: String? = null,
    val badge_text: String? = null,
    val thresholds: List<Int> = emptyList()
)
