package com.evletra.csp.data

import retrofit2.Response

/**
 * date goes out as given, and blank values are not turned into null.
 */
suspend fun expenseList(date: String): Response<EntryListResponse> = ApiClient.api.expenseList(date = date)
