/*
 * One pending history entry, in which only id and name must be supplied.
 */
package com.evletra.csp.data

/**
 * Amount defaults to zero and every other field defaults to null.
 */
data class PendingHistoryRow(
    val id: String,
    val customer_id: String? = null,
    val name: String,
    val amount: Double = 0.0,
    val type: String? = null,
    val description: String? = null,
    val entered_by: String? = null,
    val entry_date: String? = null,
    val created_at: String? = null
)
