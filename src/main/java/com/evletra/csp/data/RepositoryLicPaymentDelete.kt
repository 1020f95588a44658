package com.evletra.csp.data

import retrofit2.Response

/**
 * Returns the raw Response; HTTP error codes do not throw, so callers check the status.
 */
suspend fun licPaymentDelete(id: Int): Response<Map<String, Any>> =
    ApiClient.api.licPaymentDelete(id)
