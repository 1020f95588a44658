/*
 * One entry of RptCompany.rows, with collection, banking and balance amounts.
 */
package com.evletra.csp.data

data class RptCoRow(
    val id: String = "", val name: String = "",
    val collection: Double = 0.0, val banking: Double = 0.0, val balance: Double = 0.0,
)
