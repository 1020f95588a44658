package com.evletra.csp.ui.home

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.evletra.csp.data.ApiClient

/** सेव्ड ऑर्डर्स का status; कोई ऑर्डर न हो तो खाली सफल जवाब */
internal suspend fun statusJob(orders: List<SavedOrder>, body: JsonObject): JsonObject? =
    if (orders.isEmpty()) JsonObject().apply {
        // With no saved orders, no request is sent and an empty success reply is returned.
        addProperty("success", true); add("orders", JsonArray())
    } else try { ApiClient.inv.rpStatus(body).body() } catch (e: Throwable) { null }
