/*
 * Carries one transaction for a party; the description and date may be null.
 */
package com.evletra.csp.data

data class PartyTxnRequest(
    val party_id: String,
    val amount: Double,
    val type: String,
    val description: String? = null,
    val date: String? = null
)
