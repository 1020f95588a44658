/*
 * Gathers one report's sections for a labelled period, from cash and daily rows to balances.
 */
package com.evletra.csp.data

/**
 * Every field has a default, so an omitted section stays null, days stays empty and ok is false.
 */
data class FullReportResponse(
    val ok: Boolean = false,
    val period: String? = null,
    val from: String? = null,
    val to: String? = null,
    val label: String? = null,
    val cash: RptCash? = null,
    val days: List<RptDay> = emptyList(),
    val party: RptParty? = null,
    val pending: RptPending? = null,
    val earning: RptEarning? = null,
    val others: RptOthers? = null,
    val social: RptSocial? = null,
    val company: RptCompany? = null,
    val balances: RptBalances? = null
)
