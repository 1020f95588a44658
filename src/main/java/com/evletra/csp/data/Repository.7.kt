package com.evletra.csp.data

// Suspend wrappers for party ledger, notification, slab performance and report requests.
// Each one runs its request through call(), which wraps the response in a Result.
class Repository {

    /**
     * Nullable from, to and q go through as given; nothing here checks them against range.
     */
    suspend fun partyTxns(range: String, from: String?, to: String?, q: String?): Result<PartyLedgerResponse> = call {
        apiService.partyTxns(range, from, to, q)
    }

    suspend fun partyDetail(id: String): Result<PartyDetailResponse> =
        call { apiService.partyDetail(id) }

    suspend fun partyTxnSave(b: PartyTxnRequest): Result<SaveResponse> =
        call { apiService.partyTxnSave(b) }

    suspend fun partyTxnDelete(id: String): Result<SimpleOk> =
        call { apiService.partyTxnDelete(id) }

    /**
     * Defaults pass a null sinceId and a limit of 30 straight to apiService.notifications.
     */
    suspend fun notifications(sinceId: Int? = null, limit: Int = 30): Result<NotificationsResponse> =
        call { apiService.notifications(sinceId, limit) }

    suspend fun notificationsUnreadCount(): Result<UnreadCountResponse> =
        call { apiService.notificationsUnreadCount() }

    suspend fun notificationRead(id: Int): Result<SimpleOk> =
        call { apiService.notificationRead(id) }

    suspend fun notificationsReadAll(): Result<SimpleOk> =
        call { apiService.notificationsReadAll() }

    suspend fun slabPerformance(): Result<SlabPerformanceResponse> =
        call { apiService.slabPerformance() }

    /**
     * Only period is required; month, from and to default to null and are forwarded unchanged.
     */
    suspend fun reportFull(period: String, month: String? = null, from: String? = null, to: String? = null): Result<FullReportResponse> =
        call { apiService.reportFull(period, month, from, to) }

}
