/*
 * Save result; every field defaults to false or null.
 */
package com.evletra.csp.data

data class CompanySaveResponse(
    val ok: Boolean = false,
    val company: Company? = null,
    val created: Boolean = false
)
