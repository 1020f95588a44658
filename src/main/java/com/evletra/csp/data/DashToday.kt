/*
 * Six amounts for today's dashboard, each a Double that defaults to zero.
 */
package com.evletra.csp.data

data class DashToday(
    val withdraw: Double = 0.0,
    val deposit: Double = 0.0,
    val income: Double = 0.0,
    val expense: Double = 0.0,
    val holding_tx: Double = 0.0,
    val bank_withdraw: Double = 0.0
)
