package com.evletra.csp.data

import retrofit2.Response

/**
 * HTTP error codes come back in the Response, so check isSuccessful first.
 */
suspend fun Repository.pendingList(): Response<PendingListResponse> = ApiClient.api.pendingList()
