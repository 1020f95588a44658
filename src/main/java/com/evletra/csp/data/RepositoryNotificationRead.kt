package com.evletra.csp.data

import retrofit2.Response

/**
 * Id is forwarded unchecked; zero or negative values go through unchanged.
 */
internal suspend fun fetchNotificationRead(id: Int): Response<SimpleOk> =
    ApiClient.api.notificationRead(id)
