package com.evletra.csp.data

import retrofit2.Response

/**
 * Action is wrapped in ActionRequest unchecked; its value is not validated here.
 */
internal suspend fun fetchMutualConfirm(id: String, action: String): Response<SaveResponse> =
    ApiClient.api.mutualConfirm(id, ActionRequest(action))
