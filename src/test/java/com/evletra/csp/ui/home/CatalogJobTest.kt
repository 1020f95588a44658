/*
 * Walks a signed-out shopper through the catalog. The bottom-bar button on Home starts
 * CatalogActivity. Category chips and tabs then decide which product titles are shown. Finally, a
 * tile's detail dialog adds its product to ShopCart. Every visibility check uses StoreKit.showing,
 * which matches a substring of any text on the screen.
 */
package com.evletra.csp.ui.home

import android.view.View
import com.evletra.csp.CoreUi
import com.evletra.csp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A guest browses the shop from Home's bottom bar, by tab and category, opens a tile and adds it to the cart. */
@RunWith(RobolectricTestRunner::class)
class CatalogJobTest {
    @Test
    fun browseByCategoryOpenDetailAddToCart() {
        StoreKit.fresh()
        val home = StoreKit.home()
        home.findViewById<View>(R.id.hb_electronic)!!.performClick()
        val a = CoreUi.start(CoreUi.opened(CatalogActivity::class.java)) as CatalogActivity
        StoreKit.waitFor(a, "Redmi 13C 4/128")
        assertFalse("an inactive product is not for sale", StoreKit.showing(a, "Nokia 105"))

        CoreUi.tap(a, "पंखे व कूलर")
        assertTrue(StoreKit.showing(a, "Bajaj सीलिंग फैन 1200mm"))
        // Choosing a category hides products from the other categories on the same tab.
        assertFalse(StoreKit.showing(a, "Redmi 13C 4/128"))

        CoreUi.tap(a, "💌 शादी कार्ड")
        StoreKit.waitFor(a, "रॉयल मैरून कार्ड")
        CoreUi.tap(a, "Classic")
        assertTrue(StoreKit.showing(a, "क्लासिक गोल्डन कार्ड"))
        assertFalse(StoreKit.showing(a, "सिंपल व्हाइट कार्ड"))

        CoreUi.tap(a, "🔌 इलेक्ट्रॉनिक")
        CoreUi.tap(a, "Bajaj सीलिंग फैन 1200mm")
        // Tapping a tile opens its detail as a dialog, so the next checks and taps look inside the
        // dialog's views.
        val detail = CoreUi.dialogRoot()
        assertTrue(CoreUi.texts(detail).toString(), CoreUi.texts(detail).any { it.contains("वारंटी: 2 साल") })
        CoreUi.tap(detail, "🛒 कार्ट में डालें")
        assertEquals(1, ShopCart.count(a))
        assertEquals("Bajaj सीलिंग फैन 1200mm", ShopCart.lines(a).single().name)
        // The cart button's label follows the count in ShopCart, here one line of quantity 1.
        StoreKit.waitFor(a, "🛒 कार्ट (1)")
    }
}
