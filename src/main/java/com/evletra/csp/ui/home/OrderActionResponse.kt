package com.evletra.csp.ui.home

import com.google.gson.JsonObject
import retrofit2.Response
import kotlin.coroutines.cancellation.CancellationException

/** एक्शन फ़ंक्शन HTTP रिस्पॉन्स लौटाता है — यहाँ रन + पकड़ में लाओ; null = कोई भी गड़बड़ी */
internal suspend fun orderActionResponse(
    call: suspend (JsonObject) -> Response<JsonObject>,
    body: JsonObject
): Response<JsonObject>? = try { call(body) } catch (e: CancellationException) { throw e } catch (e: Throwable) { null }
