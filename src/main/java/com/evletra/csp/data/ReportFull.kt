package com.evletra.csp.data

import retrofit2.Response

/**
 * All four strings are forwarded unchanged, and none is validated or combined here.
 */
suspend fun reportFull(period: String, month: String, from: String, to: String): Response<FullReportResponse> =
    ApiClient.api.reportFull(period, month, from, to)
