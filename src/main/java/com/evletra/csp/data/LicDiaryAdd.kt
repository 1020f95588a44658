package com.evletra.csp.data

import retrofit2.Response

/**
 * The body is a two-key map, "date" and "content", sent exactly as given.
 */
suspend fun licDiaryAdd(date: String, content: String): Response<Map<String, Any>> =
        ApiClient.api.licDiaryAdd(mapOf("date" to date, "content" to content))
