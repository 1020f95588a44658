/*
 * Reads the rev field as a string; failures, absence or non-primitive values give null.
 */
package com.evletra.csp.ui.home

import com.google.gson.JsonObject
import com.evletra.csp.data.ApiClient

internal suspend fun fetchRev(): String? = runCatching {
    ApiClient.inv.rpRev(JsonObject()).body()?.get("rev")
        ?.takeIf { it.isJsonPrimitive }?.asString
}.getOrNull()
