package com.evletra.csp.data

import retrofit2.Response

/**
 * A failed delete comes back in the Response; check isSuccessful before reading SimpleOk.
 */
suspend fun Repository.partyTxnDelete(id: String): Response<SimpleOk> = ApiClient.api.partyTxnDelete(id)
