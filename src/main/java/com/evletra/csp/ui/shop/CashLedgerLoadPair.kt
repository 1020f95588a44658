package com.evletra.csp.ui.shop

import com.google.gson.JsonObject
import com.evletra.csp.data.InvRepo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

// Fetches the ledger data and the history for the range concurrently.
internal suspend fun CoroutineScope.loadPair(from: String, to: String): Pair<Result<JsonObject>, Result<JsonObject>> {
    val a = async { InvRepo.call("ledger_data") }
    val c = async { InvRepo.call("get_ledger_history", mapOf("from" to from, "to" to to)) }
    // Both calls are awaited. A failure stays inside its own Result and does not hide the other
    // result.
    return a.await() to c.await()
}
