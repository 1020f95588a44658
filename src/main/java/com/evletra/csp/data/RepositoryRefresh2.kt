package com.evletra.csp.data

import retrofit2.Response

/**
 * HTTP error codes come back in the Response, so callers must check isSuccessful.
 */
suspend fun Repository.refresh(): Response<LoginResponse> = ApiClient.api.refresh()
