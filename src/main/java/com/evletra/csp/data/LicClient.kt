/*
 * Holds one client's contact details plus optional family data and document URLs.
 */
package com.evletra.csp.data

data class LicClient(
    val id: Int = 0,
    val name: String = "", val phone: String = "",
    val email: String? = null, val address: String? = null,
    val family_data: String? = null,
    val aadhaar_url: String? = null, val pan_url: String? = null, val bank_url: String? = null,
)
