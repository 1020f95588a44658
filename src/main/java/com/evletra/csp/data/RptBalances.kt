/*
 * Holds six balance amounts as doubles, each defaulting to zero.
 */
package com.evletra.csp.data

data class RptBalances(
    val ko: Double = 0.0,
    val subko: Double = 0.0,
    val hold: Double = 0.0,
    val bank: Double = 0.0,
    val online: Double = 0.0,
    val total: Double = 0.0
)
