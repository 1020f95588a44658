package com.evletra.csp.data

import retrofit2.Response

/**
 * Non-2xx replies come back in the Response; they are not thrown.
 */
suspend fun holdingList(date: String): Response<EntryListResponse> =
    ApiClient.api.holdingList(date)
