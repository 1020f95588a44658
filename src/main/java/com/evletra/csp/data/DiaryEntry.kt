/*
 * One diary entry: text, date, creation time and an optional reminder date.
 */
package com.evletra.csp.data

data class DiaryEntry(
    val id: String = "",
    val date: String? = null,
    val text: String? = null,
    val createdAt: Long = 0L,
    val remindDate: String? = null,
)
