package com.evletra.csp.data

import retrofit2.Response

/**
 * The caller builds the AmountEntryRequest, and it is forwarded directly.
 */
suspend fun expenseSave(request: AmountEntryRequest): Response<SaveResponse> = ApiClient.api.expenseSave(request)
