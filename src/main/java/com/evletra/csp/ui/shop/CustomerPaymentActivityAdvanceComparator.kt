/*
 * Orders customer rows by advance_balance, largest first; compare asserts both rows are non-null.
 */
package com.evletra.csp.ui.shop

import com.google.gson.JsonObject
import com.evletra.csp.data.num

class CustomerPaymentActivityAdvanceComparator : Comparator<JsonObject> {
    private fun compareRows(
        a: JsonObject,
        b: JsonObject
    ): Int {
        val advanceA = a.num("advance_balance")
        val advanceB = b.num("advance_balance")
        // With 500 and 200, compareValues(200, 500) is negative, so the 500 row comes first.
        return compareValues(advanceB, advanceA) // Descending order
    }

    override fun compare(o1: JsonObject?, o2: JsonObject?): Int {
        return compareRows(o1!!, o2!!)
    }
}
