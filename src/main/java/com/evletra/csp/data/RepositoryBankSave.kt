package com.evletra.csp.data

import retrofit2.Response

/**
 * Network failures still throw from this suspend call; only HTTP errors come back as a Response.
 */
suspend fun bankSave(request: AmountEntryRequest): Response<SaveResponse> =
    ApiClient.api.bankSave(request)
