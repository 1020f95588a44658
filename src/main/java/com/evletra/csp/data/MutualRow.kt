/*
 * Plain row record where only id is required; every other field defaults to null or 0.0.
 */
package com.evletra.csp.data

data class MutualRow(
    val id: String,
    val date: String? = null,
    val from_role: String? = null,
    val amount: Double = 0.0,
    val description: String? = null,
    val entered_by: String? = null,
    val status: String? = null
)
