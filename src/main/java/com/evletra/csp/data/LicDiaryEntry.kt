/*
 * Immutable diary record holding an id, a date string and text.
 */
package com.evletra.csp.data

data class LicDiaryEntry(
    val id: Int = 0,
    val entry_date: String = "",
    val content: String = ""
)
