package com.evletra.csp.data

/**
 * Unlike transfers(date), this takes no date or any other filter argument.
 */
suspend fun transfersPending() =
    ApiClient.api.transfersPending()
