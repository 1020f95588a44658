/*
 * Walks the customer list reached from the drawer. The stat cards are checked first, then the
 * filter chips, including a chip tapped while another chip's page is still loading. A search
 * follows, then one customer's detail screen with its Aadhaar mask toggle, account copy, dial and
 * WhatsApp link. Intents are read from Robolectric's record of started activities, and the
 * clipboard from the system service.
 */
package com.evletra.csp.ui.customer

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import com.evletra.csp.Kit
import com.evletra.csp.R
import com.evletra.csp.ui.csp.CspB
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CustomerJobsTest {

    /** The stat cards and the list, a search, and one customer's detail with the Aadhaar
     *  masked until the eye is tapped, copy, call and WhatsApp. */
    @Test
    fun customersListSearchAndDetail() {
        val a = CspB.start("ko")
        CspB.drawer(a, "CSP ग्राहक", group = "ग्राहक · पार्टी")
        val list = CspB.current(a)!!.requireView()
        CspB.waitFor(list, "कुल 12 ग्राहक मिले")
        // 12 customers split into 5 pending and 7 issued, and 1 of them is counted as today.
        Kit.waitUntil("stat cards") { list.findViewById<TextView>(R.id.txtStatTotal)!!.text.toString() == "12" }
        assertEquals("5", list.findViewById<TextView>(R.id.txtStatPending)!!.text.toString())
        assertEquals("7", list.findViewById<TextView>(R.id.txtStatIssued)!!.text.toString())
        assertEquals("1", list.findViewById<TextView>(R.id.txtStatToday)!!.text.toString())

        // A chip tapped while another chip's page is still loading gets its own list.
        list.findViewById<android.view.View>(R.id.chip2Pending)!!.performClick()
        // The issued chip is tapped right after the pending chip, before pending's page arrives.
        // The list must still settle on issued's 7, not on pending's 5.
        list.findViewById<android.view.View>(R.id.chip2Issued)!!.performClick()
        CspB.waitFor(list, "कुल 7 ग्राहक मिले")
        list.findViewById<android.view.View>(R.id.chip2All)!!.performClick()
        CspB.waitFor(list, "कुल 12 ग्राहक मिले")

        list.findViewById<android.view.View>(R.id.btnSearchToggle)!!.performClick()
        list.findViewById<EditText>(R.id.inSearch)!!.setText("कमला")
        CspB.idle(400)
        // The search narrows the list to one customer, whose row is then found by its reference
        // and opened.
        CspB.waitFor(list, "कुल 1 ग्राहक मिले")
        CspB.row(list, "REF1002").performClick(); CspB.idle()

        val d = CspB.current(a)!!.requireView()
        CspB.waitFor(d, "CIF500101")
        val aadhar = d.findViewById<TextView>(R.id.txtAadhar)!!
        // The masked form shows only the last four digits. The eye button reveals the full number
        // in groups of four.
        assertEquals("**** **** 2101", aadhar.text.toString())
        d.findViewById<android.view.View>(R.id.btnToggleAadhar)!!.performClick()
        assertEquals("4821 3301 2101", aadhar.text.toString())

        d.findViewById<android.view.View>(R.id.btnCopyAccount)!!.performClick()
        val cm = RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The copy button puts the bare account number on the clipboard.
        assertEquals("39000000101", cm.primaryClip!!.getItemAt(0).text.toString())

        d.findViewById<android.view.View>(R.id.btnCall)!!.performClick()
        val call = shadowOf(a).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, call.action)
        // Calling uses `ACTION_DIAL` with a "tel:" URI, so the dialer opens without placing the
        // call.
        assertEquals("tel:9701234501", call.data.toString())
        d.findViewById<android.view.View>(R.id.btnWhatsapp)!!.performClick()
        // The WhatsApp link is the same ten-digit number with the 91 country code in front, under
        // wa.me.
        assertEquals("https://wa.me/919701234501", shadowOf(a).nextStartedActivity.data.toString())
    }
}
