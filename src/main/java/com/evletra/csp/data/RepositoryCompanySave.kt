package com.evletra.csp.data

import retrofit2.Response

/**
 * The request is passed through as given, with no validation or change here.
 */
suspend fun companySave(request: CompanySaveRequest): Response<CompanySaveResponse> =
    ApiClient.api.companySave(request)
