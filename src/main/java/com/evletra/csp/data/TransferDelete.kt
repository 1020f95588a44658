package com.evletra.csp.data

/**
 * Deletes by id alone; no confirmation or existence check happens before the call.
 */
suspend fun transferDelete(id: String) = ApiClient.api.transferDelete(id)
