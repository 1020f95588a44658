/*
 * Checks the storage rules beneath the store screens by calling ShopCart, OrderStore and
 * ProductTaste directly, with no screen involved. Every call goes through the application context
 * in c. State is not reset between the steps inside a test, so each assertion depends on the calls
 * that come before it.
 */
package com.evletra.csp.ui.home

import com.evletra.csp.CoreUi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.LocalDate

/** The rules the store jobs rest on: the cart, the saved ticket orders and the taste ranking. */
@RunWith(RobolectricTestRunner::class)
class StoreRulesTest {
    private val c get() = CoreUi.app

    private fun item(id: Int, cat: String, card: Boolean = false, price: Double = 100.0) =
        CatItem(id, "item $id", price, price, "", emptyList(), cat, cat, "", true, "", "", "", card)

    /**
     * The journey date is days from today, with negatives in the past, and the key is "k" plus the
     * id.
     */
    private fun order(id: Int, days: Long, st: String = "") =
        SavedOrder(id, "k$id", "9876543210", LocalDate.now().plusDays(days).toString(), "A", "B", "SL", listOf("X, 30, M"), id.toLong(), st)

    @Test
    fun cartMergesLinesCapsQuantityAndRemovesAtZero() {
        ShopCart.add(c, item(1, "a", price = 10.5), 2)
        ShopCart.add(c, item(2, "a", price = 3.0))
        // Adding 499 to the existing 2 would give 501, but the line merges with id 1 and stays at
        // 500.
        ShopCart.add(c, item(1, "a", price = 10.5), 499)
        assertEquals(listOf(1 to 500, 2 to 1), ShopCart.lines(c).map { it.id to it.qty })
        ShopCart.setQty(c, 1, 2)
        // 2 × 10.5 + 1 × 3.0 = 24.0, and the count sums quantities to give 3.
        assertEquals(24.0, ShopCart.total(c), 0.0)
        assertEquals(3, ShopCart.count(c))
        // A quantity of zero removes the line instead of keeping it empty.
        ShopCart.setQty(c, 2, 0)
        assertEquals(listOf(1), ShopCart.lines(c).map { it.id })
        ShopCart.saveCustomer(c, "गीता", "9876543210", "जयपुर")
        // Saving again without an address replaces the name but keeps the earlier address.
        ShopCart.saveCustomer(c, "गीता शर्मा", "9876543210")
        assertEquals(listOf("गीता शर्मा", "जयपुर"), listOf(ShopCart.custName(c), ShopCart.custAddress(c)))
    }

    @Test
    fun savedOrdersNewestFirstShowableAndPruned() {
        OrderStore.save(c, order(1, 5))
        OrderStore.save(c, order(2, -3))                  // travelled three days ago
        OrderStore.save(c, order(3, -10, "failed"))       // failed: kept to show
        OrderStore.save(c, order(4, -10))                 // travelled long ago
        OrderStore.save(c, order(5, 0))
        OrderStore.save(c, order(1, 6))                   // saved again: replaces, moves to the front
        // Newest saved comes first, and the second save of id 1 replaced it and moved it to the
        // front.
        assertEquals(listOf(1, 5, 4, 3, 2), OrderStore.all(c).map { it.id })
        // Shown are 1 (six days ahead), 5 (today) and 3 (failed); 2 and 4, past and not failed,
        // are hidden.
        assertEquals(listOf(1, 5, 3), OrderStore.showable(c).map { it.id })
        OrderStore.setState(c, 5, "done")
        assertEquals(listOf(1, 3), OrderStore.showable(c).map { it.id })
        OrderStore.pruneTravelled(c)
        // Pruning drops 4, ten days past, but keeps 2, three days past, and 3 because it failed.
        assertEquals(listOf(1, 5, 3, 2), OrderStore.all(c).map { it.id })
        OrderStore.setState(c, 1, "booked")
        OrderStore.reschedule(c, 1, "new", "2099-01-02")
        // Rescheduling sets the new key and date and clears the "booked" state to empty.
        assertEquals(listOf("new", "2099-01-02", ""), OrderStore.all(c).first().let { listOf(it.key, it.journeyDate, it.st) })
        (10..45).forEach { OrderStore.save(c, order(it, 9)) }
        // 36 more saves on top of four orders are capped at 30, with the newest, 45, first.
        assertEquals(30, OrderStore.all(c).size)
        assertEquals(45, OrderStore.all(c).first().id)
    }

    @Test
    fun tasteRanksViewedFirstAndKeepsCardsApartFromProducts() {
        // items[3] is a card that shares id 5 with items[0], so ranking must not mix the two.
        val items = listOf(item(5, "fans"), item(6, "phones"), item(7, "phones"), item(5, "Royal", card = true), item(8, "fans"))
        repeat(2) { ProductTaste.viewed(c, items[3]) }
        val ranked = ProductTaste.rank(c, items)
        assertEquals(items.toSet(), ranked.toSet())
        assertEquals(items[3], ranked.first())
        ProductTaste.viewed(c, items[2])
        ProductTaste.viewed(c, items[2])
        ProductTaste.viewed(c, items[2])
        val again = ProductTaste.rank(c, items)
        // Three views of items[2] rank it above the card's two views.
        assertEquals(listOf(items[2], items[3]), again.take(2))
        // The product with the card's id, and the card's category name, gain nothing from it.
        assertTrue(again.indexOf(items[0]) >= 2)
    }
}
