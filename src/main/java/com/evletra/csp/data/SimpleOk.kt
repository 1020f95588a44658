/*
 * Carries an outcome flag and an optional deleted value, which is null when absent.
 */
package com.evletra.csp.data

data class SimpleOk(
    val ok: Boolean = false,
    val deleted: String? = null,
)
