package com.evletra.csp.data

/**
 * The report kind is fixed to "summary"; only the date range varies per call.
 */
suspend fun reports(from: String, to: String) =
    ApiClient.api.reports("summary", from, to)
