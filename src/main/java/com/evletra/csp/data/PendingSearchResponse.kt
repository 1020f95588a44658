/*
 * Holds an ok flag and active pending entries, defaulting to false and an empty list.
 */
package com.evletra.csp.data

data class PendingSearchResponse(
    val ok: Boolean = false,
    val active: List<PendingActive> = emptyList()
)
