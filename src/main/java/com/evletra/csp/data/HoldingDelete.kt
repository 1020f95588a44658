package com.evletra.csp.data

import retrofit2.Response

/**
 * Like the other deletes, check isSuccessful before reading the SimpleOk body.
 */
suspend fun holdingDelete(id: String): Response<SimpleOk> = ApiClient.api.holdingDelete(id)
