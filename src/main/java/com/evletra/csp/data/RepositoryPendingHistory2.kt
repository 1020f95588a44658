package com.evletra.csp.data

import retrofit2.Response

/**
 * The date is forwarded as given, and its format is not checked here.
 */
suspend fun Repository.pendingHistory(date: String): Response<PendingHistoryResponse> = ApiClient.api.pendingHistory(date)
