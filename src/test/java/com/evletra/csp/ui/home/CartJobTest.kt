/*
 * Drives the cart screen from start to end. Two catalog items are put into ShopCart, and the cart
 * is opened through Home's drawer by StoreKit. The test then checks the order button's running
 * total as quantities change and a line is removed. Next, a mobile with too few digits must be
 * refused with a toast and must leave the server's web orders unchanged, while the same number
 * written with a +91 prefix is accepted and stored as ten digits. Last come the placed-order
 * popup, the emptied cart, and the move to ShopOrdersActivity carrying that mobile.
 */
package com.evletra.csp.ui.home

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.evletra.csp.CoreUi
import com.evletra.csp.Kit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The cart from Home's drawer: quantities, removing a line, placing the order (a bad mobile is refused). */
@RunWith(RobolectricTestRunner::class)
class CartJobTest {
    /**
     * Both price arguments get the same value, so the cart total depends only on that one figure.
     */
    private fun item(id: Int, name: String, price: Double) =
        CatItem(id, name, price, price, "", emptyList(), "2", "एक्सेसरीज़", "", true, "", "", "pc", false)

    @Test
    fun changeQuantitiesRemoveAndPlaceOrder() {
        // With no user given, the test runs signed out on freshly seeded server data and online.
        StoreKit.fresh()
        // What the catalog's "🛒 कार्ट में डालें" left in the cart.
        val app = CoreUi.app
        ShopCart.add(app, item(104, "USB-C चार्जर 25W", 499.0))
        ShopCart.add(app, item(103, "boAt Airdopes 141", 1299.0))
        val a = StoreKit.fromDrawer("दुकान", "मेरा कार्ट", CartActivity::class.java)
        // The button's total is 499 + 1299 = 1798, the sum of one of each item.
        StoreKit.waitFor(a, "✅  ऑर्डर करें — ₹1,798")

        StoreKit.tapOn(a, "USB-C चार्जर", "+")
        StoreKit.tapOn(a, "USB-C चार्जर", "+")
        // Two taps on "+" take the charger from 1 to 3, so the total is 3 × 499 + 1299 = 2796.
        StoreKit.waitFor(a, "✅  ऑर्डर करें — ₹2,796")
        StoreKit.tapOn(a, "boAt Airdopes", "✕")
        // Removing the earbuds line leaves only the charger, at 3 × 499 = 1497.
        StoreKit.waitFor(a, "✅  ऑर्डर करें — ₹1,497")
        assertEquals(listOf(104 to 3), ShopCart.lines(a).map { it.id to it.qty })

        StoreKit.field(a.window.decorView, "आपका नाम").setText("गीता शर्मा")
        // This number holds only nine digits once the space is ignored, so the order must be
        // refused.
        StoreKit.field(a.window.decorView, "10 अंकों").setText("98765 4321")
        val before = Kit.server.store.shop.webOrders.size
        CoreUi.tap(a, "✅  ऑर्डर करें")
        assertEquals("10 अंकों का सही मोबाइल नंबर भरें", StoreKit.toast())
        CoreUi.pass()
        // No order reached the server for the refused attempt.
        assertEquals(before, Kit.server.store.shop.webOrders.size)

        // The same digits with a +91 prefix pass, and the saved order below shows the prefix
        // dropped.
        StoreKit.field(a.window.decorView, "10 अंकों").setText("+919876543210")
        CoreUi.tap(a, "✅  ऑर्डर करें")
        Kit.waitUntil("the placed popup") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        val o = Kit.server.store.shop.webOrders.last()
        assertEquals(listOf("गीता शर्मा", "9876543210", "USB-C चार्जर 25W × 3"),
            listOf(o.name, o.mobile, o.items.joinToString { "${it.name} × ${it.qty.toInt()}" }))
        assertEquals(1497.0, o.total, 0.0)
        assertTrue(CoreUi.texts(CoreUi.dialogRoot()).any { it.contains(o.orderNumber) && it.contains("₹1,497") })
        assertEquals(0, ShopCart.count(a))
        (CoreUi.dialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        assertEquals("9876543210", CoreUi.opened(ShopOrdersActivity::class.java).getStringExtra("mobile"))
    }
}
