/*
 * Dashboard balances, each zero by default except online_balance, which may be null.
 */
package com.evletra.csp.data

data class DashBalances(
    val main_balance: Double = 0.0,
    val assistant_balance: Double = 0.0,
    val holding_balance: Double = 0.0,
    val bank_balance: Double = 0.0,
    val online_balance: Double? = null
)
