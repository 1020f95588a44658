/*
 * Immutable record; every field defaults, strings to null and balance to 0.0.
 */
package com.evletra.csp.data

data class RptPendingRow(
    val id: String?      = null,
    val name: String?    = null,
    val balance: Double  = 0.0,
    val since: String?   = null
)
