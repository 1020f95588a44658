/*
 * Holds a date's entry rows and their total; omitted fields take defaults.
 */
package com.evletra.csp.data

data class EntryListResponse(
    val ok: Boolean = false,
    val date: String? = null,
    val total: Double = 0.0,
    val rows: List<EntryRow> = emptyList()
)
