/*
 * Bundles Double totals, Int counts and three RptPartyRow lists for a party report.
 */
package com.evletra.csp.data

/**
 * Every property defaults to zero or an empty list, so construction needs no arguments.
 */
data class RptParty(
    val received: Double = 0.0,
    val given: Double = 0.0,
    val txn_count: Int = 0,
    val party_count: Int = 0,
    val received_count: Int = 0,
    val received_parties: Int = 0,
    val given_count: Int = 0,
    val given_parties: Int = 0,
    val total_lena: Double = 0.0,
    val lena_count: Int = 0,
    val total_dena: Double = 0.0,
    val dena_count: Int = 0,
    val list: List<RptPartyRow> = emptyList(),
    val lena: List<RptPartyRow> = emptyList(),
    val dena: List<RptPartyRow> = emptyList()
)
