package com.evletra.csp.data

import retrofit2.Response

/**
 * Range, from and to are forwarded unchanged, nulls included, without validation.
 */
internal suspend fun fetchMutualList(range: String, from: String?, to: String?): Response<MutualListResponse> =
    ApiClient.api.mutualList(range, from, to)
