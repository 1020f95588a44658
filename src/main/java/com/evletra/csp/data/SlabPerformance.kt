package com.evletra.csp.data

/**
 * Takes no arguments; the return type is whatever ApiClient.api declares.
 */
suspend fun slabPerformance() = ApiClient.api.slabPerformance()
