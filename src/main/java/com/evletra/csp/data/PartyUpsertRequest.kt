/*
 * Carries a party's details; only name is required, and accounts default to an empty list.
 */
package com.evletra.csp.data

data class PartyUpsertRequest(
    val name: String,
    val mobile: String? = null,
    val aadhar: String? = null,
    val address: String? = null,
    val added_on: String? = null,
    val accounts: List<PartyAccount> = emptyList()
)
