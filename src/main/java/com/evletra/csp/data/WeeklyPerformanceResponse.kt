package com.evletra.csp.data

/**
 * Counter transactions of the last four weeks, oldest first; absent counts are 0.
 */
data class WeeklyPerformanceResponse(
    val ok: Boolean = false,
    val weeks: List<WeekCount> = emptyList(),
    val total_withdrawal_count: Int = 0,
    val total_deposit_count: Int = 0
) {
    data class WeekCount(
        val withdrawal_count: Int = 0,
        val deposit_count: Int = 0
    )
}
