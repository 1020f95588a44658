package com.evletra.csp.data

import retrofit2.Response

/**
 * A blank or null query is passed on as null, never as whitespace text.
 */
suspend fun Repository.pendingSearch(q: String?): Response<PendingSearchResponse> = ApiClient.api.pendingSearch(q?.takeIf { it.isNotBlank() })
