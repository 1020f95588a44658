/*
 * Posts the order's id, key, mobile and journey date to the given action on the IO dispatcher. If
 * the action succeeds, it passes the reply to onOk and then calls load(). Otherwise it calls
 * loading(false) and shows a toast.
 */
package com.evletra.csp.ui.home

import android.widget.Toast
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response

/** id/key/mobile/journey_date के साथ एक्शन भेजता है; सफल हो तो onOk और load() */
internal suspend fun OrderStatusActivity.runOrderAction(
    order: SavedOrder,
    call: suspend (JsonObject) -> Response<JsonObject>,
    onOk: (JsonObject) -> Unit = OrderActionOk
) {
    val body = JsonObject().apply {
        addProperty("id", order.id); addProperty("key", order.key)
        addProperty("mobile", order.mobile); addProperty("journey_date", order.journeyDate)
    }
    val res = withContext(Dispatchers.IO) { orderActionResponse(call, body) }
    // Success needs a non-null 2xx response whose body has "success" set to true. A missing
    // "success" field counts as failure.
    val ok = res != null && res.isSuccessful &&
        res.body()?.let { it.get("success") != null && it.get("success").asBoolean } == true
    if (ok) {
        // The !! cannot fail here, because ok already checked that res and its body are non-null.
        val j = res!!.body()!!
        onOk(j); load()
    } else {
        loading(false)
        // सर्वर का मैसेज या फ़ॉलबैक
        val msg = try { res?.errorBody()?.string()?.let { JsonParser.parseString(it).asJsonObject.get("message").asString } } catch (e: Throwable) { null }
        // If the error body is missing, is not valid JSON, or has no "message" field, msg is null
        // and the fixed fallback text is shown.
        Toast.makeText(this, "⚠️ ${msg ?: "अभी नहीं हो पाया — दोबारा कोशिश करें"}", Toast.LENGTH_LONG).show()
    }
}
