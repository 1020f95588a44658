/*
 * One party history entry; only id is required, amount defaults to zero.
 */
package com.evletra.csp.data

data class PartyHistoryRow(
    val id: String,
    val date: String? = null,
    val type: String? = null,
    val amount: Double = 0.0,
    val description: String? = null,
    val entered_by: String? = null
)
