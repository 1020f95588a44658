package com.evletra.csp.data

import retrofit2.Response

/**
 * Takes no arguments; non-success status is returned, not thrown, to callers.
 */
internal suspend fun fetchMutualPending(): Response<MutualPendingResponse> =
    ApiClient.api.mutualPending()
