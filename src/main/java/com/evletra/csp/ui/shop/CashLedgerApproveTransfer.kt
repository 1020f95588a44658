package com.evletra.csp.ui.shop

import com.google.gson.JsonObject
import com.evletra.csp.data.int_

internal class CashLedgerApproveTransfer(
    private val activity: CashLedgerActivity,
    private val transfer: JsonObject
) : () -> Unit {

    /**
     * Sends this transfer's "id" field with the "approve_transfer" action.
     */
    override fun invoke() {
        activity.act("approve_transfer", int_(transfer, "id"))
    }
}
