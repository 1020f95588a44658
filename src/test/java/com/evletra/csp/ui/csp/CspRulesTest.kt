/*
 * Checks the rules behind the CSP book's entry, pending and dashboard screens through
 * `MainActivity` under Robolectric. Amounts and categories are checked against the toasts shown on
 * saving, and date chips against counts recomputed from the store. The history list is checked for
 * paging and a search threshold, the dashboard's cash-difference chips for sign and colour, and
 * the SubKO role for its limits. The shared helpers from `CspA` open screens from the drawer and
 * tap the FAB. The FAB first opens an add sheet and, once the sheet is open, saves it, so
 * `saveWith` is only called after the sheet is showing. Results are read back from
 * `Kit.server.store.csp`, which the server's saves change.
 */
package com.evletra.csp.ui.csp

import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.Spinner
import android.widget.TextView
import com.evletra.csp.Kit
import com.evletra.csp.R
import com.evletra.csp.data.Repository
import com.evletra.csp.ui.MainActivity
import com.evletra.csp.ui.csp.CspA.current
import com.evletra.csp.ui.csp.CspA.drawer
import com.evletra.csp.ui.csp.CspA.fab
import com.evletra.csp.ui.csp.CspA.tap
import com.evletra.csp.ui.csp.CspA.toast
import com.evletra.csp.ui.csp.CspA.v
import com.evletra.csp.ui.csp.CspA.waitFor
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.time.LocalDate

/** The rules the CSP book's screens rest on: amounts, date ranges, filters, paging, permissions. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class CspRulesTest {

    /**
     * A getter, so each use reads the store's current book rather than one captured when the test
     * class was built.
     */
    private val book get() = Kit.server.store.csp

    private fun open(a: MainActivity, row: String, group: String = "रोज़ की एंट्री"): View {
        drawer(a, row, group)
        return current(a)!!.requireView()
    }

    /**
     * Waits 500 ms after the save tap so that the toast or the store change has happened before
     * the caller asserts.
     */
    private fun saveWith(a: MainActivity, sheet: View, amount: String) {
        sheet.v<EditText>(R.id.inAmount).setText(amount)
        fab(a); CspA.idle(500)
    }

    @Test
    fun amountsMustBePositiveAndComplete() {
        val a = CspA.start("ko")
        val before = book.entries.size
        val v = open(a, "इनकम एंट्री")
        fab(a)
        val sheet = v.v<View>(R.id.sheetAdd)
        // Empty, zero, negative and non-numeric amounts must each be refused with the same toast.
        // The bad value is the assertion message, so a failure names the input that slipped
        // through.
        for (bad in listOf("", "0", "-50", "abc")) {
            saveWith(a, sheet, bad)
            assertEquals(bad, "राशि भरें", toast())
        }
        // Two backs are needed: the first closes the add sheet and the second leaves the income
        // screen, so the drawer can open the expense screen next.
        a.onBackPressedDispatcher.onBackPressed(); CspA.idle()      // closes the sheet
        a.onBackPressedDispatcher.onBackPressed(); CspA.idle()
        // An expense needs its category.
        val e = open(a, "खर्च एंट्री")
        fab(a)
        saveWith(a, e.v(R.id.sheetAdd), "300")
        assertEquals("श्रेणी चुनें", toast())
        // Picks the entry at position 1 so that a category is set. Only after this does the same
        // 300 save.
        e.v<Spinner>(R.id.spCategory).setSelection(1)
        saveWith(a, e.v(R.id.sheetAdd), "300")
        Kit.waitUntil("saved") { book.entries.size == before + 1 }
        assertEquals("expense", book.entries.last().kind)
        val rows = e.v<androidx.recyclerview.widget.RecyclerView>(R.id.recycler)
        Kit.waitUntil("the expense row") { rows.childCount > 0 }
        // The expense row's sign is the minus character "−", not an ASCII hyphen.
        assertEquals("−", rows.getChildAt(0).v<TextView>(R.id.txtSign).text.toString())

        // A part payment above the due is refused by the server and nothing changes.
        a.onBackPressedDispatcher.onBackPressed(); CspA.idle()
        drawer(a, "पेंडिंग ग्राहक", "ग्राहक · पार्टी")
        val p = current(a)!!.requireView()
        waitFor(p, "मोहन लाल")
        tap(p, "मोहन लाल")
        p.v<RadioButton>(R.id.rbPart).isChecked = true
        // 2500 is more than the customer's 2000 due, so the server refuses it. The balance checked
        // below stays at exactly 2000.
        saveWith(a, p.v(R.id.sheetPay), "2500")
        Kit.waitUntil("refused") { toast()?.contains("से ज़्यादा नहीं हो सकती") == true }
        assertEquals(2000.0, book.pending.single { it.name == "मोहन लाल" }.balance, 0.001)
    }

    @Test
    fun rangeChipsCutTheHistoryByDate() {
        val a = CspA.start("ko")
        val v = open(a, "इनकम एंट्री")
        val count = v.v<TextView>(R.id.txtCount)
        val today = LocalDate.now()
        // Counts the income entries from `from` to today by comparing ISO date strings. This works
        // because "YYYY-MM-DD" strings sort in the same order as the dates they name.
        fun expected(from: LocalDate) = book.entries.count { it.kind == "income" && it.date >= from.toString() && it.date <= today.toString() }.toString()
        // The screen opens on today's range, so its count must match today's income entries.
        CspA.waitOn(v, "today's rows") { count.text.toString() == expected(today) }
        v.v<View>(R.id.chipMonth).performClick(); CspA.idle()
        assertEquals(expected(today.withDayOfMonth(1)), count.text.toString())
        v.v<View>(R.id.chipYear).performClick(); CspA.idle()
        assertEquals(expected(today.withDayOfYear(1)), count.text.toString())
        // The custom date row stays hidden while a preset chip is chosen.
        assertEquals(View.GONE, v.v<View>(R.id.dateRow).visibility)
        // The month card always sums this month, whatever the range.
        assertTrue(v.v<TextView>(R.id.txtMonthTotal).text.isNotBlank())
        // Clearing the filter returns to the today range, not to the year range last chosen.
        tap(v, "फ़िल्टर हटाएँ")
        assertEquals(expected(today), count.text.toString())
    }

    @Test
    fun historyPagesByTenAndSearchNeedsThreeLetters() {
        val a = CspA.start("ko")
        // Nine pending customers owing 100 to 900 join the 3 seeded ones, making the 12 awaited
        // below.
        runBlocking { for (i in 1..9) Repository.pendingAdd("ग्राहक $i", 100.0 * i).getOrThrow() }
        val p = open(a, "पेंडिंग ग्राहक", "ग्राहक · पार्टी")
        waitFor(p, "12 पेंडिंग")
        p.v<View>(R.id.tabHistory).performClick()
        val more = p.v<View>(R.id.btnShowMoreHistory)
        Kit.waitUntil("first page") { more.visibility == View.VISIBLE }
        // The history shows 10 rows at first. "Show more" adds the remaining 2 and then hides,
        // since nothing is left.
        assertEquals(10, p.v<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerHistory).adapter!!.itemCount)
        more.performClick(); CspA.idle()
        assertEquals(12, p.v<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerHistory).adapter!!.itemCount)
        assertEquals(View.GONE, more.visibility)
        // Two letters don't search yet; three do, over the whole list.
        p.v<EditText>(R.id.inSearch).setText("मो"); CspA.idle(500)
        assertEquals(12, p.v<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerHistory).adapter!!.itemCount)
        p.v<EditText>(R.id.inSearch).setText("मोहन"); CspA.idle(500)
        assertEquals(1, p.v<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerHistory).adapter!!.itemCount)
    }

    @Test
    fun cashDifferenceChipsFollowTheDay() {
        // This activity is finished at once. The dashboard checked below comes from a fresh
        // `MainActivity`, built after the store changes made in `runBlocking`.
        CspA.start("ko").finish()
        // The KO settles the waiting SubKO requests and spends 500 from his cash today.
        runBlocking {
            // With each pending mutual and transfer request rejected, the KO's chip is expected to
            // show only the 500 expense saved below.
            book.mutuals.filter { it.status == "pending" }.forEach { Repository.mutualConfirm(it.id.toString(), "reject").getOrThrow() }
            book.transfers.filter { it.status == "pending" }.forEach { Repository.transferApprove(it.id.toString(), "reject").getOrThrow() }
            Repository.expenseSave(com.evletra.csp.data.AmountEntryRequest(500.0, "stationery")).getOrThrow()
        }
        val v = current(org.robolectric.Robolectric.buildActivity(MainActivity::class.java).setup().get())!!.requireView()
        val ko = v.v<TextView>(R.id.txtKoDiff)
        CspA.waitOn(v, "KO chip") { ko.text.toString() == "−₹500" }
        // A negative difference is drawn in `raj_red` and a positive one in `green`.
        assertEquals(a(R.color.raj_red), ko.currentTextColor)
        // The SubKO's cash grew today: seeded withdrawal 10000 + income 200 − expense 120.
        assertEquals("+₹10080", v.v<TextView>(R.id.txtSubkoDiff).text.toString())
        assertEquals(a(R.color.green), v.v<TextView>(R.id.txtSubkoDiff).currentTextColor)
    }

    /**
     * Resolves a colour resource to its ARGB value so that it can be compared with
     * `currentTextColor`.
     */
    private fun a(color: Int) = androidx.core.content.ContextCompat.getColor(org.robolectric.RuntimeEnvironment.getApplication(), color)

    @Test
    fun subkoCannotDeleteAndDrawsToHisOwnCash() {
        val a = CspA.start("subko")
        val v = open(a, "बैंक निकासी")
        val list = v.v<androidx.recyclerview.widget.RecyclerView>(R.id.recycler)
        Kit.waitUntil("today's withdrawal") { list.childCount > 0 }
        // The SubKO's row hides its delete button.
        assertEquals(View.GONE, list.getChildAt(0).v<View>(R.id.btnDelete).visibility)
        fab(a)
        val sheet = v.v<View>(R.id.sheetAdd)
        // For a SubKO the add sheet preselects the SubKO's own cash and disables the KO option.
        // The saved 700 withdrawal therefore carries `toRole` "subko".
        assertTrue(sheet.v<RadioButton>(R.id.rbSubko).isChecked)
        assertFalse(sheet.v<RadioButton>(R.id.rbKo).isEnabled)
        saveWith(a, sheet, "700")
        Kit.waitUntil("saved") { book.entries.any { it.kind == "bank" && it.amount == 700.0 } }
        assertEquals("subko", book.entries.single { it.amount == 700.0 }.toRole)
    }
}
