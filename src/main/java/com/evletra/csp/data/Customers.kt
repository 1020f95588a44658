package com.evletra.csp.data

import retrofit2.Response

/** Blank search input is sent as null. */
suspend fun customers(q: String?, filter: String, page: Int, perPage: Int): Response<CustomersResponse> =
    ApiClient.api.customers(q = q?.takeIf { it.isNotBlank() }, filter = filter, page = page, perPage = perPage)
