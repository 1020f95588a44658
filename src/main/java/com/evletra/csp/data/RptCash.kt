/*
 * Holds a cash report's deposit and withdrawal totals, net amount, and counts.
 */
package com.evletra.csp.data

/**
 * Every field defaults to zero, so it can be built with no arguments.
 */
data class RptCash(
    val ko_deposit: Double = 0.0, val ko_withdrawal: Double = 0.0,
    val subko_deposit: Double = 0.0, val subko_withdrawal: Double = 0.0,
    val deposit: Double = 0.0, val withdrawal: Double = 0.0,
    val net: Double = 0.0, val txn_count: Int = 0,
    val deposit_count: Int = 0, val withdrawal_count: Int = 0, val days: Int = 0,
)
