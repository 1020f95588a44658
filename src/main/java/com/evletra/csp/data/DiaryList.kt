package com.evletra.csp.data

import retrofit2.Response

/**
 * Unlike customers, this takes no paging or filter arguments.
 */
suspend fun diaryList(): Response<DiaryListResponse> = ApiClient.api.diaryList()
