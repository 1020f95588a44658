/*
 * One day's deposit and withdrawal totals and count; date may be null.
 */
package com.evletra.csp.data

data class RptDay(
    val date: String? = null, val deposit: Double = 0.0,
    val withdrawal: Double = 0.0, val count: Int = 0,
)
