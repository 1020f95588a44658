package com.evletra.csp.data

/**
 * direction is cash_to_online or online_to_cash; note is optional.
 */
data class TransferRequest(
    val direction: String,
    val amount: Double,
    val note: String? = null
)
