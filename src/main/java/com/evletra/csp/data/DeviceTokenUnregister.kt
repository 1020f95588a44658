package com.evletra.csp.data

import retrofit2.Response

/**
 * Uses the same DeviceTokenRequest body as registration, on a different endpoint.
 */
suspend fun deviceTokenUnregister(token: String): Response<SimpleOk> =
    ApiClient.api.deviceTokenUnregister(DeviceTokenRequest(token = token))
