/*
 * Carries one day's report, its HTML and grand total, plus a list of dates; ok and exists default
 * to false.
 */
package com.evletra.csp.data

data class DayReportResponse(
    val ok: Boolean = false,
    val date: String? = null,
    val date_label: String? = null,
    val exists: Boolean = false,
    val html: String? = null,
    val grand: Double = 0.0,
    val saved_at: String? = null,
    val dates: List<String> = emptyList(),
    val first_date: String? = null,
)
