package com.evletra.csp.data

import retrofit2.Response

/**
 * The outcome, including any failure status, has to be read from the returned Response.
 */
suspend fun companyTxnDelete(id: String): Response<SimpleOk> = ApiClient.api.companyTxnDelete(id)
