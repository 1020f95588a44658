package com.evletra.csp.data

import retrofit2.Response

/**
 * Retrofit returns the Response even on HTTP errors, so check isSuccessful.
 */
suspend fun customerDetail(id: String): Response<CustomerDetailResponse> = ApiClient.api.customerDetail(id)
