/*
 * Reports an add result: ok defaults to false and customer_id to null.
 */
package com.evletra.csp.data

data class PendingAddResponse(
    val ok: Boolean = false,
    val customer_id: String? = null
)
