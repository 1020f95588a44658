/*
 * Summarizes a party's advance, due and net amounts and two counts, all defaulting to zero.
 */
package com.evletra.csp.data

data class PartySummary(
    val total_advance: Double = 0.0,
    val total_due: Double = 0.0,
    val net: Double = 0.0,
    val count: Int = 0,
    val bakaya_count: Int = 0
)
