/*
 * Holds one holiday's date and title; an omitted type becomes "festival".
 */
package com.evletra.csp.data

data class HolidayItem(
    val date: String = "",
    val title: String = "",
    val type: String = "festival"
)
