package com.evletra.csp.data

/**
 * Each method evaluates bulkKey() inside its call block, so the key is read fresh on every request
 * and passed as the first API argument.
 */
class Repository {
    suspend fun transferSave(request: TransferRequest): Result<SaveResponse> =
        call { api.transferSave(bulkKey(), request) }

    suspend fun transfersPending(): Result<TransfersResponse> =
        call { api.transfersPending(bulkKey()) }

    /**
     * The action string is wrapped in ApproveRequest, the same body type mutualConfirm sends.
     */
    suspend fun transferApprove(id: String, action: String): Result<SaveResponse> =
        call { api.transferApprove(bulkKey(), id, ApproveRequest(action)) }

    suspend fun transferDelete(id: String): Result<SimpleOk> =
        call { api.transferDelete(bulkKey(), id) }

    // ---------- Mutual Parties ----------
    suspend fun mutualList(range: String? = null, from: String? = null, to: String? = null): Result<MutualListResponse> =
        call { api.mutualList(bulkKey(), range, from, to) }

    suspend fun mutualSave(request: MutualRequest): Result<SaveResponse> =
        call { api.mutualSave(bulkKey(), request) }

    suspend fun mutualPending(): Result<MutualPendingResponse> =
        call { api.mutualPending(bulkKey()) }

    suspend fun mutualConfirm(id: String, action: String): Result<SaveResponse> =
        call { api.mutualConfirm(bulkKey(), id, ApproveRequest(action)) }

    suspend fun mutualDelete(id: String): Result<SimpleOk> =
        call { api.mutualDelete(bulkKey(), id) }

    // ---------- Reports ----------
    suspend fun reports(from: String, to: String): Result<ReportResponse> =
        call { api.reports(bulkKey(), from, to) }

}
