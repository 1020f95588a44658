/*
 * Carries a pending entry's name and amount; the description and date are optional.
 */
package com.evletra.csp.data

data class PendingAddRequest(
    val name: String,
    val amount: Double,
    val description: String? = null,
    val date: String? = null
)
