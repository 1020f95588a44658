package com.evletra.csp.ui.shop

import com.google.gson.JsonObject
import com.evletra.csp.data.InvRepo
import com.evletra.csp.data.arr

internal suspend fun CashLedgerActivity.fetchHistory(from: String, to: String) {
    val h = InvRepo.call("get_ledger_history", mapOf("from" to from, "to" to to))
    // The spinner is cleared before either outcome, so a failure does not leave it showing.
    loading(false)
    h.onSuccess { d ->
        rows = arr(d, "rows")
        draw()
    }
    h.onFailure { toast("⚠️ ${it.message}") }
}
