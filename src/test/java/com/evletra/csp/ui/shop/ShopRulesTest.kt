/*
 * Checks the three customer comparators on JSON rows whose amounts come as numbers, numeric
 * strings or null. It also checks ShopAlerts.from, where the second call in the alert test relies
 * on the ShopAlerts.last value that the first call left behind.
 */
package com.evletra.csp.ui.shop

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Test

/** The customer sort orders and the alert counts the shop's screens and bell rest on. */
class ShopRulesTest {

    private fun o(json: String): JsonObject = JsonParser.parseString(json).asJsonObject

    @Test
    fun customerSortOrders() {
        val rows = listOf(
            o("""{"name":"mohan","total_due":"500","advance_balance":0}"""),
            o("""{"name":"Anita","total_due":2500,"advance_balance":"1000"}"""),
            o("""{"name":"zeba","total_due":null,"advance_balance":300}""")
        )
        fun names(c: Comparator<JsonObject>) = rows.sortedWith(c).map { it.get("name").asString }
        // Due order puts 2500 ahead of the string "500", and the null due comes last.
        assertEquals(listOf("Anita", "mohan", "zeba"), names(CustomerPaymentActivityDueComparator()))
        assertEquals(listOf("Anita", "zeba", "mohan"), names(CustomerPaymentActivityAdvanceComparator()))
        assertEquals(listOf("Anita", "mohan", "zeba"), names(CustomerPaymentActivityNameComparator()))
    }

    @Test
    fun alertCountsKeepTheLastOnlineCountWhenThatCallFails() {
        val dash = o("""{"stats":{"card_pending":3,"low_stock":"2","out_stock":1}}""")
        val c = ShopAlerts.from(o("""{"product":1,"card":2}"""), dash)
        assertEquals(ShopAlerts.Counts(3, 3, 2), c)
        assertEquals(8, c.total)
        // The null first argument keeps the count of 3 from the earlier call, while the empty
        // dashboard gives zeros.
        assertEquals(ShopAlerts.Counts(3, 0, 0), ShopAlerts.from(null, o("{}")))
        // This holds only because the from call at the top of this test ran first, so the two
        // calls must stay in this order.
        assertEquals(ShopAlerts.last, ShopAlerts.Counts(3, 0, 0))
    }
}
