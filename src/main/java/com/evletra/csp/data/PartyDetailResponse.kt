/*
 * Wraps a party lookup; ok defaults false and party null.
 */
package com.evletra.csp.data

data class PartyDetailResponse(
    val ok: Boolean = false,
    val party: PartyDetail? = null
)
