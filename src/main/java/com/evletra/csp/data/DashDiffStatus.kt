/*
 * A state, a text and a numeric value, each optional and null by default.
 */
package com.evletra.csp.data

data class DashDiffStatus(
    val state: String? = null,
    val text: String? = null,
    val value: Double? = null
)
