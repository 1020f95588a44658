/*
 * Pins LicCalc's arithmetic with due dates built relative to today, so the results don't depend on
 * the day the tests run. It covers outstanding premiums per frequency and the reminder window. It
 * also covers which follow-ups count as due and what the agent is still owed on a payment. All
 * dates are written as yyyy-MM-dd in the US locale.
 */
package com.evletra.csp.data

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class LicCalcTest {
    /** Today shifted by [field] × [n], as yyyy-MM-dd. */
    private fun shifted(field: Int, n: Int): String =
        SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Calendar.getInstance().apply { add(field, n) }.time)

    /**
     * The defaults give a monthly premium of 100.0, so an expected total divided by 100 is the
     * number of cycles counted.
     */
    private fun policy(due: String?, freq: String? = "मासिक", premium: Double? = 100.0) =
        LicPolicy(premium_amount = premium, premium_frequency = freq, next_due_date = due)

    @Test
    fun outstandingCountsEveryCycleUpToToday() {
        val m = Calendar.MONTH
        // Two months back at monthly frequency counts the cycles at −2, −1 and 0 months: 3 × 100 =
        // 300. A due date of today still counts one.
        assertEquals(300.0, LicCalc.outstanding(policy(shifted(m, -2))), 0.0)
        assertEquals(100.0, LicCalc.outstanding(policy(LicCalc.todayStr())), 0.0)
        // Quarterly from two months back counts one cycle, since the next falls a month ahead.
        // Half-yearly from six months back counts −6 and 0 (2 cycles), and yearly from 13 months
        // back counts −13 and −1 (2 cycles).
        assertEquals(100.0, LicCalc.outstanding(policy(shifted(m, -2), "त्रैमासिक")), 0.0)
        assertEquals(200.0, LicCalc.outstanding(policy(shifted(m, -6), "अर्धवार्षिक")), 0.0)
        assertEquals(200.0, LicCalc.outstanding(policy(shifted(m, -13), "वार्षिक")), 0.0)
        // An unknown frequency counts as monthly.
        assertEquals(200.0, LicCalc.outstanding(policy(shifted(m, -1), "other")), 0.0)
        // Not yet due, no premium, or no readable date: nothing outstanding.
        assertEquals(0.0, LicCalc.outstanding(policy(shifted(Calendar.DAY_OF_MONTH, 1))), 0.0)
        // A null premium gives 0 however many cycles have passed.
        assertEquals(0.0, LicCalc.outstanding(policy(shifted(m, -2), premium = null)), 0.0)
        // A dd/MM/yyyy date isn't read as a date, so it counts nothing instead of throwing.
        assertEquals(0.0, LicCalc.outstanding(policy("15/08/2026")), 0.0)
    }

    @Test
    fun remindersStartAWeekBeforeTheDueDate() {
        val d = Calendar.DAY_OF_MONTH
        // The window opens seven days before the due date: 7 days ahead reminds and 8 doesn't. A
        // date 40 days overdue still reminds, and a null date doesn't.
        assertTrue(LicCalc.isDueForReminder(policy(shifted(d, 7))))
        assertFalse(LicCalc.isDueForReminder(policy(shifted(d, 8))))
        assertTrue(LicCalc.isDueForReminder(policy(shifted(d, -40))))
        assertFalse(LicCalc.isDueForReminder(policy(null)))

        val soon = policy(shifted(d, 3), premium = 250.0)
        val late = policy(shifted(Calendar.MONTH, -1))
        // The policy 30 days out is dropped. Each remaining pair carries its sum: 200.0 for the
        // monthly policy a month overdue, and one 250.0 premium for the one three days away.
        val due = LicCalc.duePolicies(listOf(soon, policy(shifted(d, 30)), late))
        // Sorted by due date; not yet due still reminds for one premium.
        assertEquals(listOf(late to 200.0, soon to 250.0), due)
    }

    @Test
    fun dueFollowupsSkipCompletedBlankAndFuture() {
        val today = LicCalc.todayStr()
        val past = shifted(Calendar.DAY_OF_MONTH, -2)
        val list = listOf(
            LicFollowup(id = 1, followup_date = today),
            LicFollowup(id = 2, followup_date = past, status = "Pending"),
            LicFollowup(id = 3, followup_date = past, status = "Completed"),
            LicFollowup(id = 4, followup_date = ""),
            LicFollowup(id = 5, followup_date = shifted(Calendar.DAY_OF_MONTH, 1))
        )
        // Ids 3, 4 and 5 drop out as Completed, blank and tomorrow. The remaining two are ordered
        // by date, so the past one (id 2) comes before today's (id 1), whose status was left at
        // its default.
        assertEquals(listOf(2, 1), LicCalc.dueFollowups(list).map { it.id })
    }

    @Test
    fun receivableIsGapLessRecovered() {
        // The first value is the gap, amount minus received (1000 − 600 = 400). Next come the
        // recovered sum and what is left (400 − 300 = 100).
        assertEquals(ReceivableInfo(400.0, 300.0, 100.0),
            LicCalc.receivableInfo(LicPayment(amount = 1000.0, received_from_customer = 600.0, recovered_amount = 300.0)))
        // Missing received amount means fully paid; over-recovery and over-payment never go negative.
        assertEquals(ReceivableInfo(0.0, 0.0, 0.0), LicCalc.receivableInfo(LicPayment(amount = 1000.0)))
        // Recovering 500 against a 200 gap leaves 0 rather than −300, while recovered is reported
        // as given.
        assertEquals(ReceivableInfo(200.0, 500.0, 0.0),
            LicCalc.receivableInfo(LicPayment(amount = 1000.0, received_from_customer = 800.0, recovered_amount = 500.0)))
        // Receiving 1200 on 1000 gives a gap of 0, not −200.
        assertEquals(ReceivableInfo(0.0, 0.0, 0.0),
            LicCalc.receivableInfo(LicPayment(amount = 1000.0, received_from_customer = 1200.0)))
        val pays = listOf(
            LicPayment(amount = 1000.0, received_from_customer = 600.0, recovered_amount = 300.0),
            LicPayment(amount = 500.0, received_from_customer = 0.0)
        )
        // The remaining parts are summed: 100 from the first payment plus the whole 500 of the
        // unpaid second.
        assertEquals(600.0, LicCalc.agentReceivable(pays), 0.0)
    }
}
