package com.evletra.csp.data

import java.io.File

import retrofit2.Response

suspend fun licClientAdd(
        name: String,
        phone: String,
        email: String,
        address: String,
        familyDataJson: String,
        aadhaar: File?,
        pan: File?,
        bank: File?
    ): Response<Map<String, Any>> {
        // Parts are positional, so this order must match the api method's parameters. Each file
        // part carries its own fixed form field name.
        return ApiClient.api.licClientAdd(
            Repository.textPart(name),
            Repository.textPart(phone),
            Repository.textPart(email),
            Repository.textPart(address),
            Repository.textPart(familyDataJson),
            Repository.filePart("aadhaar_document", aadhaar),
            Repository.filePart("pan_document", pan),
            Repository.filePart("bank_document", bank)
        )
    }
