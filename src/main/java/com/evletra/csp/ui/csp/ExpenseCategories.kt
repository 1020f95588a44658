package com.evletra.csp.ui.csp

/** Expense categories — dropdown labels + auto-label. */
object ExpenseCategories {
    /**
     * The order here sets the dropdown positions.
     */
    val LIST: List<Pair<String, String>> = listOf(
        "staff_payment" to "स्टाफ पेमेंट",
        "room_rent" to "रूम रेंट",
        "internet" to "इंटरनेट",
        "stationery" to "स्टेशनरी",
        "hardware" to "हार्डवेयर",
        "bank_charge" to "बैंक चार्ज",
        "other" to "अदर"
    )

    private val LABEL: Map<String, String> = LIST.toMap()

    /**
     * Index 0 is the placeholder, so dropdown index i maps to LIST[i - 1]. keyAtAdd and
     * keyAtFilter rely on this offset.
     */
    val ADD_LABELS: List<String> = listOf("श्रेणी चुनें") + LIST.map { it.second }
    val FILTER_LABELS: List<String> = listOf("सभी") + LIST.map { it.second }

    /** description key → Hindi label; unknown keys are returned as-is. */
    fun label(desc: String?): String {
        val d = desc?.trim().orEmpty()
        // Null or blank descriptions show the generic "खर्च" label.
        if (d.isEmpty()) return "खर्च"
        return LABEL[d] ?: d
    }

    /** Add dropdown index → key; 0 = no category chosen */
    fun keyAtAdd(pos: Int): String? = if (pos <= 0) null else LIST[pos - 1].first

    /** Filter dropdown index → key; 0 = सभी */
    fun keyAtFilter(pos: Int): String? = if (pos <= 0) null else LIST[pos - 1].first
}
