package com.evletra.csp.data

import retrofit2.Response

/**
 * remindDate is a plain String, and its format is never checked here.
 */
suspend fun diarySave(text: String, remindDate: String): Response<DiarySaveResponse> =
    ApiClient.api.diarySave(DiarySaveRequest(text = text, remindDate = remindDate))
