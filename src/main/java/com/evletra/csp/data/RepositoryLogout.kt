package com.evletra.csp.data

/**
 * Takes no arguments and only calls the endpoint; nothing stored locally is cleared here.
 */
suspend fun logout() = ApiClient.api.logout()
