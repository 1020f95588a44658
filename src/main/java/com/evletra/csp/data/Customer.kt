/*
 * Holds the summary of one customer; only id and name lack constructor defaults, all other fields
 * fall back to null, 0.0 or 0.
 */
package com.evletra.csp.data

data class Customer(
    val id: String,
    val ref_number: String? = null,
    val name: String,
    val mobile: String? = null,
    val account_number: String? = null,
    val cif_number: String? = null,
    val total_amount: Double = 0.0,
    val entry_type: String? = null,
    val date: String? = null,
    val entered_by: String? = null,
    val id_delivered: Int = 0,
    val photo: String? = null,
)
