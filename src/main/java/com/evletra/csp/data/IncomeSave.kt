package com.evletra.csp.data

import retrofit2.Response

/**
 * Takes the same AmountEntryRequest as holdingSave but posts to the income endpoint.
 */
suspend fun incomeSave(request: AmountEntryRequest): Response<SaveResponse> =
    ApiClient.api.incomeSave(request)
