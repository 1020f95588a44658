/*
 * A pending-customer summary: a count and a total amount, both zero by default.
 */
package com.evletra.csp.data

data class DashPendingCustomer(
    val count: Int = 0,
    val total: Double = 0.0
)
