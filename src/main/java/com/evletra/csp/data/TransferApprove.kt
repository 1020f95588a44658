package com.evletra.csp.data

/**
 * Wraps the bare action string in ActionRequest; the action value is not checked here.
 */
suspend fun transferApprove(id: String, action: String) =
    ApiClient.api.transferApprove(id, ActionRequest(action))
