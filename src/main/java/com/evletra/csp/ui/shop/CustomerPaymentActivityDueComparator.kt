/*
 * Orders customer rows by total_due, largest first, because compareValues gets the second row's
 * value first; a null row throws in compare.
 */
package com.evletra.csp.ui.shop

import com.google.gson.JsonObject
import com.evletra.csp.data.num

class CustomerPaymentActivityDueComparator : Comparator<JsonObject> {
    private fun compareRows(a: JsonObject, b: JsonObject): Int {
        val dueA = a.num("total_due")
        val dueB = b.num("total_due")
        return compareValues(dueB, dueA)
    }

    override fun compare(o1: JsonObject?, o2: JsonObject?): Int {
        return compareRows(o1!!, o2!!)
    }
}
