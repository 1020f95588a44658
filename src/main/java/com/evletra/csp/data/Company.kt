/*
 * Holds one company with a required id and name, where the three money totals default to 0.0 and
 * the other fields to null.
 */
package com.evletra.csp.data

data class Company(
    val id: String,
    val name: String,
    val manager: String? = null,
    val account_no: String? = null,
    val mobile: String? = null,
    val total_collection: Double = 0.0,
    val total_banking: Double = 0.0,
    val balance: Double = 0.0,
)
