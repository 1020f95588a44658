/*
 * Holds five Double totals for a report, each defaulting to 0.0.
 */
package com.evletra.csp.data

data class RptOthers(
    val company_collection: Double = 0.0,
    val company_banking: Double = 0.0,
    val holding: Double = 0.0,
    val bank_withdrawal: Double = 0.0,
    val mutual: Double = 0.0
)
