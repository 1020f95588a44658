/*
 * One company transaction row; id is required, text fields default to null and amounts to zero.
 */
package com.evletra.csp.data

data class CompanyTxnRow(
    val id: String,
    val company_id: String? = null,
    val company_name: String? = null,
    val module: String? = null,
    val mode: String? = null,
    val amount: Double = 0.0,
    val entered_by: String? = null,
    val note: String? = null,
    val running_balance: Double = 0.0,
    val date: String? = null
)
