/*
 * Lists active pending entries, with count and total_balance stored as values rather than computed
 * from the list.
 */
package com.evletra.csp.data

data class PendingListResponse(
    val ok: Boolean = false,
    val count: Int = 0,
    val total_balance: Double = 0.0,
    val active: List<PendingActive> = emptyList()
)
