/*
 * Checks the dashboard's two tools. The cash calculator turns note and coin counts into a total
 * that can be copied, shared to WhatsApp, saved as a picture and cleared. The holiday calendar
 * shows the server's holidays alongside counts of weekly offs. Robolectric's shadows capture the
 * clipboard, the started share intent and the content resolver's inserts for the assertions.
 */
package com.evletra.csp.ui.csp

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.evletra.csp.Formats
import com.evletra.csp.Kit
import com.evletra.csp.R
import com.evletra.csp.ui.tools.CashDenominationFragment
import com.evletra.csp.ui.tools.HolidayCalendarFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.DayOfWeek
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
class ToolsJobTest {

    /** The dashboard's FAB opens the cash calculator; counts give the totals, which are
     *  copied, shared as text, saved as a receipt picture, and cleared. */
    @Test
    fun cashCalculator() {
        val a = CspB.start("ko")
        CspB.fab(a)
        val f = CspB.current(a) as CashDenominationFragment
        val v = f.requireView()
        // `box` is the notes or coins container, `i` picks the row within it, and `n` is typed
        // into that row's quantity field.
        fun qty(box: Int, i: Int, n: String) = ((v.findViewById<ViewGroup>(box)!!).getChildAt(i).findViewById<EditText>(R.id.etQty)!!).setText(n)
        qty(R.id.containerNotes, 0, "3")       // ₹500 × 3
        qty(R.id.containerCoins, 0, "4")       // ₹20 × 4
        val total = v.findViewById<TextView>(R.id.txtGrandTotal)!!
        // 3 × 500 + 4 × 20 = 1500 + 80 = 1580.
        assertEquals(Formats.money(1580), total.text.toString())

        v.findViewById<View>(R.id.btnCopy)!!.performClick()
        val cm = RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(Formats.money(1580), cm.primaryClip!!.getItemAt(0).text.toString())

        v.findViewById<View>(R.id.btnWhatsapp)!!.performClick()
        val share = shadowOf(a).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, share.action)
        // The share is an `ACTION_SEND` aimed at the WhatsApp package. Its text lists each used
        // denomination's subtotal and the grand total.
        assertEquals("com.whatsapp", share.`package`)
        val text = share.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text, text.contains("₹500 × 3 = ${Formats.money(1500)}") && text.contains("कुल राशि: ${Formats.money(1580)}"))

        // The shadow resolver records inserts. The save must make exactly one, into external
        // images, with a display name starting "CashDenomination_".
        val gallery = shadowOf(RuntimeEnvironment.getApplication().contentResolver)
        v.findViewById<View>(R.id.btnSave)!!.performClick()
        CspB.waitToast("फोटो गैलरी में सेव हो गई", 20_000)
        val saved = gallery.insertStatements.single()
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, saved.uri)
        assertTrue(saved.contentValues.getAsString(MediaStore.Images.Media.DISPLAY_NAME).startsWith("CashDenomination_"))

        v.findViewById<View>(R.id.btnClear)!!.performClick()
        // Clearing returns the grand total to zero.
        assertEquals(Formats.money(0), total.text.toString())
    }

    /** The dashboard's calendar tile: the server's holidays with the weekly offs, the
     *  month's list and the whole year. */
    @Test
    fun holidayCalendar() {
        val a = CspB.start("ko")
        a.findViewById<View>(R.id.qtCalendar)!!.performClick(); CspB.idle()
        val v = (CspB.current(a) as HolidayCalendarFragment).requireView()
        val y = LocalDate.now().year
        // The national holiday count waits for the server's reply, which is 3.
        Kit.waitUntil("server holidays") { v.findViewById<TextView>(R.id.tvSumNational)!!.text.toString() == "3" }
        // Lists every day of the current year. The number of Sundays among them, 52 or 53, must
        // match the Sunday summary.
        val days = generateSequence(LocalDate.of(y, 1, 1)) { it.plusDays(1) }.takeWhile { it.year == y }.toList()
        assertEquals(days.count { it.dayOfWeek == DayOfWeek.SUNDAY }.toString(), v.findViewById<TextView>(R.id.tvSumSunday)!!.text.toString())
        // The toggle switches from the month's list to the full year, where the fixed national
        // holidays appear by date.
        v.findViewById<View>(R.id.btnToggleFullYear)!!.performClick(); CspB.idle()
        CspB.waitFor(v, "$y की छुट्टियाँ")
        CspB.waitFor(v, "26 जनवरी — गणतंत्र दिवस")
        CspB.waitFor(v, "2 अक्टूबर — गांधी जयंती")
    }
}
