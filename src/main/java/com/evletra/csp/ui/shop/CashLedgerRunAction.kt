package com.evletra.csp.ui.shop

import com.google.gson.JsonObject
import com.evletra.csp.data.InvRepo
import com.evletra.csp.data.str

internal suspend fun CashLedgerActivity.runAction(action: String, params: Map<String, Any?>) {
    val r = InvRepo.call(action, params)
    loading(false)
    r.onSuccess {
        val msg = str(it, "msg")
        // A blank server message falls back to a fixed text.
        toast("✅ ${msg.ifBlank { "हो गया" }}")
        // Reloads only after success, so the screen shows the changed state.
        load()
    }
    r.onFailure { toast("⚠️ ${it.message}") }
}
