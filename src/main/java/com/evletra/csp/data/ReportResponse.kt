/*
 * Holds one report reply: a success flag, type and from/to strings, plus optional summary totals.
 */
package com.evletra.csp.data

data class ReportResponse(
    val ok: Boolean = false,
    val type: String? = null,
    val from: String? = null,
    val to: String? = null,
    val summary: ReportSummary? = null
)
