package com.evletra.csp.data

import retrofit2.Response

/**
 * Null sinceId and any limit, even zero or negative, pass through.
 */
internal suspend fun fetchNotifications(sinceId: Int?, limit: Int): Response<NotificationsResponse> =
    ApiClient.api.notifications(sinceId, limit)
