package com.evletra.csp.data

import retrofit2.Response

/**
 * The amount is sent as a JSON number, unlike the text parts that the add calls send.
 */
suspend fun licPaymentRecover(
    id: Int,
    amount: Double
): Response<Map<String, Any>> =
    ApiClient.api.licPaymentRecover(
        id,
        mapOf("amount" to amount)
    )
