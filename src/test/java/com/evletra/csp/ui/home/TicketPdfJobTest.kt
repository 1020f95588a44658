/*
 * Tests a booked ticket's PDF for a signed-in rail party on the order status screen. Print
 * downloads the file into the cache's tickets folder under TicketCardUi.fileName. Share starts a
 * chooser whose inner ACTION_SEND carries that file through the app's FileProvider. Both the
 * unpaid Mumbai order and a clock moved past the link's lifetime end in a refusal toast.
 */
package com.evletra.csp.ui.home

import android.content.Intent
import android.net.Uri
import com.evletra.csp.CoreUi
import com.evletra.csp.Kit
import java.io.File
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A booked ticket's PDF, downloaded for print and share; unpaid dues (402) and an expired link (403) say why not. */
@RunWith(RobolectricTestRunner::class)
class TicketPdfJobTest {
    @Test
    fun printShareAndRefusals() {
        StoreKit.fresh("customer")
        val a = StoreKit.fromDrawer("टिकट · स्कैनर", "ऑर्डर स्टेटस", OrderStatusActivity::class.java, party = true)
        StoreKit.waitFor(a, "PNR: 8412345670")
        val paid = StoreKit.rail.orders.first { it.to.startsWith("New Delhi") }
        // This is the path the download is expected to write for the paid New Delhi order.
        val pdf = File(File(a.cacheDir, "tickets"), TicketCardUi.fileName(paid.from, paid.to, paid.journeyDate))

        StoreKit.tapOn(a, "New Delhi", "🖨️ प्रिंट")
        // The file must exceed 100 bytes, so the wait ends on a written file and not an empty one.
        Kit.waitUntil("the ticket download") { pdf.length() > 100 }
        // Every PDF file begins with these four ASCII bytes.
        assertEquals("%PDF", pdf.readBytes().copyOf(4).toString(Charsets.US_ASCII))
        CoreUi.pass()
        assertTrue(StoreKit.toast(), StoreKit.toast().isEmpty())        // handed to PrintManager, no error shown

        StoreKit.tapOn(a, "New Delhi", "📤 शेयर")
        var chooser: Intent? = null
        Kit.waitUntil("the share sheet") { chooser = shadowOf(CoreUi.app).nextStartedActivity; chooser != null }
        // The started activity is a chooser, and the real send intent travels inside it as
        // EXTRA_INTENT.
        val send = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(listOf(Intent.ACTION_SEND, "application/pdf"), listOf(send.action, send.type))
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("${a.packageName}.fileprovider", uri.authority)
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.contains("${paid.from} → ${paid.to}"))

        StoreKit.tapOn(a, "Mumbai", "🖨️ प्रिंट")
        Kit.waitUntil("the dues refusal") { StoreKit.toast().contains("बकाया भुगतान के बाद टिकट मिलेगा") }

        // fresh() set noon, so 13:00 is past the link's thirty minutes.
        Kit.server.setTime(LocalDate.now().toString() + "T13:00")     // the link was good for 30 minutes
        StoreKit.tapOn(a, "New Delhi", "📤 शेयर")
        Kit.waitUntil("the expired-link refusal") { StoreKit.toast().contains("Link पुराना हो गया") }
    }
}
