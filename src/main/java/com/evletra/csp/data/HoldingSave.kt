package com.evletra.csp.data

import retrofit2.Response

/**
 * Caller must check isSuccessful, because HTTP error statuses are not thrown.
 */
suspend fun holdingSave(request: AmountEntryRequest): Response<SaveResponse> =
    ApiClient.api.holdingSave(request)
