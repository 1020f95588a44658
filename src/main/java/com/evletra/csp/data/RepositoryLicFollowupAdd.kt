package com.evletra.csp.data

import retrofit2.Response

/**
 * The note goes under the "description" key, and clientId is sent as text.
 */
suspend fun licFollowupAdd(
    clientId: Int,
    date: String,
    note: String
): Response<Map<String, Any>> =
    ApiClient.api.licFollowupAdd(
        mapOf(
            "clientId" to clientId.toString(),
            "date" to date,
            "description" to note
        )
    )
