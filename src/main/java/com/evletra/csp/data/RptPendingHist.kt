/*
 * Immutable record whose fields all default: strings to null, amount to 0.0.
 */
package com.evletra.csp.data

data class RptPendingHist(
    val name: String?        = null,
    val amount: Double       = 0.0,
    val type: String?        = null,
    val description: String? = null,
    val by: String?          = null,
    val date: String?        = null
)
