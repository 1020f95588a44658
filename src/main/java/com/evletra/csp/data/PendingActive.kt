/*
 * Describes one pending entry by id and name, with its three amounts defaulting to zero.
 */
package com.evletra.csp.data

data class PendingActive(
    val id: String,
    val name: String,
    val balance: Double = 0.0,
    val ko_amt: Double = 0.0,
    val subko_amt: Double = 0.0,
    val created_at: String? = null
)
