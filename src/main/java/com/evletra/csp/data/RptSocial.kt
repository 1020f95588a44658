/*
 * Holds one month's report: four scheme counts, an overall index with slab and incentive labels,
 * totals with percentages, a scheme list and month history; every parameter has a default, so it
 * can be built from any subset.
 */
package com.evletra.csp.data

/**
 * overall_index defaults to -1, while every count, total and percentage defaults to 0.
 */
data class RptSocial(
    val month: String? = null, val month_label: String? = null,
    val source: String? = null, val uploaded_at: String? = null,
    val pmjjby: Int = 0, val pmsby: Int = 0, val apy: Int = 0, val jdy: Int = 0,
    val overall_index: Int = -1, val overall_label: String? = null,
    val next_slab_label: String? = null, val incentive: String? = null,
    val next_incentive: String? = null, val overall_percent: Int = 0,
    val total_value: Int = 0, val total_target: Int = 0, val total_percent: Int = 0,
    val schemes: List<RptScheme> = emptyList(),
    val history: List<RptSocialMonth> = emptyList(),
)
