/*
 * Holds a required company id and optional from and to values, which are null when omitted.
 */
package com.evletra.csp.data

data class CoShareRequest(
    val company_id: String,
    val from: String? = null,
    val to: String? = null,
)
