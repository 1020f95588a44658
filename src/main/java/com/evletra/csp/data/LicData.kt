/*
 * Groups an agent code, a page size and every record list into one immutable value, with defaults
 * for all fields.
 */
package com.evletra.csp.data

data class LicData(
    val agent_code: String = "",
    val items_per_page: Int = 10,
    val clients: List<LicClient> = emptyList(),
    val policies: List<LicPolicy> = emptyList(),
    val payments: List<LicPayment> = emptyList(),
    val followups: List<LicFollowup> = emptyList(),
    val diaryEntries: List<LicDiaryEntry> = emptyList()
)
