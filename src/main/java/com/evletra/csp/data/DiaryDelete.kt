package com.evletra.csp.data

import retrofit2.Response

/**
 * The id passes through unchanged, so read success from the response.
 */
suspend fun diaryDelete(id: String): Response<SimpleOk> = ApiClient.api.diaryDelete(id)
