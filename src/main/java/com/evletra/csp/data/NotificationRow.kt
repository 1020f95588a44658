/*
 * Plain record for one notification where every field has a default, so it can be built with no
 * arguments.
 */
package com.evletra.csp.data

/**
 * A missing amount reads as 0.0, and missing needs_action and is_read flags read as false.
 */
data class NotificationRow(
    val id: Int = 0,
    val type: String? = null,
    val title: String? = null,
    val body: String? = null,
    val amount: Double = 0.0,
    val actor_name: String? = null,
    val actor_role: String? = null,
    val ref_type: String? = null,
    val ref_id: String? = null,
    val needs_action: Boolean = false,
    val action_status: String? = null,
    val is_read: Boolean = false,
    val created_at: String? = null
)
