package com.evletra.csp.data

import retrofit2.Response

/**
 * Returns the raw Retrofit Response, so callers must check isSuccessful; error statuses don't
 * throw.
 */
suspend fun analytics(filter: String): Response<AnalyticsResponse> =
    ApiClient.api.analytics(filter)
