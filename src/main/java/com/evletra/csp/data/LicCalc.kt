/*
 * Computes premium dues, reminder eligibility and agent receivables against today's date with the
 * time of day cleared. Outstanding dues are found by stepping a copy of the next due date forward
 * until it passes today. Reminder amounts and the due list build on that count, and receivables
 * sum each payment's uncovered shortfall.
 */
package com.evletra.csp.data

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

object LicCalc {
    private val fmt = SimpleDateFormat("yyyy-MM-dd", Locale.US)

    fun todayStr(): String = fmt.format(Calendar.getInstance().time)

    // Date only — zero out the time so date-only comparisons are exact.
    private fun parse(dateStr: String?): Calendar? {
        // A blank or unparsable date yields null, which callers treat as nothing due.
        if (dateStr.isNullOrBlank()) return null
        return try {
            val c = Calendar.getInstance()
            c.time = fmt.parse(dateStr) ?: return null
            c.zero()
            c
        } catch (e: Exception) { null }
    }

    private fun Calendar.zero() {
        set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
    }

    private fun today(): Calendar = Calendar.getInstance().also { it.zero() }

    /**
     * An unrecognised or null frequency falls back to one month.
     */
    private fun advance(c: Calendar, freq: String?) {
        when (freq) {
            "मासिक" -> c.add(Calendar.MONTH, 1)
            "त्रैमासिक" -> c.add(Calendar.MONTH, 3)
            "वार्षिक" -> c.add(Calendar.YEAR, 1)
            "अर्धवार्षिक" -> c.add(Calendar.MONTH, 6)
            else -> c.add(Calendar.MONTH, 1)
        }
    }

    /** How many premium cycles are due (next_due_date .. today) × amount, inclusive. */
    fun outstanding(policy: LicPolicy): Double {
        val premium = policy.premium_amount ?: return 0.0
        val nd = parse(policy.next_due_date) ?: return 0.0
        val today = today()
        if (nd.after(today)) return 0.0
        var count = 0
        val temp = nd.clone() as Calendar
        var guard = 0
        // Example: with a monthly premium due Jan 10 and today Mar 10, the loop counts Jan 10, Feb
        // 10 and Mar 10, so three premiums. The guard caps the loop at 500 cycles.
        while (!temp.after(today) && guard < 500) { count++; guard++; advance(temp, policy.premium_frequency) }
        return count * premium
    }

    fun isDueForReminder(policy: LicPolicy): Boolean {
        val nd = parse(policy.next_due_date) ?: return false
        val weekBefore = nd.clone() as Calendar
        weekBefore.add(Calendar.DAY_OF_MONTH, -7)
        // This is true from seven days before the due date onward, including any overdue date.
        return !today().before(weekBefore)
    }

    fun reminderAmount(policy: LicPolicy): Double {
        val amt = outstanding(policy)
        // Before the due date nothing is outstanding, so the reminder shows a single premium.
        return if (amt > 0) amt else (policy.premium_amount ?: 0.0)
    }

    fun duePolicies(policies: List<LicPolicy>): List<Pair<LicPolicy, Double>> =
        policies.filter { isDueForReminder(it) }
            .sortedBy { it.next_due_date ?: "" }
            .map { it to reminderAmount(it) }

    fun dueFollowups(followups: List<LicFollowup>): List<LicFollowup> {
        val t = todayStr()
        // The string comparison orders dates only if followup_date uses the zero-padded yyyy-MM-dd
        // form; dates up to and including today count.
        return followups.filter { it.status != "Completed" && !(it.followup_date.isBlank() || it.followup_date > t) }
            .sortedBy { it.followup_date }
    }

    fun agentReceivable(payments: List<LicPayment>): Double =
        payments.sumOf { receivableInfo(it).remaining }

    fun receivableInfo(pay: LicPayment): ReceivableInfo {
        val amount = pay.amount ?: 0.0
        // A null received amount counts as fully paid, so there is no gap. Example: amount 1000,
        // received 600 and recovered 300 give a gap of 400 and 100 remaining.
        val received = pay.received_from_customer ?: amount
        val gap = (amount - received).coerceAtLeast(0.0)
        val recovered = pay.recovered_amount ?: 0.0
        val remaining = (gap - recovered).coerceAtLeast(0.0)
        return ReceivableInfo(gap, recovered, remaining)
    }
}
