/*
 * Holds one company transaction listing with its module, date, running balance and rows.
 */
package com.evletra.csp.data

data class CompanyTxnsResponse(
    val ok: Boolean = false,
    val module: String? = null,
    val date: String? = null,
    val running_balance: Double = 0.0,
    val rows: List<CompanyTxnRow> = emptyList(),
)
