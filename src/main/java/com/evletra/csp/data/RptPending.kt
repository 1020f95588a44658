/*
 * Carries pending totals and counts with a list of RptPendingRow and a history of RptPendingHist;
 * all default to zero or empty.
 */
package com.evletra.csp.data

data class RptPending(
    val count: Int = 0,
    val total: Double = 0.0,
    val added: Double = 0.0,
    val added_count: Int = 0,
    val paid: Double = 0.0,
    val paid_count: Int = 0,
    val added_customers: Int = 0,
    val paid_customers: Int = 0,
    val list: List<RptPendingRow> = emptyList(),
    val history: List<RptPendingHist> = emptyList()
)
