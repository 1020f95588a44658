/*
 * Drives the CSP book screens end to end under Robolectric on a tall h2000dp screen, checking both
 * what MainActivity shows and the records in the server store's csp book. Each test starts fresh
 * through CspA.start, opens a screen from the drawer, taps the FAB once to open an add sheet or
 * form and again to save, then waits for a toast before reading the store. Approval flows finish
 * the first activity, sign in the KO and build a new MainActivity, so the KO settles the pending
 * rows the SubKO created.
 */
package com.evletra.csp.ui.csp

import android.content.DialogInterface.BUTTON_POSITIVE
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.Spinner
import android.widget.TextView
import com.evletra.csp.Formats
import com.evletra.csp.Kit
import com.evletra.csp.R
import com.evletra.csp.ui.MainActivity
import com.evletra.csp.ui.csp.CspA.current
import com.evletra.csp.ui.csp.CspA.dialog
import com.evletra.csp.ui.csp.CspA.drawer
import com.evletra.csp.ui.csp.CspA.fab
import com.evletra.csp.ui.csp.CspA.press
import com.evletra.csp.ui.csp.CspA.tap
import com.evletra.csp.ui.csp.CspA.toast
import com.evletra.csp.ui.csp.CspA.v
import com.evletra.csp.ui.csp.CspA.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

/** Jobs 3-6: daily entries, online/cash transfers, KO/SubKO mutual cash and the companies. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class CspBookJobsTest {

    /**
     * A getter, so every read goes through whatever store Kit.server holds at that moment rather
     * than one captured before a test's reset.
     */
    private val book get() = Kit.server.store.csp

    /**
     * Matches by contains, so a toast with extra text around [what] still passes; the message
     * carries the latest toast as of the call.
     */
    private fun saved(what: String) = Kit.waitUntil("toast $what (${toast()})") { toast()?.contains(what) == true }

    /** Fills the open add sheet's amount, saves with the FAB (now "सेव करें") and waits for [ok]. */
    private fun save(a: MainActivity, sheet: View, amount: String, ok: String = "✅ सेव हो गया") {
        sheet.v<EditText>(R.id.inAmount).setText(amount)
        // The caption check shows the FAB has switched into save mode before it is tapped.
        assertEquals("सेव करें", a.v<TextView>(R.id.fabCaption).text.toString())
        // fab resets ShadowToast first, so saved can only match a toast raised after this tap.
        fab(a)
        saved(ok)
    }

    @Test
    fun dailyEntriesAddFilterAndDelete() {
        val a = CspA.start("ko")
        drawer(a, "इनकम एंट्री", group = "रोज़ की एंट्री")
        val v = current(a)!!.requireView()
        // The seeded income text appearing means the list has loaded from the server.
        waitFor(v, "आधार लिंक")                      // today's seeded income
        val count = v.v<TextView>(R.id.txtCount)
        assertEquals("1", count.text.toString())

        fab(a)
        val sheet = v.v<View>(R.id.sheetAdd)
        sheet.v<Spinner>(R.id.spSource).setSelection(1)  // KYC
        save(a, sheet, "750")
        // Checks the store rather than the screen: kind, amount, source key and enteredBy must all
        // hold on one entry.
        assertTrue(book.entries.any { it.kind == "income" && it.amount == 750.0 && it.source == "kyc" && it.enteredBy == "ko" })
        Kit.waitUntil("2 rows") { count.text.toString() == "2" }
        // After adding 750 the total reads 950, so the one seeded income row counts for 200.
        assertEquals(Formats.money(950.0), v.v<TextView>(R.id.txtTotal).text.toString())

        // The filter spinner's positions are one above the sheet's: 2 here picks what 1 picked in
        // the sheet; 0 is set back before the search is tried.
        v.v<Spinner>(R.id.spFilterSource).setSelection(2); CspA.idle()      // KYC only
        assertEquals("1", count.text.toString())
        v.v<Spinner>(R.id.spFilterSource).setSelection(0); CspA.idle()
        v.v<EditText>(R.id.inSearch).setText("आधार"); CspA.idle()
        assertEquals("1", count.text.toString())
        // The search is cleared so that child 0 of the list is the newest entry again.
        v.v<EditText>(R.id.inSearch).setText(""); CspA.idle()

        // The newest row, the 750 just added.
        v.v<androidx.recyclerview.widget.RecyclerView>(R.id.recycler).getChildAt(0).v<View>(R.id.btnDelete).performClick()
        press(BUTTON_POSITIVE)
        saved("हटा दिया")
        // The 750 income is gone from the store, not only from the list.
        assertTrue(book.entries.none { it.kind == "income" && it.amount == 750.0 })

        // A bank withdrawal handed to the agent raises the agent's cash.
        a.onBackPressedDispatcher.onBackPressed(); CspA.idle()
        // getValue throws when the map has no "subko" key, so the balances must always carry it.
        val before = book.balances().getValue("subko")
        drawer(a, "बैंक निकासी", group = "रोज़ की एंट्री")
        val bv = current(a)!!.requireView()
        Kit.waitUntil("today's withdrawal") { bv.v<TextView>(R.id.txtCount).text.toString() == "1" }
        fab(a)
        val bs = bv.v<View>(R.id.sheetAdd)
        bs.v<RadioButton>(R.id.rbSubko).isChecked = true
        save(a, bs, "5000")
        assertEquals(before + 5000, book.balances().getValue("subko"), 0.001)
        Kit.waitUntil("bank rows") { bv.v<TextView>(R.id.txtCount).text.toString() == "2" }
        // The sign is the Unicode minus "−", not an ASCII hyphen.
        assertEquals("−", bv.v<androidx.recyclerview.widget.RecyclerView>(R.id.recycler).getChildAt(0).v<TextView>(R.id.txtSign).text.toString())
        bv.v<Spinner>(R.id.spFilterType).setSelection(1); CspA.idle()    // to the KO: none today
        assertEquals("0", bv.v<TextView>(R.id.txtCount).text.toString())
    }

    @Test
    fun subkoTransferWaitsForKo() {
        val a = CspA.start("subko")
        drawer(a, "Online ↔ Cash ट्रांसफ़र", group = "लेन-देन · ट्रांसफ़र")
        val v = current(a)!!.requireView()
        // The seeded request awaiting the KO is on screen before anything is added.
        waitFor(v, "संचालक की मंज़ूरी के इंतज़ार में")
        fab(a)
        save(a, v.v(R.id.sheetAdd), "2500")
        // single fails on zero or several matches, so exactly one 2500 transfer exists.
        val t = book.transfers.single { it.amount == 2500.0 }
        assertEquals("pending", t.status)
        // The KO's notification points at this transfer by its id as a string and asks for action.
        assertTrue(Kit.server.store.notes.any { it.refType == "transfer" && it.refId == t.id.toString() && it.needsAction })
        val online = book.balances().getValue("online")

        // The SubKO takes his own request back (the newest pending row).
        waitFor(v, "2 रिक्वेस्ट")
        // Rows are found through Formats.money, so the text matches the app's own money format.
        tap(v, Formats.money(2500.0))                   // a row opens its details and action
        tap(v, "🗑 कैंसिल"); press(BUTTON_POSITIVE); saved("रिक्वेस्ट कैंसिल कर दी")
        assertEquals("cancelled", t.status)
        // The SubKO's activity is closed before the KO signs in and a new MainActivity is built.
        a.finish()

        // The KO accepts the seeded one: only then does the balance move.
        Kit.signIn("ko")
        val k = org.robolectric.Robolectric.buildActivity(MainActivity::class.java).setup().get(); CspA.idle()
        drawer(k, "Online ↔ Cash ट्रांसफ़र", group = "लेन-देन · ट्रांसफ़र")
        val kv = current(k)!!.requireView()
        waitFor(kv, Formats.money(4000.0))
        tap(kv, Formats.money(4000.0))
        tap(kv, "✅ स्वीकार / अस्वीकार")
        // Accept is a button in the dialog's own layout, not an AlertDialog button, so it is
        // clicked directly.
        dialog().findViewById<View>(R.id.btnAccept)!!.performClick(); CspA.idle()
        saved("स्वीकृत ✅")
        val seeded = book.transfers.single { it.amount == 4000.0 }
        assertEquals("confirmed", seeded.status)
        // Worked case: an online balance of 10000 becomes 6000; the cancelled 2500 plays no part.
        assertEquals(online - 4000, book.balances().getValue("online"), 0.001)
        // The screen shows the same online balance the store computes.
        waitFor(kv, Formats.money(book.balances().getValue("online")))

        // The KO's own transfer needs no approval; he may delete a confirmed row.
        fab(k)
        save(k, kv.v(R.id.sheetAdd), "1000")
        // Saved by the KO, the transfer is confirmed at once with no pending step.
        assertEquals("confirmed", book.transfers.single { it.amount == 1000.0 }.status)
        waitFor(kv, Formats.money(1000.0))
        tap(kv, Formats.money(1000.0))
        tap(kv, "🗑 हटाएँ"); press(BUTTON_POSITIVE); saved("हटा दिया")
        // After the 1000 is deleted, one confirmed transfer dated today is left.
        assertEquals(1, book.transfers.count { it.status == "confirmed" && it.date == Kit.server.store.today() })
    }

    @Test
    fun mutualEntriesByRangeAndKoApproval() {
        val a = CspA.start("subko")
        drawer(a, "आपसी लेन-देन", group = "लेन-देन · ट्रांसफ़र")
        val v = current(a)!!.requireView()
        fab(a)
        // A SubKO's mutual entry becomes a request, so save waits for the request-sent toast
        // instead of the default one.
        save(a, v.v(R.id.sheetAdd), "1200", ok = "📤 रिक्वेस्ट भेज दी गई")
        val m = book.mutuals.single { it.amount == 1200.0 }
        // Pairs let one assertion check status and fromRole together.
        assertEquals("pending" to "subko", m.status to m.fromRole)
        assertTrue(Kit.server.store.notes.any { it.refType == "mutual" && it.refId == m.id.toString() && it.actionStatus == "pending" })
        a.finish()

        Kit.signIn("ko")
        val k = org.robolectric.Robolectric.buildActivity(MainActivity::class.java).setup().get(); CspA.idle()
        drawer(k, "आपसी लेन-देन", group = "लेन-देन · ट्रांसफ़र")
        val kv = current(k)!!.requireView()
        // Two pending requests: the new 1200 and a seeded 2000 that is rejected below.
        waitFor(kv, "🔔 2 रिक्वेस्ट")
        val ko = book.balances().getValue("ko")
        tap(kv, Formats.money(1200.0))                   // newest first: the 1200 one
        tap(kv, "✅ स्वीकार / अस्वीकार")
        dialog().findViewById<View>(R.id.btnAccept)!!.performClick(); CspA.idle()
        saved("स्वीकार कर लिया")
        assertEquals("confirmed", m.status)
        // Accepting the SubKO's 1200 raises the KO's balance by 1200.
        assertEquals(ko + 1200, book.balances().getValue("ko"), 0.001)
        waitFor(kv, "🔔 1 रिक्वेस्ट")
        tap(kv, Formats.money(2000.0))
        tap(kv, "✅ स्वीकार / अस्वीकार")
        dialog().findViewById<View>(R.id.btnReject)!!.performClick(); CspA.idle()
        saved("अस्वीकार कर दिया")
        // After one accept and one reject, no mutual entry is still pending.
        assertTrue(book.mutuals.none { it.status == "pending" })

        // Today: the accepted 1200; the week adds the seeded 5000 from two days back.
        val count = kv.v<TextView>(R.id.txtCount)
        Kit.waitUntil("today's count") { count.text.toString() == "1" }
        // Waits until the list's refresh indicator has stopped before switching the range.
        Kit.waitUntil("loaded") { !kv.v<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(R.id.swipe).isRefreshing }
        kv.v<View>(R.id.chipRangeWeek).performClick()
        Kit.waitUntil("week's count") { count.text.toString() == "2" }
        // The week's header total is 6200 (1200 today plus the 5000 from two days back), while
        // txtTotal reads 1200.
        assertEquals(Formats.money(6200.0), kv.v<TextView>(R.id.txtMonthTotal).text.toString())
        assertEquals(Formats.money(1200.0), kv.v<TextView>(R.id.txtTotal).text.toString())

        // The row is found by its names text; deleting it brings the week's count from 2 to 1.
        tap(kv, "सुरेश मीणा → रमेश कुमार"); tap(kv, "🗑 हटाएँ"); press(BUTTON_POSITIVE); saved("हटा दिया")
        Kit.waitUntil("one left") { count.text.toString() == "1" }
    }

    @Test
    fun companyEntriesPassbookAndShare() {
        val a = CspA.start("ko")
        drawer(a, "कंपनी कलेक्शन", group = "लेन-देन · ट्रांसफ़र")
        val root = current(a)!!.requireView()
        waitFor(root, "जय माता दी माइक्रोफ़ाइनेंस")
        // The seeded company's list row shows its balance of 5000.
        assertTrue(CspA.shows(root, "बैलेंस ${Formats.money(5000.0)}"))

        // Add a company from the FAB.
        fab(a)
        val form = dialog().window!!.decorView
        // collect gathers the form's EditTexts in tree order; by the assertions, 0 is the name, 1
        // the manager, 2 the mobile and 4 the address.
        val fields = mutableListOf<EditText>().also { collect(form, it) }
        fields[0].setText("किसान सेवा"); fields[2].setText("9855555555"); fields[4].setText("मंडी रोड")
        press(BUTTON_POSITIVE); saved("कंपनी जुड़ गई")
        val co = book.companies.single { it.name == "किसान सेवा" }
        assertEquals("9855555555", co.mobile)
        waitFor(root, "किसान सेवा")
        // A long press edits it: the form comes filled in.
        tap(root, "किसान सेवा", long = true)
        val edit = mutableListOf<EditText>().also { collect(dialog().window!!.decorView, it) }
        assertEquals("9855555555", edit[2].text.toString())
        edit[1].setText("हरि सिंह")
        press(BUTTON_POSITIVE); saved("✅ सेव हो गया")
        // Three companies after the add means two existed before it.
        assertEquals(listOf("हरि सिंह", "मंडी रोड", 3), listOf(co.manager, co.address, book.companies.size))

        // A collection entry for it, online.
        tap(root, "➕ कलेक्शन एंट्री")
        val tv = current(a)!!.requireView()
        // The spinner's three items match the three companies, so the sheet has loaded them.
        Kit.waitUntil("companies in the sheet") { tv.v<Spinner>(R.id.spCompany).count == 3 }
        fab(a)
        val sheet = tv.v<View>(R.id.sheetAdd)
        sheet.v<Spinner>(R.id.spCompany).setSelection(2)
        sheet.v<RadioButton>(R.id.rbOnline).isChecked = true
        save(a, sheet, "2000")
        assertTrue(book.companyTxns.any { it.companyId == co.id && it.module == "collection" && it.mode == "online" && it.amount == 2000.0 })
        a.onBackPressedDispatcher.onBackPressed(); CspA.idle()

        // The seeded company's passbook (this month): the running balance row by row, the closing.
        val list = current(a)!!.requireView()
        waitFor(list, "किसान सेवा")
        tap(list, "जय माता दी माइक्रोफ़ाइनेंस")
        val pb = current(a)!!.requireView()
        waitFor(pb, "अंतिम बैलेंस")
        // The passbook shows this month; earlier rows still feed the running balance.
        val from = java.time.LocalDate.now().withDayOfMonth(1).toString()
        var bal = 0.0
        // Collections add and any other module subtracts: a 3000 collection then a 1000 of another
        // module gives 3000, then 2000. Dates compare as yyyy-MM-dd strings.
        book.companyTxns.filter { it.companyId == book.companies.first().id }.sortedBy { it.date }.forEach {
            bal += if (it.module == "collection") it.amount else -it.amount
            if (it.date >= from) assertTrue(CspA.shows(pb, "बैलेंस ${Formats.money(bal)}"))
        }
        // The closing balance equals the 5000 shown on the company list.
        assertTrue(CspA.shows(pb, Formats.money(5000.0)))
        a.onBackPressedDispatcher.onBackPressed(); CspA.idle()

        // The new company's passbook: share it, then delete today's entry with a long press.
        val list2 = current(a)!!.requireView()
        waitFor(list2, "किसान सेवा")
        tap(list2, "किसान सेवा")
        val pb2 = current(a)!!.requireView()
        waitFor(pb2, "कलेक्शन · ऑनलाइन")
        tap(pb2, "WhatsApp शेयर")
        var wa: Intent? = null
        // Drains started activities until an ACTION_VIEW one; the sequence ends when
        // nextStartedActivity returns null, and each poll consumes what it reads.
        Kit.waitUntil("WhatsApp") { wa = generateSequence { shadowOf(a).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_VIEW }; wa != null }
        // The link carries country code 91 before the company's mobile.
        assertTrue(wa!!.dataString!!, wa!!.dataString!!.startsWith("https://wa.me/919855555555?text="))
        // One share was recorded, and its first value is the new company's id.
        assertEquals(co.id, book.statementShares.values.single().first)
        tap(pb2, "कलेक्शन · ऑनलाइन", long = true)
        press(BUTTON_POSITIVE); saved("एंट्री हटा दी")
        assertTrue(book.companyTxns.none { it.companyId == co.id })
        // With its only entry deleted, the passbook shows its empty-period text.
        waitFor(pb2, "इस अवधि में कोई एंट्री नहीं")
    }

    /**
     * Walks depth first, parent before children, which gives the field order used above.
     */
    private fun collect(v: View, out: MutableList<EditText>) {
        if (v is EditText) out += v
        if (v is android.view.ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i), out)
    }
}
