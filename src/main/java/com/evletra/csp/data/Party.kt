/*
 * Record for one party where id and name are required, and advance, due and net default to 0.0.
 */
package com.evletra.csp.data

data class Party(
    val id: String,
    val name: String,
    val mobile: String? = null,
    val advance: Double = 0.0,
    val due: Double = 0.0,
    val net: Double = 0.0,
    val added_on: String? = null
)
