/*
 * Looks up a customer's shop orders by mobile number and approves a wedding card design. The
 * seeded card order CARD-0002 is found for the number. After the confirmed approval, the server's
 * status reads "approved", the card shows it, and the approve button is gone.
 */
package com.evletra.csp.ui.home

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.evletra.csp.CoreUi
import com.evletra.csp.Kit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** "my orders" from Home's drawer, found by mobile; a wedding card's design approved. */
@RunWith(RobolectricTestRunner::class)
class ShopOrdersJobTest {
    @Test
    fun ordersByMobileAndApproveCardDesign() {
        StoreKit.fresh()
        val a = StoreKit.fromDrawer("दुकान", "मेरे ऑर्डर", ShopOrdersActivity::class.java)
        // The number is typed with a space inside it and is still matched to the seeded customer.
        StoreKit.field(a.window.decorView, "मोबाइल नंबर").setText("94141 23456")
        CoreUi.tap(a, "देखें")
        StoreKit.waitFor(a, "CARD-0002")
        StoreKit.waitFor(a, "🙏 नमस्ते पूजा गुप्ता — कुल 1 ऑर्डर · 1 चालू")
        StoreKit.waitFor(a, "🎨 Approval बाकी")

        CoreUi.tap(a, "Design ठीक है — Approve करें")
        (CoreUi.dialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Kit.waitUntil("the thank-you popup") { CoreUi.texts(CoreUi.dialogRoot()).any { it.contains("Approve हो गया") } }
        assertEquals("approved", Kit.server.store.shop.cardOrders.first { it.orderNo == "CARD-0002" }.status)
        StoreKit.waitFor(a, "👍 Approved")
        assertFalse(StoreKit.showing(a, "Design ठीक है — Approve करें"))
    }
}
