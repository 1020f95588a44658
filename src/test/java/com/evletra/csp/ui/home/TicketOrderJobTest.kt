/*
 * Books a ticket as a signed-out guest through TicketOrderActivity. The station boxes are filled
 * from server suggestions, and the date picker sets the journey fourteen days ahead. A class and
 * two passengers are then chosen before the booking is sent. Afterwards, the test compares the
 * last order on the server's rail store with the single order saved on the device, checking id,
 * key, date, class and passengers.
 */
package com.evletra.csp.ui.home

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.widget.AutoCompleteTextView
import android.widget.Spinner
import com.evletra.csp.CoreUi
import com.evletra.csp.Kit
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A guest books a rail ticket from Home's drawer; the order reaches the shop and is saved on the device. */
@RunWith(RobolectricTestRunner::class)
class TicketOrderJobTest {
    /** Types [q] into a station box and picks the first suggestion the server gives. */
    private fun station(box: AutoCompleteTextView, q: String) {
        box.requestFocus(); box.setText(q)
        // Suggestions come from the server, so the loop passes time until the adapter holds at
        // least one.
        Kit.waitUntil("stations for $q") { CoreUi.pass(100); (box.adapter?.count ?: 0) > 0 }
        // Selecting position 0 and completing puts the first suggestion's text into the box.
        box.listSelection = 0; box.performCompletion()
    }

    @Test
    fun bookTicketSavedOnDevice() {
        StoreKit.fresh()
        val a = StoreKit.fromDrawer("टिकट · स्कैनर", "टिकट ऑर्डर", TicketOrderActivity::class.java)
        val root = a.window.decorView
        station(StoreKit.field(root, "स्टेशन का नाम", 0) as AutoCompleteTextView, "jai")
        station(StoreKit.field(root, "स्टेशन का नाम", 1) as AutoCompleteTextView, "delhi")
        // "jai" resolved to "Jaipur (JP)" and "delhi" to "New Delhi (NDLS)", the first suggestion
        // in each case.
        assertEquals(listOf("Jaipur (JP)", "New Delhi (NDLS)"), (0..1).map { StoreKit.field(root, "स्टेशन का नाम", it).text.toString() })

        val day = LocalDate.now().plusDays(14)
        CoreUi.tap(a, "📅 तारीख चुनें")
        (CoreUi.dialog() as DatePickerDialog).apply {
            // The picker counts months from zero, so the month is passed as monthValue - 1.
            updateDate(day.year, day.monthValue - 1, day.dayOfMonth); getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        CoreUi.pass()
        fun spinners() = StoreKit.all(root).filterIsInstance<Spinner>()
        spinners()[0].setSelection(1)                       // थर्ड AC (3A)
        StoreKit.field(root, "यात्री का नाम").setText("राम सिंह")
        StoreKit.field(root, "उम्र").setText("40")
        CoreUi.tap(a, "➕ यात्री जोड़ें")
        // Adding a passenger gives a second set of fields, reached with index 1.
        StoreKit.field(root, "यात्री का नाम", 1).setText("सीता देवी")
        StoreKit.field(root, "उम्र", 1).setText("36")
        // Index 2 is the second passenger's spinner, and the order below records that choice as F.
        spinners()[2].setSelection(1)                       // महिला
        // The +91 prefix is dropped, and the server order holds 9876543210.
        StoreKit.field(root, "10 अंकों का मोबाइल").setText("+919876543210")
        CoreUi.tap(a, "बुकिंग भेजें")

        // Sending the booking opens the status screen.
        CoreUi.opened(OrderStatusActivity::class.java)
        val o = StoreKit.rail.orders.last()
        assertEquals(listOf("Jaipur (JP)", "New Delhi (NDLS)", day.toString(), "3A", "9876543210"),
            listOf(o.from, o.to, o.journeyDate, o.cls, o.mobile))
        assertEquals(listOf("राम सिंह, 40, M", "सीता देवी, 36, F"), o.pax)
        // A fresh device holds no earlier orders, so the booking is the only one saved.
        val saved = OrderStore.all(a).single()
        assertEquals(listOf(o.id.toString(), o.key, day.toString(), "3A"), listOf(saved.id.toString(), saved.key, saved.journeyDate, saved.ticketClass))
        assertEquals(o.pax, saved.pax)
    }
}
