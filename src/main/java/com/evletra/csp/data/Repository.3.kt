package com.evletra.csp.data

import kotlin.Result

// Suspend calls that fetch and change parties, customers and pending entries.
// Each one wraps its API request with call(), declared elsewhere in this class.
class Repository(private val api: CspApi) {

    // ---- Parties ----
    suspend fun parties(q: String, onlyBakaya: Boolean): Result<PartiesResponse> =
        call { api.parties(q, onlyBakaya) }

    suspend fun partyUpsert(b: PartyUpsertRequest): Result<PartyUpsertResponse> = call { api.partyUpsert(b) }

    // ---- Customers ----
    suspend fun customers(q: String? = null, filter: String? = null, page: Int = 1, perPage: Int = 10): Result<CustomersResponse> =
        call { api.customers(q, filter, page, perPage) }

    suspend fun customerDetail(id: String): Result<CustomerDetailResponse> = call { api.customerDetail(id) }

    // ---- Pending / Baaki ----
    suspend fun pendingList(): Result<PendingListResponse> = call { api.pendingList() }
    /**
     * Unlike parties(), the query is sent wrapped in a PendingSearchRequest.
     */
    suspend fun pendingSearch(q: String): Result<PendingSearchResponse> = call { api.pendingSearch(PendingSearchRequest(q)) }
    /**
     * Fields are filled by position; name, desc and date are all strings, so reordering them still
     * compiles.
     */
    suspend fun pendingAdd(name: String, amount: Double, desc: String, date: String): Result<PendingAddResponse> =
        call { api.pendingAdd(PendingAddRequest(name, amount, desc, date)) }
    /**
     * Same positional rule for PendingPayRequest; id, mode, desc and date are strings, so a swap
     * compiles silently.
     */
    suspend fun pendingPay(id: String, amount: Double, mode: String, desc: String, date: String): Result<PendingPayResponse> =
        call { api.pendingPay(PendingPayRequest(id, amount, mode, desc, date)) }
    suspend fun pendingDelete(id: String): Result<SimpleOk> = call { api.pendingDelete(PendingDeleteRequest(id)) }
    /**
     * A null date is passed to the API unchanged.
     */
    suspend fun pendingHistory(date: String? = null): Result<PendingHistoryResponse> = call { api.pendingHistory(date) }
}
