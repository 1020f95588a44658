package com.evletra.csp.ui.shop

import com.google.gson.JsonObject
import com.evletra.csp.Formats
import com.evletra.csp.data.num
import com.evletra.csp.data.str

/**
 * Card label made of the row name and its formatted balance, separated by one space.
 */
internal object CashLedgerSummaryCard : (JsonObject) -> CharSequence {
    override fun invoke(row: JsonObject): CharSequence =
        str(row, "name") + " " + Formats.money(num(row, "balance"))
}
