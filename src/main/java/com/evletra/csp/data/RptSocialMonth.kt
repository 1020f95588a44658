/*
 * Holds one history row: the month, its label and four scheme counts defaulting to 0.
 */
package com.evletra.csp.data

data class RptSocialMonth(
    val month: String? = null, val label: String? = null,
    val jdy: Int = 0, val apy: Int = 0, val pmjjby: Int = 0, val pmsby: Int = 0,
)
