/*
 * Describes one statement row, where credit, debit, amount and balance default to 0.0 and text
 * fields to null.
 */
package com.evletra.csp.data

data class CoStmtRow(
    val id: String = "",
    val date: String? = null,
    val module: String? = null,
    val mode: String? = null,
    val credit: Double = 0.0,
    val debit: Double = 0.0,
    val amount: Double = 0.0,
    val balance: Double = 0.0,
    val note: String? = null,
    val entered_by: String? = null,
)
