/*
 * Pairs an ok flag with a customer detail that stays null unless supplied.
 */
package com.evletra.csp.data

data class CustomerDetailResponse(
    val ok: Boolean = false,
    val customer: CustomerDetail? = null,
)
