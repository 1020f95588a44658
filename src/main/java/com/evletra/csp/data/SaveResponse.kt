/*
 * Carries a save result: success flag, id, pending flag and status text.
 */
package com.evletra.csp.data

data class SaveResponse(
    val ok: Boolean = false,
    val id: String? = null,
    val is_pending: Boolean = false,
    val status: String? = null,
)
