package com.evletra.csp.ui.home

import com.google.gson.JsonObject
import com.evletra.csp.data.ApiClient

/** मोबाइल नंबर से रिक्वेस्ट्स लाओ; गड़बड़ी पर null */
internal suspend fun mobileSearchRequest(mobile: String): JsonObject? {
    val body = JsonObject().apply { addProperty("mobile", mobile) }
    // A non-2xx reply also yields null, because body() is then null.
    return try { ApiClient.inv.rpByMobile(body).body() } catch (e: Throwable) { null }
}
