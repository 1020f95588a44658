package com.evletra.csp.ui.home

import com.google.gson.JsonObject
import com.evletra.csp.data.ApiClient

/** मेरी रिक्वेस्ट्स लाओ; कोई भी गड़बड़ी हो तो null */
internal suspend fun loadMyRequest(): JsonObject? = try {
    // The request body is an empty JSON object, and a non-2xx reply also gives null.
    ApiClient.inv.rpMy(JsonObject()).body()
} catch (e: Throwable) { null }
