package com.evletra.csp.data

import retrofit2.Response

/**
 * Id is forwarded as given; an empty string is not rejected.
 */
internal suspend fun fetchPartyDetail(id: String): Response<PartyDetailResponse> =
    ApiClient.api.partyDetail(id)
