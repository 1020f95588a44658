/*
 * Orders customer rows alphabetically by name, ignoring case; compare asserts both rows are
 * non-null.
 */
package com.evletra.csp.ui.shop

import com.google.gson.JsonObject
import com.evletra.csp.data.str
import java.util.Locale

class CustomerPaymentActivityNameComparator : Comparator<JsonObject> {
    private fun compareRows(
        a: JsonObject,
        b: JsonObject
    ): Int {
        // Lowercasing with Locale.ROOT keeps the order independent of device language, so "ABC"
        // and "abc" compare equal.
        val nameA = a.str("name").lowercase(Locale.ROOT)
        val nameB = b.str("name").lowercase(Locale.ROOT)
        return compareValues(nameA, nameB)
    }

    override fun compare(o1: JsonObject?, o2: JsonObject?): Int {
        return compareRows(o1!!, o2!!)
    }
}
