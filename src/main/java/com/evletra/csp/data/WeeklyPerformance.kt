package com.evletra.csp.data

/**
 * Takes no arguments, so every call requests the same unfiltered data.
 */
suspend fun weeklyPerformance() = ApiClient.api.weeklyPerformance()
