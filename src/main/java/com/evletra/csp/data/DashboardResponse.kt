/*
 * Holds a dashboard summary; every field has a default, so the class builds with no arguments and
 * ok starts false.
 */
package com.evletra.csp.data

data class DashboardResponse(
    val ok: Boolean = false,
    val as_of: String? = null,
    val party: PartySummary? = null,
    val customers_total: Int = 0,
    val pending_customers: Int = 0,
    val balances: DashBalances? = null,
    val pending_customer: DashPendingCustomer? = null,
    val today: DashToday? = null,
    val diff: DashDiff? = null,
    val damage_net_pending: Double = 0.0,
)
