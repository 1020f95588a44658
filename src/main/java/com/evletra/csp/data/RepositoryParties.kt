package com.evletra.csp.data

import retrofit2.Response

// A blank query is sent as no query; the flag is sent as 1 when set and omitted otherwise.
internal suspend fun fetchParties(q: String?, onlyBakaya: Boolean): Response<PartiesResponse> =
    ApiClient.api.parties(
        q?.takeIf { it.isNotBlank() },
        onlyBakaya.takeIf { it }?.let { 1 }
    )
