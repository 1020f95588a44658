package com.evletra.csp.data

import retrofit2.Response

/**
 * Blank search text becomes null; range, from and to pass through unchecked.
 */
suspend fun Repository.partyTxns(
    range: String,
    from: String,
    to: String,
    q: String?,
): Response<PartyLedgerResponse> = ApiClient.api.partyTxns(
    range = range,
    from = from,
    to = to,
    q = q?.takeIf { it.isNotBlank() },
)
