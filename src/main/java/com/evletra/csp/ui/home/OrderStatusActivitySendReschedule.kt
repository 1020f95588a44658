package com.evletra.csp.ui.home

import android.widget.Toast
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.evletra.csp.data.ApiClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// ───────────────────────────── reschedule submit ─────────────────────────────

/**
 * Submit a reschedule / ticket-class-change request. On success the saved
 * order is updated in OrderStore with the key and journey date returned by
 * the server, then the list is reloaded.
 */
private suspend fun OrderStatusActivity.sendRescheduleRequest(
    nd: String,
    order: SavedOrder,
    newCls: String,
) {
    val body = JsonObject().apply {
        addProperty("id", order.id)
        addProperty("key", order.key)
        addProperty("mobile", order.mobile)
        addProperty("journey_date", order.journeyDate)
        addProperty("new_journey_date", nd)
        // The new_ticket_class field is omitted rather than sent empty when no class was chosen.
        if (newCls.isNotEmpty()) addProperty("new_ticket_class", newCls)
    }
    val res = withContext(Dispatchers.IO) {
        // Any thrown network or conversion error becomes null, which falls through to the error
        // branch.
        try { ApiClient.inv.rpReschedule(body) } catch (_: Throwable) { null }
    }
    val j = res?.body()
    // Success requires HTTP 2xx, a non-null body and "success": true; anything else counts as
    // failure.
    if (res != null && res.isSuccessful && j != null && j.get("success")?.asBoolean == true) {
        // The server returns a new `key` for the rescheduled order;
        // the saved entry is updated with it.
        OrderStore.reschedule(
            this, order.id,
            j.get("key").asString,
            j.get("journey_date")?.takeIf { it.isJsonPrimitive }?.asString
                ?: (if (nd.isNotEmpty()) nd else order.journeyDate),
        )
        val msg = when {
            nd.isNotEmpty() && newCls.isNotEmpty() -> "📅 नई तारीख और टिकट प्रकार भेज दिया — दुकान फिर से बुक करेगी"
            nd.isNotEmpty() -> "📅 नई तारीख भेज दी — दुकान फिर से बुक करेगी"
            else -> "🎫 नया टिकट प्रकार भेज दिया — दुकान फिर से बुक करेगी"
        }
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show()
        // refresh list from OrderStore
        load()
    } else {
        // Loading is turned off only here; the success path calls load() instead.
        loading(false)
        val msg = runCatching {
            // A missing, non-JSON or message-less error body falls back to the generic text below.
            JsonParser.parseString(res?.errorBody()?.string() ?: "").asJsonObject
                .get("message")?.asString
        }.getOrNull() ?: "बदलाव नहीं भेज पाए — इंटरनेट जाँचकर दोबारा कोशिश करें"
        Toast.makeText(this, "⚠️ $msg", Toast.LENGTH_LONG).show()
    }
}
