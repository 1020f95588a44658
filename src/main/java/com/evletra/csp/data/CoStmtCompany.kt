/*
 * Holds company details, with id and name defaulting to empty strings and the other fields to
 * null.
 */
package com.evletra.csp.data

data class CoStmtCompany(
    val id: String = "",
    val name: String = "",
    val manager: String? = null,
    val account_no: String? = null,
    val mobile: String? = null,
    val address: String? = null,
)
