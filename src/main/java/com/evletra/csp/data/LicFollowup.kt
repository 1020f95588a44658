/*
 * Follow-up record carrying a client_id, with description and status allowed to be null.
 */
package com.evletra.csp.data

data class LicFollowup(
    val id: Int = 0,
    val client_id: Int = 0,
    val followup_date: String = "",
    val description: String? = null,
    val status: String? = null
)
