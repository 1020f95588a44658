package com.evletra.csp.data

/**
 * Credentials go as one LoginRequest body; the return type is whatever the api declares.
 */
suspend fun login(username: String, password: String) =
    ApiClient.api.login(
        LoginRequest(username, password)
    )
