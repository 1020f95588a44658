package com.evletra.csp.data

/**
 * One online ↔ cash transfer. Only id is required; direction is cash_to_online or online_to_cash,
 * status is "pending" until the KO accepts or rejects it.
 */
data class TransferRow(
    val id: String,
    val txn_date: String? = null,
    val direction: String? = null,
    val amount: Double = 0.0,
    val note: String? = null,
    val entered_by: String? = null,
    val status: String? = null
)
