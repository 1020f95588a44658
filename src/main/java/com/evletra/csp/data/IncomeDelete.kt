package com.evletra.csp.data

import retrofit2.Response

/**
 * Network failures throw, while HTTP error statuses return inside the Response.
 */
suspend fun incomeDelete(id: String): Response<SimpleOk> =
    ApiClient.api.incomeDelete(id)
