/*
 * Drives the app's real screens under Robolectric and checks the numbers they show against the
 * in-memory server store that `Kit.server.store` exposes. Each test starts `MainActivity` as a
 * given role through `CspB.start` and reaches a screen from the drawer or bottom bar. Where the
 * expected numbers depend on the data, the test adds that data to the store first. It calls
 * `CspB.idle` or `CspB.waitFor` after each tap, before asserting. Counts are read from the
 * `R.id.recycler` adapter rather than from laid-out children, so rows that have not been drawn
 * still count.
 */
package com.evletra.csp.ui.csp

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evletra.csp.Formats
import com.evletra.csp.Kit
import com.evletra.csp.R
import com.evletra.csp.ui.MainActivity
import com.evletra.csp.ui.party.PartyFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.CspParty
import stubs.PartyTxn
import java.time.DayOfWeek
import java.time.LocalDate

/** The rules jobs 8, 9 and 11 rest on: the party filters and preview, the ledger's ranges, the
 *  customer list's filters and pages (and the SubKO's narrower view), the report's months. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")   // a tall screen, so the lists show all their rows at once
class CspJobsBRulesTest {

    /**
     * Reads the adapter's item count, so the result does not depend on how many rows the screen
     * has bound.
     */
    private fun rows(v: View) = v.findViewById<RecyclerView>(R.id.recycler)!!.adapter!!.itemCount
    private fun text(v: View, id: Int) = v.findViewById<TextView>(id)!!.text.toString()

    /**
     * The party screen hosts its own child fragments, and the list is the child tagged "list". The
     * drawer row sits inside a named group, which is why the group is passed along.
     */
    private fun openParties(a: MainActivity): View {
        CspB.drawer(a, "पार्टी", group = "ग्राहक · पार्टी")
        return (CspB.current(a) as PartyFragment).childFragmentManager.findFragmentByTag("list")!!.requireView()
    }

    @Test
    fun partyFiltersSearchAndPreview() {
        val a = CspB.start("ko")
        val book = Kit.server.store.csp
        // For i = 0..6 the "give" amounts are 100, 200 … 700, adding 2800 to the seeded dues. The
        // phone numbers come out as "98000000" followed by i written twice, for example 9800000033
        // when i is 3.
        repeat(7) { i ->   // seven more parties that owe us: 8 due in all
            val p = CspParty(Kit.server.store.nextId(), "ग्राहक $i", "98000000$i$i", "", "", Kit.server.store.today(), emptyList())
            book.parties += p
            book.partyTxns += PartyTxn(Kit.server.store.nextId(), p.id, Kit.server.store.today(), "10:00:00", "give", 100.0 * (i + 1), "", "ko")
        }
        // This party has no transactions, so it belongs under the "clear" chip rather than the due
        // or advance chip.
        book.parties += CspParty(Kit.server.store.nextId(), "नई पार्टी", "9877700000", "", "", Kit.server.store.today(), emptyList())
        val v = openParties(a)
        CspB.waitFor(v, "8 पार्टी")
        // The seven new debtors plus one seeded debtor give 8 due. Adding 1 advance and the 1 new
        // clear party gives 10 in all.
        assertEquals(listOf("8 पार्टी", "1 पार्टी", "1 पार्टी", "10 पार्टी"),
            listOf(R.id.txtCountDue, R.id.txtCountAdvance, R.id.txtCountClear, R.id.txtCountAll).map { text(v, it) })
        // The seeded dues of 5000 plus the 2800 added above.
        assertEquals(Formats.money(5000.0 + 2800), text(v, R.id.txtTotalBakaya))
        assertEquals(6, rows(v))                       // the preview
        // "See all" widens the six-row preview to the whole due filter, which holds 8 parties.
        v.findViewById<View>(R.id.txtSeeAll)!!.performClick(); CspB.idle()
        assertEquals(8, rows(v))
        v.findViewById<View>(R.id.chipAdvance)!!.performClick(); CspB.idle()
        CspB.waitFor(v, "गुप्ता ट्रेडर्स"); assertEquals(1, rows(v))
        v.findViewById<View>(R.id.chipClear)!!.performClick(); CspB.idle()
        CspB.waitFor(v, "नई पार्टी"); assertEquals(1, rows(v))
        // The search text matches one seeded party's phone number, and that party is not in the
        // "clear" filter chosen just before. Finding it shows that a search runs over all parties.
        v.findViewById<EditText>(R.id.inSearch)!!.setText("9811111111"); CspB.idle()   // search ignores the chip
        CspB.waitFor(v, "शर्मा किराना"); assertEquals(1, rows(v))
        assertEquals("🔍 खोज परिणाम", text(v, R.id.txtSectionTitle))
    }

    @Test
    fun partyHistoryRanges() {
        val a = CspB.start("ko")
        openParties(a)
        // The history tab belongs to the outer `PartyFragment`, while the history content is its
        // child tagged "history".
        CspB.current(a)!!.requireView().findViewById<View>(R.id.tabHistory)!!.performClick(); CspB.idle()
        val v = (CspB.current(a) as PartyFragment).childFragmentManager.findFragmentByTag("history")!!.requireView()
        // The default range has no transactions in the seed, so the empty message shows and the
        // count reads 0.
        CspB.waitFor(v, "इस अवधि में कोई लेनदेन नहीं")
        assertEquals("0", text(v, R.id.txtSumCount))
        v.findViewById<View>(R.id.chipYesterday)!!.performClick()
        CspB.waitFor(v, "शर्मा किराना")
        assertEquals(listOf("1", Formats.money(3000.0), "नेट लिया"), listOf(text(v, R.id.txtSumCount), text(v, R.id.txtSumReceived), text(v, R.id.txtSumNetLbl)))
        v.findViewById<View>(R.id.chip7)!!.performClick()
        CspB.waitFor(v, "गुप्ता ट्रेडर्स")
        // Over seven days the paid side outweighs the received side, so the net label switches
        // from "नेट लिया" to "नेट दिया".
        assertEquals(listOf("3", Formats.money(8000.0), Formats.money(2500.0), "नेट दिया"),
            listOf(text(v, R.id.txtSumCount), text(v, R.id.txtSumPaid), text(v, R.id.txtSumNet), text(v, R.id.txtSumNetLbl)))
        // A search narrows the seven-day result to the one party whose name matches.
        v.findViewById<EditText>(R.id.inSearch)!!.setText("गुप्ता"); CspB.idle()
        assertEquals(1, rows(v))
    }

    @Test
    fun customerFiltersAndPages() {
        val a = CspB.start("ko")
        CspB.drawer(a, "CSP ग्राहक", group = "ग्राहक · पार्टी")
        val v = CspB.current(a)!!.requireView()
        // The list loads 10 of the 12 customers first. "Load more" brings in the last 2 and then
        // hides itself.
        CspB.waitFor(v, "कुल 12 ग्राहक मिले")
        assertEquals(10, rows(v))
        v.findViewById<View>(R.id.txtLoadMore)!!.performClick()
        Kit.waitUntil("page 2") { CspB.idle(20); rows(v) == 12 }
        assertEquals(View.GONE, v.findViewById<View>(R.id.txtLoadMore)!!.visibility)
        // Pending (5) plus issued (7) make the 12 in the store. The "today" chip matches 1 of
        // them.
        for ((chip, n) in listOf(R.id.chip2Pending to 5, R.id.chip2Issued to 7, R.id.chip2Today to 1)) {
            v.findViewById<View>(chip)!!.performClick()
            CspB.waitFor(v, "कुल $n ग्राहक मिले")
            assertEquals(n, rows(v))
        }
    }

    @Test
    fun subkoSeesOnlyPendingPassbooks() {
        // The extra argument fixes the clock to a working-hours morning for this run.
        val a = CspB.start("subko", "2026-12-16T11:00")
        CspB.drawer(a, "CSP ग्राहक", group = "ग्राहक · पार्टी")
        val v = CspB.current(a)!!.requireView()
        CspB.waitFor(v, "कुल 5 ग्राहक मिले")
        assertEquals("📘 पेंडिंग पासबुक", text(a.window.decorView, R.id.txtHeaderPageTitle))
        // The SubKO's view has no stat cards and no issued passbooks. Only the pending filter's 5
        // customers show.
        assertEquals(View.GONE, v.findViewById<View>(R.id.statCardsRow)!!.visibility)
        assertFalse(CspB.shows(v, "पासबुक जारी"))
    }

    /** A month's report holds that month's days only; ‹ and › step a month. */
    @Test
    fun reportMonths() {
        val a = CspB.start("ko")
        a.findViewById<View>(R.id.nav_reports)!!.performClick(); CspB.idle()
        val v = CspB.current(a)!!.requireView()
        CspB.waitFor(v, "📆 दिन-वार")
        // Finds the previous month's last working day by walking back from its final day. The walk
        // skips Sundays and Saturdays falling on days 8–14 or 22–28, which are the second and
        // fourth Saturdays. It also skips three fixed month-day pairs, since `toString().drop(5)`
        // turns an ISO date into "MM-DD". For example, if the month ends on Saturday the 28th,
        // both the 28th and the 27th are skipped, Sunday ruled out and Saturday in 22–28, so the
        // walk lands on Friday the 26th.
        val prev = LocalDate.now().minusMonths(1)
        val workday = generateSequence(prev.withDayOfMonth(prev.lengthOfMonth())) { it.minusDays(1) }.first {
            it.dayOfWeek != DayOfWeek.SUNDAY && !(it.dayOfWeek == DayOfWeek.SATURDAY && (it.dayOfMonth in 8..14 || it.dayOfMonth in 22..28)) &&
                it.toString().drop(5) !in setOf("01-26", "08-15", "10-02")
        }
        // The formatted day followed by " (" marks a day row. That day belongs to last month, so
        // it must not appear yet.
        assertFalse(CspB.shows(v, Formats.dateHi(workday.toString()) + " ("))
        CspB.tap(v, "‹")
        CspB.waitFor(v, Formats.dateHi(workday.toString()) + " (")
        // After one step back, no row may carry today's formatted date.
        assertTrue(CspB.texts(v).none { it.contains(Formats.dateHi(LocalDate.now().toString())) })
        CspB.tap(v, "›")
        // Waits for the part of this month's formatted first day that follows its first space. The
        // last check then shows that last month's day row has gone again.
        CspB.waitFor(v, Formats.dateHi(LocalDate.now().withDayOfMonth(1).toString()).substringAfter(" "))
        Kit.waitUntil("this month again") { CspB.idle(20); !CspB.shows(v, Formats.dateHi(workday.toString()) + " (") }
    }
}
