package com.evletra.csp.data

/**
 * This month's social-scheme slab figures, the same set that RptSocial holds in the full report.
 * overall_index is -1 when no slab is reached.
 */
data class SlabPerformanceResponse(
    val ok: Boolean = false,
    val schemes: List<RptScheme> = emptyList(),
    val overall_index: Int = -1,
    val overall_label: String? = null,
    val overall_percent: Int = 0,
    val next_slab_label: String? = null
)
