package com.evletra.csp.data

import retrofit2.Response

/**
 * Returns the same SaveResponse type as bankSave; check isSuccessful before reading the body.
 */
suspend fun companyTxnSave(request: CompanyTxnRequest): Response<SaveResponse> =
    ApiClient.api.companyTxnSave(request)
