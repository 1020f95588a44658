package com.evletra.csp.data

import retrofit2.Response

/**
 * Returns the Retrofit Response, so the caller must check isSuccessful before using the body.
 */
suspend fun reportDay(date: String): Response<DayReportResponse> =
    ApiClient.api.reportDay(date)
