/*
 * Pairs an ok flag and unread count with notification rows, defaulting to false, empty and zero.
 */
package com.evletra.csp.data

data class NotificationsResponse(
    val ok: Boolean = false,
    val rows: List<NotificationRow> = emptyList(),
    val unread_count: Int = 0
)
