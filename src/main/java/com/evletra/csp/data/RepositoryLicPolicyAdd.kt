package com.evletra.csp.data

import java.io.File
import retrofit2.Response

/**
 * Parts are passed by position and must stay in the order the api method declares them. Doubles go
 * as text, so 1500.0 becomes "1500.0"; the file goes under "policy_document".
 */
suspend fun licPolicyAdd(
    clientId: Int,
    policyNumber: String,
    policyType: String,
    premiumAmount: Double,
    premiumFrequency: String,
    nextDueDate: String,
    policyDocument: File
): Response<Map<String, Any>> =
    ApiClient.api.licPolicyAdd(
        Repository.textPart(clientId.toString()),
        Repository.textPart(policyNumber),
        Repository.textPart(policyType),
        Repository.textPart(premiumAmount.toString()),
        Repository.textPart(premiumFrequency),
        Repository.textPart(nextDueDate),
        Repository.filePart("policy_document", policyDocument)
    )
