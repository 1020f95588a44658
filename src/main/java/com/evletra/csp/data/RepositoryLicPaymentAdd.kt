package com.evletra.csp.data

import okhttp3.MultipartBody

/**
 * Doubles are sent as Kotlin text, so 1500.0 goes as "1500.0". Only the receipt part is built by
 * the caller.
 */
suspend fun licPaymentAdd(
    policyId: Int,
    paymentDate: String,
    amount: Double,
    receivedFromCustomer: Double,
    receiptPart: MultipartBody.Part
) = ApiClient.api.licPaymentAdd(
    Repository.textPart(policyId.toString()),
    Repository.textPart(paymentDate),
    Repository.textPart(amount.toString()),
    Repository.textPart(receivedFromCustomer.toString()),
    receiptPart
)
