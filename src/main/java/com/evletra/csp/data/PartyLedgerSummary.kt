/*
 * Holds a party's ledger totals, with every field defaulting to zero.
 */
package com.evletra.csp.data

data class PartyLedgerSummary(
    val count: Int = 0,
    val total_received: Double = 0.0,
    val total_paid: Double = 0.0,
    val net: Double = 0.0
)
