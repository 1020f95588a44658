package com.evletra.csp.data

import retrofit2.Response

/**
 * Always sends both fields, so updating only one still means passing the other.
 */
suspend fun licDiaryUpdate(
    id: Int,
    date: String,
    content: String
): Response<Map<String, Any>> =
    ApiClient.api.licDiaryUpdate(
        id,
        mapOf(
            "date" to date,
            "content" to content
        )
    )
