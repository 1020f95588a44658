package com.evletra.csp.data

import retrofit2.Response

/**
 * The request is forwarded unchanged; HTTP errors come back in the Response.
 */
suspend fun Repository.partyUpsert(request: PartyUpsertRequest): Response<PartyUpsertResponse> = ApiClient.api.partyUpsert(request)
