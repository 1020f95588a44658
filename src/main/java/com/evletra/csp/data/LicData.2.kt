package com.evletra.csp.data

import retrofit2.Response

/**
 * Takes no arguments, and the caller must check the Response before reading LicData.
 */
suspend fun licData(): Response<LicData> = ApiClient.api.licData()
