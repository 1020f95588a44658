/*
 * Holds an account number and type, both optional and null by default.
 */
package com.evletra.csp.data

data class PartyAccount(
    val account_number: String? = null,
    val account_type: String? = null
)
