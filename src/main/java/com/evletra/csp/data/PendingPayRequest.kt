package com.evletra.csp.data

// ---------------- PAY REQUEST ----------------
data class PendingPayRequest(
    val amount: Double,
    val pay_mode: String = "full",
    val description: String? = null,
    val date: String? = null
)
