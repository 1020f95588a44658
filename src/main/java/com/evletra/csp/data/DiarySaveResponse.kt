/*
 * Result of a save: an ok flag and the entry, null by default.
 */
package com.evletra.csp.data

data class DiarySaveResponse(
    val ok: Boolean = false,
    val entry: DiaryEntry? = null,
)
