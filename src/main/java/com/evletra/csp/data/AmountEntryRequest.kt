/*
 * Request body for an amount, with optional description, date, role, source and details.
 */
package com.evletra.csp.data

data class AmountEntryRequest(
    val amount: Double,
    val description: String? = null,
    val date: String? = null,
    val to_role: String? = null,
    val source: String? = null,
    val details: String? = null,
)
