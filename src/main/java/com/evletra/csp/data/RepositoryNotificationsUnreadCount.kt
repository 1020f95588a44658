package com.evletra.csp.data

import retrofit2.Response

/**
 * The caller must check success before reading the count from the body.
 */
internal suspend fun fetchNotificationsUnreadCount(): Response<UnreadCountResponse> =
    ApiClient.api.notificationsUnreadCount()
