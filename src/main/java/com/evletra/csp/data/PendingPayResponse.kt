/*
 * Payment reply with an ok flag, an optional customer id and a balance that defaults to zero.
 */
package com.evletra.csp.data

data class PendingPayResponse(
    val ok: Boolean = false,
    val customer_id: String? = null,
    val balance: Double = 0.0
)
