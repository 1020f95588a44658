/*
 * Reports an upsert result: ok defaults to false and id to null.
 */
package com.evletra.csp.data

data class PartyUpsertResponse(
    val ok: Boolean = false,
    val id: String? = null
)
