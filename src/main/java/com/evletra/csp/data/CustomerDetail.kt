/*
 * Holds the full record of one customer, adding parent name, address, aadhar, pan, deposit and
 * charge fields to those in Customer.
 */
package com.evletra.csp.data

/**
 * Only id and name must be passed; the rest default to null, 0.0 or 0.
 */
data class CustomerDetail(
    val id: String,
    val ref_number: String? = null,
    val mobile: String? = null,
    val cif_number: String? = null,
    val account_number: String? = null,
    val name: String,
    val father_name: String? = null,
    val address: String? = null,
    val aadhar: String? = null,
    val pan_number: String? = null,
    val total_amount: Double = 0.0,
    val initial_deposit: Double = 0.0,
    val charge: Double = 0.0,
    val entry_type: String? = null,
    val date: String? = null,
    val entered_by: String? = null,
    val id_delivered: Int = 0,
    val id_delivered_at: String? = null,
    val photo: String? = null,
)
