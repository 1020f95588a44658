package com.evletra.csp.data

import retrofit2.Response

/**
 * The id goes as its own argument; only amount, mode, desc and date form the body.
 */
suspend fun Repository.pendingPay(
    id: String,
    amount: Double,
    mode: String,
    desc: String,
    date: String)
: Response<PendingPayResponse> = ApiClient.api.pendingPay(
    id,
    PendingPayRequest(amount = amount, mode = mode, desc = desc, date = date)
)
