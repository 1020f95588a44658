package com.evletra.csp.data

/**
 * The date string is forwarded unformatted, so callers must match the expected format.
 */
suspend fun transfers(date: String) =
    ApiClient.api.transfers(date)
