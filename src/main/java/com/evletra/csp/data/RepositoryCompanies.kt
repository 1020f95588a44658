package com.evletra.csp.data

import retrofit2.Response

/**
 * Callers must handle a null body, which Retrofit gives for unsuccessful status codes.
 */
suspend fun companies(): Response<CompaniesResponse> = ApiClient.api.companies()
