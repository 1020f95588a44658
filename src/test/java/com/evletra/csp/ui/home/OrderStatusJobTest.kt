/*
 * Tests the ticket order status screen for a signed-in customer who is a rail party. open() resets
 * to seeded data, waits for Home's rail-party probe, and starts OrderStatusActivity from the
 * drawer. The three seeded orders are then fetched from the server's rail store by the prefix of
 * their destination through seeded(). Changes made on the server side through rail reach the
 * screen only after push(), which hands a data message to the app's messaging service. After each
 * action, the tests check both the server's order and the copy in the device's OrderStore.
 */
package com.evletra.csp.ui.home

import android.content.DialogInterface
import android.widget.ImageView
import android.widget.Spinner
import androidx.appcompat.app.AlertDialog
import com.evletra.csp.CoreUi
import com.evletra.csp.Kit
import com.evletra.csp.RajFirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** A customer's ticket orders from Home's drawer: live status, detail, the change requests, the dues QR. */
@RunWith(RobolectricTestRunner::class)
class OrderStatusJobTest {
    private val rail get() = StoreKit.rail
    /**
     * The second test keeps one reference from here and later sees its key and state change, so
     * the objects returned are the ones rail updates.
     */
    private fun seeded(to: String) = rail.orders.first { it.to.startsWith(to) }

    private fun open(): OrderStatusActivity {
        StoreKit.fresh("customer")
        val a = StoreKit.fromDrawer("टिकट · स्कैनर", "ऑर्डर स्टेटस", OrderStatusActivity::class.java, party = true)
        // The PNR of a seeded booked order appears only after the list has loaded.
        StoreKit.waitFor(a, "PNR: 8412345670")
        return a
    }

    /** The shop's change arrives as a push, which the app turns into the RP_ORDER_CHANGED broadcast. */
    private fun push() = Robolectric.setupService(RajFirebaseMessagingService::class.java)
        .onMessageReceived(RemoteMessage(mapOf("title" to "टिकट ऑर्डर", "body" to "स्थिति बदली", "type" to "rp_order")))

    private fun confirm(a: OrderStatusActivity, card: String, button: String) {
        StoreKit.tapOn(a, card, button)
        // Each request button asks first, and "हाँ" is the confirming answer in that dialog.
        CoreUi.tap(CoreUi.dialogRoot(), "हाँ")
    }

    @Test
    fun savedOrdersLiveStatusDetailDeclineAndQr() {
        val a = open()
        assertEquals(3, OrderStore.all(a).size)                     // the account's orders, adopted
        assertTrue(StoreKit.showing(a, "💰 बकाया: ₹1,100"))

        StoreKit.tapOn(a, "Udaipur", "✏️ ऑर्डर सुधारें")
        val form = CoreUi.start(CoreUi.opened(TicketOrderActivity::class.java))        // the detail, filled into the form
        // Index 1 is the second station field, the destination, which the edit form fills from the
        // order.
        assertEquals("Udaipur City (UDZ)", StoreKit.field(form.window.decorView, "स्टेशन का नाम", 1).text.toString())
        StoreKit.field(form.window.decorView, "उम्र").setText("39")
        CoreUi.tap(form, "सुधार भेजें")
        // A passenger is stored as "name, age, gender", so the new age 39 shows in that string.
        Kit.waitUntil("the edit saved") { seeded("Udaipur").pax == listOf("राकेश वर्मा, 39, M") }
        assertEquals(3, OrderStore.all(a).size)

        // The shop's note is set on the server but shows only once the push prompts a reload.
        rail.quote(seeded("Udaipur").id, "इस दिन सिर्फ़ वेटिंग टिकट मिल रहा है")
        push()
        StoreKit.waitFor(a, "💬 दुकान: इस दिन सिर्फ़ वेटिंग")
        confirm(a, "Udaipur", "🙅 मना करें")
        // Declining the shop's quote cancels the order on the server.
        Kit.waitUntil("declined") { seeded("Udaipur").st == "cancelled" }
        StoreKit.waitFor(a, "🚫 रद्द")

        StoreKit.tapOn(a, "Mumbai", "📱 भुगतान QR दिखाएँ")
        val qr = StoreKit.all(CoreUi.dialogRoot()).filterIsInstance<ImageView>().last()
        // The QR image loads asynchronously, so the test waits until the dialog's last image has a
        // drawable.
        Kit.waitUntil("the QR") { qr.drawable != null }
    }

    @Test
    fun cancelEditRescheduleAndDeleteRequests() {
        val a = open()
        confirm(a, "New Delhi", "🚫 रद्द करने की रिक्वेस्ट")
        Kit.waitUntil("the cancel request") { seeded("New Delhi").request == "cancel" }
        StoreKit.waitFor(a, "🚫 रद्द की रिक्वेस्ट भेजी")

        confirm(a, "Mumbai", "✏️ सुधार की रिक्वेस्ट भेजें")
        Kit.waitUntil("the edit request") { seeded("Mumbai").request == "edit" }
        StoreKit.waitFor(a, "✏️ सुधार की रिक्वेस्ट भेजी")

        val u = seeded("Udaipur")
        // Booking gives the Udaipur order a PNR, which the card shows after the push.
        rail.book(u.id, "6655443322", 350.0, 350.0)
        push()
        StoreKit.waitFor(a, "PNR: 6655443322")
        val oldKey = u.key
        StoreKit.tapOn(a, "Udaipur", "📅 तारीख / क्लास बदलें")
        val dlg = CoreUi.dialog() as AlertDialog
        StoreKit.all(dlg.window!!.decorView).filterIsInstance<Spinner>().single().setSelection(3)   // after "no change": SL, 3A, 3E
        dlg.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // A reschedule gives the order a new key on the server, and the device copy must take the
        // same key.
        Kit.waitUntil("the reschedule") { u.key != oldKey }
        assertEquals("3E", u.cls)
        Kit.waitUntil("the new key saved") { OrderStore.all(a).first { it.id == u.id }.key == u.key }
        assertNotEquals(oldKey, u.key)
        // After rescheduling, the card shows that the shop has received the change.
        StoreKit.waitFor(a, "🕒 दुकान को मिला")

        confirm(a, "Udaipur", "🗑️ ऑर्डर हटाने की रिक्वेस्ट")
        // A delete request ends with the server order "done", its card removed and its saved copy
        // dropped, while other orders stay.
        Kit.waitUntil("the delete") { u.st == "done" }
        Kit.waitUntil("the card gone") { !StoreKit.showing(a, "Udaipur") }
        assertFalse(OrderStore.all(a).any { it.id == u.id })
        assertNotNull(OrderStore.all(a).firstOrNull { it.id == seeded("Mumbai").id })
    }
}
