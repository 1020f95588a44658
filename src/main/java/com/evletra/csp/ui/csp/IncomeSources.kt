/*
 * Maps fixed income-source keys to display labels and turns spinner positions back into keys.
 */
package com.evletra.csp.ui.csp

import kotlin.ranges.coerceIn

/** Fixed list of CSP income sources. value → Hindi label. */
object IncomeSources {
    val LIST: List<Pair<String, String>> = listOf(
        "monthly_commission" to "मंथली कमिशन",
        "kyc" to "KYC",
        "aadhar_link" to "आधार लिंक",
        "mobile_link" to "मोबाइल लिंक",
        "account_opening" to "अकाउंट",
        "other" to "अदर"
    )

    private val LABEL = LIST.toMap()

    val ADD_LABELS: List<String> = LIST.map { it.second }
    /**
     * The filter list has a leading "all" entry, so filter position n matches LIST index n − 1;
     * for example, position 2 gives kyc.
     */
    val FILTER_LABELS: List<String> = listOf("सभी") + LIST.map { it.second }

    fun label(source: String?): String {
        val s = source?.trim().orEmpty()
        if (s.isEmpty()) return "इनकम"
        return LABEL[s] ?: s
    }

    /** Spinner position → value; 0 (“सभी”) → null (no filter). */
    fun keyAtFilter(pos: Int): String? = if (pos <= 0) null else LIST[pos - 1].first

    /**
     * Out-of-range positions are clamped; for example, 9 gives index 5, the key other, and −1
     * gives monthly_commission.
     */
    fun keyAtAdd(pos: Int): String = LIST[pos.coerceIn(0, LIST.size - 1)].first
}
