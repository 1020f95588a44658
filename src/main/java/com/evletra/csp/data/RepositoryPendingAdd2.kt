package com.evletra.csp.data

import retrofit2.Response

/**
 * Packs the four fields into one PendingAddRequest body, with no validation here.
 */
suspend fun Repository.pendingAdd(
    name: String,
    amount: Double,
    desc: String,
    date: String,
): Response<PendingAddResponse> = ApiClient.api.pendingAdd(
    PendingAddRequest(name = name, amount = amount, desc = desc, date = date)
)
