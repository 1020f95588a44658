package com.evletra.csp.data

import retrofit2.Response

/**
 * Unlike companyStatement, the three values are packed into one CoShareRequest, in this order.
 */
suspend fun companyStatementShare(companyId: String, from: String, to: String): Response<CoShareResponse> =
    ApiClient.api.companyStatementShare(com.evletra.csp.data.CoShareRequest(companyId, from, to))
