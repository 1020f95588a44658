package com.evletra.csp.data

import retrofit2.Response

/**
 * The request is sent as built; no fields are checked here.
 */
internal suspend fun fetchMutualSave(request: MutualRequest): Response<SaveResponse> =
    ApiClient.api.mutualSave(request)
