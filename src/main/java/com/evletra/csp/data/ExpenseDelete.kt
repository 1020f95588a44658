package com.evletra.csp.data

import retrofit2.Response

/**
 * Same shape as diaryDelete: the id goes in and SimpleOk comes back.
 */
suspend fun expenseDelete(id: String): Response<SimpleOk> = ApiClient.api.expenseDelete(id)
