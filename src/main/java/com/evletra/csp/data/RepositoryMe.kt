package com.evletra.csp.data

import retrofit2.Response

/**
 * Returns the raw Response, so callers must check success themselves.
 */
internal suspend fun fetchMe(): Response<MeResponse> =
    ApiClient.api.me()
