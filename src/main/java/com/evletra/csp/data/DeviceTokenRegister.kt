package com.evletra.csp.data

import retrofit2.Response

/**
 * The token is sent as given, with no blank check like customers has.
 */
suspend fun deviceTokenRegister(token: String): Response<SimpleOk> =
    ApiClient.api.deviceTokenRegister(DeviceTokenRequest(token = token))
