/*
 * Transaction payload for a company; mode defaults to cash, note to null.
 */
package com.evletra.csp.data

data class CompanyTxnRequest(
    val company_id: String,
    val module: String,
    val amount: Double,
    val mode: String = "cash",
    val note: String? = null
)
