/*
 * Pairs two optional DashDiffStatus entries, ko and subko, both null by default.
 */
package com.evletra.csp.data

data class DashDiff(
    val ko: DashDiffStatus? = null,
    val subko: DashDiffStatus? = null
)
