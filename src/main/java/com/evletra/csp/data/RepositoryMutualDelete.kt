package com.evletra.csp.data

import retrofit2.Response

/**
 * Id is forwarded as given; the caller must check the result's success.
 */
internal suspend fun fetchMutualDelete(id: String): Response<SimpleOk> =
    ApiClient.api.mutualDelete(id)
