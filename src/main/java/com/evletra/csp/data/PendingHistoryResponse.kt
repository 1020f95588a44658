/*
 * Wraps pending history rows with an ok flag; both fall back to defaults when absent.
 */
package com.evletra.csp.data

data class PendingHistoryResponse(
    val ok: Boolean = false,
    val history: List<PendingHistoryRow> = emptyList()
)
