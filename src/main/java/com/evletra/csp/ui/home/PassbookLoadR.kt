/*
 * Fetches the passbook JSON, yielding null on any exception or absent body.
 */
package com.evletra.csp.ui.home

import com.google.gson.JsonObject
import com.evletra.csp.data.ApiClient

internal suspend fun fetchPassbook(): JsonObject? =
    runCatching { ApiClient.inv.rpPassbook(JsonObject()).body() }.getOrNull()
