package com.evletra.csp.data

import retrofit2.Response

/**
 * date goes through unchanged; no format check happens here, so callers own its format.
 */
suspend fun bankList(date: String): Response<EntryListResponse> =
    ApiClient.api.bankList(date)
