package com.evletra.csp.data

// Earning report.
data class RptEarning(
    val income: Double = 0.0,
    val charge: Double = 0.0,
    val total_income: Double = 0.0,
    val expense: Double = 0.0,
    val profit: Double = 0.0,
    val accounts: Int = 0,
)
