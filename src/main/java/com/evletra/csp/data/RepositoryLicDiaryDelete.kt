package com.evletra.csp.data

import retrofit2.Response

/**
 * Returns the raw Response; HTTP error codes do not throw, so callers must check isSuccessful.
 */
suspend fun licDiaryDelete(id: Int): Response<Map<String, Any>> =
    ApiClient.api.licDiaryDelete(id)
