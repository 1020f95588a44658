/*
 * Analytics counts and money totals. Every field has a default, so an instance can be built with
 * no arguments.
 */
package com.evletra.csp.data

data class AnalyticsResponse(
    val ok: Boolean = false,
    val filter: String? = null,
    val pmjjby: Int = 0,
    val pmsby: Int = 0,
    val apy: Int = 0,
    val accounts: Int = 0,
    val bank_txn: Int = 0,
    val income: Double = 0.0,
    val expense: Double = 0.0,
    val profit: Double = 0.0,
)
