/*
 * A list of diary entries plus an overdue count, which defaults to zero.
 */
package com.evletra.csp.data

data class DiaryListResponse(
    val ok: Boolean = false,
    val entries: List<DiaryEntry> = emptyList(),
    val overdue: Int = 0,
)
