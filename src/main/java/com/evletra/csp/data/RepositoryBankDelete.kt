package com.evletra.csp.data

import retrofit2.Response

/**
 * An HTTP error status arrives as an unsuccessful Response, and its body is then null.
 */
suspend fun bankDelete(id: String): Response<SimpleOk> = ApiClient.api.bankDelete(id)
