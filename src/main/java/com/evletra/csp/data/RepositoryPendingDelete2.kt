package com.evletra.csp.data

import retrofit2.Response

/**
 * A failed delete comes back in the Response, so check isSuccessful.
 */
suspend fun Repository.pendingDelete(id: String): Response<SimpleOk> = ApiClient.api.pendingDelete(id)
