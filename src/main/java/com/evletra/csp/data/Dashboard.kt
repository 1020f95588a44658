package com.evletra.csp.data

import retrofit2.Response

/**
 * Network failures throw instead of arriving as an error Response.
 */
suspend fun dashboard(): Response<DashboardResponse> = ApiClient.api.dashboard()
