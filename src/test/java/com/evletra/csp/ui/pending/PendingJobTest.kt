package com.evletra.csp.ui.pending

import android.content.DialogInterface.BUTTON_POSITIVE
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import com.evletra.csp.Formats
import com.evletra.csp.Kit
import com.evletra.csp.R
import com.evletra.csp.ui.csp.CspA
import com.evletra.csp.ui.csp.CspA.current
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

/** Pending customers (udhar) — list, add, pay part and full, delete, history and search. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class PendingJobTest {

    private fun saved(what: String) = Kit.waitUntil("toast $what (${toast()})") { toast()?.contains(what) == true }

    @Test
    fun udharFromAddToSettled() {
        val a = CspA.start("ko")
        current(a)!!.requireView().v<View>(R.id.qtPending).performClick(); CspA.idle()
        val v = current(a)!!.requireView()
        val book = Kit.server.store.csp
        waitFor(v, "3 पेंडिंग")
        assertEquals("टोटल " + Formats.money(7000.0), v.v<TextView>(R.id.txtTotal).text.toString())

        // Add: the name is put in title case.
        fab(a)
        val add = v.v<View>(R.id.sheetAdd)
        add.v<EditText>(R.id.inName).setText("sunil KUMAR")
        add.v<EditText>(R.id.inAmount).setText("900")
        fab(a); saved("✅ सेव हो गया")
        val p = book.pending.single { it.name == "Sunil Kumar" }
        assertEquals(900.0, p.balance, 0.001)
        waitFor(v, "4 पेंडिंग")

        // Pay part, then the rest in full: the customer leaves the list.
        val pay = v.v<View>(R.id.sheetPay)
        tap(v, "Sunil Kumar")
        assertEquals("900", pay.v<EditText>(R.id.inAmount).text.toString())
        pay.v<RadioButton>(R.id.rbPart).isChecked = true
        pay.v<EditText>(R.id.inAmount).setText("400")
        fab(a); saved("✅ भुगतान सेव")
        assertEquals(500.0, p.balance, 0.001)
        waitFor(v, "टोटल " + Formats.money(7500.0))   // the list reloaded with the new balance
        tap(v, "Sunil Kumar")
        assertEquals("500", pay.v<EditText>(R.id.inAmount).text.toString())
        fab(a); Kit.waitUntil("paid") { p.balance == 0.0 }
        waitFor(v, "3 पेंडिंग")

        // Delete a customer from the pay sheet; the history stays.
        tap(v, "मोहन लाल")
        pay.v<View>(R.id.btnDelete).performClick(); CspA.idle()
        press(BUTTON_POSITIVE); saved("हटा दिया")
        assertTrue(book.pending.single { it.name == "मोहन लाल" }.deleted)
        waitFor(v, "2 पेंडिंग")

        // History: "पैसा लिया" and payments, newest first; a name search filters it.
        v.v<View>(R.id.tabHistory).performClick()
        waitFor(v, "मोहन लाल")
        waitFor(v, "−" + Formats.money(500.0))
        v.v<EditText>(R.id.inSearch).setText("Sunil"); CspA.idle(500)
        CspA.waitOn(v, "3 Sunil rows") { CspA.texts(v).count { it == "Sunil Kumar" } == 3 && CspA.texts(v).count { it.startsWith("पैसा लिया") } == 1 }
        // Back on the pending tab the typed name searches the open dues.
        v.v<EditText>(R.id.inSearch).setText("राजू"); CspA.idle(500)
        v.v<View>(R.id.tabPending).performClick()
        assertEquals(View.VISIBLE, v.v<View>(R.id.searchRow).visibility)
        waitFor(v, "1 पेंडिंग")
        assertTrue(CspA.shows(v, "राजू सैनी"))
    }
}
