/*
 * Lists a year's holidays; year defaults to zero and the list to empty.
 */
package com.evletra.csp.data

data class HolidaysResponse(
    val year: Int = 0,
    val holidays: List<HolidayItem> = emptyList()
)
