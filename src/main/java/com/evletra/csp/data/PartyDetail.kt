/*
 * Holds one party's profile, advance, due and net totals, accounts and history; only id and name
 * lack defaults.
 */
package com.evletra.csp.data

data class PartyDetail(
    val id: String,
    val name: String,
    val mobile: String? = null,
    val aadhar: String? = null,
    val address: String? = null,
    val advance: Double = 0.0,
    val due: Double = 0.0,
    val net: Double = 0.0,
    val accounts: List<PartyAccount> = emptyList(),
    val history: List<PartyHistoryRow> = emptyList()
)
