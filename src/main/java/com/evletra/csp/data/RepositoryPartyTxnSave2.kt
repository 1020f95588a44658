package com.evletra.csp.data

import retrofit2.Response

/**
 * The request is forwarded unchanged; check isSuccessful before reading the SaveResponse.
 */
suspend fun Repository.partyTxnSave(request: PartyTxnRequest): Response<SaveResponse> = ApiClient.api.partyTxnSave(request)
