package com.evletra.csp.data

import retrofit2.Response

/**
 * The date string is forwarded as given, with no parsing or validation here.
 */
suspend fun incomeList(date: String): Response<EntryListResponse> =
    ApiClient.api.incomeList(date)
