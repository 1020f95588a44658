package com.evletra.csp.data

/**
 * Sends the caller's TransferRequest exactly as built; no field is validated here.
 */
suspend fun transferSave(request: TransferRequest) =
    ApiClient.api.transferSave(request)
