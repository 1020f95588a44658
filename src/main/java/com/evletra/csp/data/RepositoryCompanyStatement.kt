package com.evletra.csp.data

import retrofit2.Response

/**
 * companyId, from and to go through unchanged, in this positional order.
 */
suspend fun companyStatement(companyId: String, from: String, to: String): Response<CompanyStatementResponse> =
    ApiClient.api.companyStatement(companyId, from, to)
