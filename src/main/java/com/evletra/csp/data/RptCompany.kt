/*
 * Company report totals and counts, with a per-entry breakdown in rows.
 */
package com.evletra.csp.data

/**
 * Numeric fields default to zero and rows to an empty list.
 */
data class RptCompany(
    val collection: Double = 0.0, val banking: Double = 0.0,
    val collection_count: Int = 0, val banking_count: Int = 0,
    val active: Int = 0, val to_send: Double = 0.0, val to_send_count: Int = 0,
    val extra_sent: Double = 0.0, val extra_count: Int = 0,
    val rows: List<RptCoRow> = emptyList(),
)
