package com.evletra.csp.data

import retrofit2.Response

/**
 * Must run inside a coroutine; non-2xx statuses surface only through the returned Response.
 */
suspend fun companyOnlineBalance(): Response<CoOnlineBalance> = ApiClient.api.companyOnlineBalance()
