/*
 * Optional code and message pair; both default to null.
 */
package com.evletra.csp.data

data class ApiError(
    val code: String? = null,
    val message: String? = null,
)
