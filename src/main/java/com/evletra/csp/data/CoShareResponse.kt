/*
 * Holds a share result, where ok defaults to false and every other field defaults to null.
 */
package com.evletra.csp.data

data class CoShareResponse(
    val ok: Boolean = false,
    val url: String? = null,
    val from: String? = null,
    val to: String? = null,
    val mobile: String? = null,
    val message: String? = null,
)
