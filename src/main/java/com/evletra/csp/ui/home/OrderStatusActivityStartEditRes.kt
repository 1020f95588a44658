package com.evletra.csp.ui.home

import com.google.gson.JsonObject
import com.evletra.csp.data.ApiClient

/**
 * Fetch the full order detail; null if the request fails.
 */
private suspend fun fetchOrderDetail(body: JsonObject): JsonObject? =
    runCatching { ApiClient.inv.rpOrderDetail(body).body() }.getOrNull()
