/*
 * Holds three required amounts, and nothing here ties remaining to gap and recovered.
 */
package com.evletra.csp.data

data class ReceivableInfo(
    val gap: Double,
    val recovered: Double,
    val remaining: Double
)
