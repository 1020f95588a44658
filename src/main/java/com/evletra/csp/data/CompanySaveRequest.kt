/*
 * Company save payload: name is required, every other field defaults to null.
 */
package com.evletra.csp.data

data class CompanySaveRequest(
    val id: String? = null,
    val name: String,
    val manager: String? = null,
    val mobile: String? = null,
    val account_no: String? = null,
    val address: String? = null
)
