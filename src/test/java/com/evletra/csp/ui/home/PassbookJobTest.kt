package com.evletra.csp.ui.home

import com.evletra.csp.CoreUi
import com.evletra.csp.Kit
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A rail party's passbook from Home's drawer: its books as chips, and a new entry shows by itself. */
@RunWith(RobolectricTestRunner::class)
class PassbookJobTest {
    @Test
    fun ledgerBooksAndLiveRevision() {
        StoreKit.fresh("customer")
        val a = StoreKit.fromDrawer("टिकट · स्कैनर", "पासबुक", PassbookActivity::class.java, party = true)
        StoreKit.waitFor(a, "👤 अनिता वर्मा")
        assertTrue(CoreUi.texts(a).toString(), StoreKit.showing(a, "₹1,600.00"))     // 5000 − 1450 + 50 − 2100 + 100: advance

        CoreUi.tap(a, "वर्मा ट्रेडर्स · RP-102")
        StoreKit.waitFor(a, "👤 वर्मा ट्रेडर्स")
        assertTrue(StoreKit.showing(a, "₹1,020.00"))                 // 2000 − 780 − 200 (a refund paid out)

        CoreUi.pass(10_000)                                     // the first poll only notes the revision
        Kit.waitUntil("the first poll") { CoreUi.pass(50); a.lastRev.isNotEmpty() }
        StoreKit.rail.deposit("RP-102", 500.0, "UPI जमा")
        CoreUi.pass(10_000)
        Kit.waitUntil("the new balance") { CoreUi.pass(50); StoreKit.showing(a, "₹1,520.00") }
    }
}
