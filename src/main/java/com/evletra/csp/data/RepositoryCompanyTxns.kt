package com.evletra.csp.data

import retrofit2.Response

/**
 * Order matters here: module comes first and date second, matching the API call.
 */
suspend fun companyTxns(module: String, date: String): Response<CompanyTxnsResponse> =
    ApiClient.api.companyTxns(module, date)
