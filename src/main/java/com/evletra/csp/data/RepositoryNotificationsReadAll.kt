package com.evletra.csp.data

import retrofit2.Response

/**
 * Returns the Response as is; callers inspect success before trusting it.
 */
internal suspend fun fetchNotificationsReadAll(): Response<SimpleOk> =
    ApiClient.api.notificationsReadAll()
