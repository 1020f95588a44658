/*
 * One ledger entry naming its party by id, name and mobile, with party_net beside amount; only id
 * is required.
 */
package com.evletra.csp.data

data class PartyLedgerRow(
    val id: String,
    val date: String? = null,
    val time: String? = null,
    val party_id: String? = null,
    val party_name: String = "",
    val mobile: String? = null,
    val type: String? = null,
    val amount: Double = 0.0,
    val description: String? = null,
    val entered_by: String? = null,
    val party_net: Double = 0.0
)
