package com.evletra.csp.data

import retrofit2.Response

/**
 * The note goes under "description", the same key licFollowupAdd uses for it.
 */
suspend fun licFollowupUpdate(
    id: Int,
    date: String,
    note: String
): Response<Map<String, Any>> =
    ApiClient.api.licFollowupUpdate(
        id,
        mapOf(
            "date" to date,
            "description" to note
        )
    )
