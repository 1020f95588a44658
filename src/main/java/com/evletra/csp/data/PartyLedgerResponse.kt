/*
 * Ledger result with range bounds; summary and rows default to empty when absent.
 */
package com.evletra.csp.data

data class PartyLedgerResponse(
    val ok: Boolean = false,
    val range: String? = null,
    val from: String? = null,
    val to: String? = null,
    val summary: PartyLedgerSummary = PartyLedgerSummary(),
    val rows: List<PartyLedgerRow> = emptyList()
)
