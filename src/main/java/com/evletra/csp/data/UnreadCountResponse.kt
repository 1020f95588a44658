package com.evletra.csp.data

/**
 * Bell badge count; unread_count is 0 when the server leaves it out.
 */
data class UnreadCountResponse(
    val ok: Boolean = false,
    val unread_count: Int = 0
)
