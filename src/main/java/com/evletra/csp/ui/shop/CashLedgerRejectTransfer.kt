package com.evletra.csp.ui.shop

import com.google.gson.JsonObject
import com.evletra.csp.data.int_

internal class CashLedgerRejectTransfer(
    private val activity: CashLedgerActivity,
    private val transfer: JsonObject
) : () -> Unit {

    /**
     * Sends this transfer's "id" field with the "reject_transfer" action.
     */
    override fun invoke() {
        activity.act("reject_transfer", int_(transfer, "id"))
    }
}
