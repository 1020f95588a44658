/*
 * One row: nullable id, name and mobile strings plus zero-defaulted amounts and count.
 */
package com.evletra.csp.data

data class RptPartyRow(
    val id: String? = null,
    val name: String? = null,
    val mobile: String? = null,
    val received: Double = 0.0,
    val given: Double = 0.0,
    val count: Int = 0,
    val net: Double = 0.0
)
