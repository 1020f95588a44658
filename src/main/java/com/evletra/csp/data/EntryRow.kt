/*
 * Describes one entry; only id is required, and omitted fields become null or zero.
 */
package com.evletra.csp.data

data class EntryRow(
    val id: String,
    val date: String? = null,
    val amount: Double = 0.0,
    val to_role: String? = null,
    val source: String? = null,
    val description: String? = null,
    val details: String? = null,
    val entered_by: String? = null
)
