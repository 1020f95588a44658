package com.evletra.csp.data

import kotlin.Result

/**
 * Each method forwards to the same-named call on Api.api_gIAlu_s through call_gIAlu_s, so callers
 * always get a Result instead of the raw response.
 */
class Repository {

    // ── Holdings ──────────────────────────────────────────────────────────────

    suspend fun holdingList_gIAlu_s(date: String? = null): Result<EntryListResponse> =
        call_gIAlu_s { Api.api_gIAlu_s.holdingList_gIAlu_s(date) }

    /**
     * Every section saves the same AmountEntryRequest type, so the target section comes only from
     * which method is called. Nothing in the request itself selects it.
     */
    suspend fun holdingSave_gIAlu_s(req: AmountEntryRequest): Result<SaveResponse> =
        call_gIAlu_s { Api.api_gIAlu_s.holdingSave_gIAlu_s(req) }

    /**
     * Deletion is addressed by id alone, so an id must belong to this section's entries.
     */
    suspend fun holdingDelete_gIAlu_s(id: String): Result<SimpleOk> =
        call_gIAlu_s { Api.api_gIAlu_s.holdingDelete_gIAlu_s(id) }

    // ── Bank ──────────────────────────────────────────────────────────────────

    suspend fun bankList_gIAlu_s(date: String? = null): Result<EntryListResponse> =
        call_gIAlu_s { Api.api_gIAlu_s.bankList_gIAlu_s(date) }

    suspend fun bankSave_gIAlu_s(req: AmountEntryRequest): Result<SaveResponse> =
        call_gIAlu_s { Api.api_gIAlu_s.bankSave_gIAlu_s(req) }

    suspend fun bankDelete_gIAlu_s(id: String): Result<SimpleOk> =
        call_gIAlu_s { Api.api_gIAlu_s.bankDelete_gIAlu_s(id) }

    // ── Income ────────────────────────────────────────────────────────────────

    suspend fun incomeList_gIAlu_s(date: String? = null): Result<EntryListResponse> =
        call_gIAlu_s { Api.api_gIAlu_s.incomeList_gIAlu_s(date) }

    suspend fun incomeSave_gIAlu_s(req: AmountEntryRequest): Result<SaveResponse> =
        call_gIAlu_s { Api.api_gIAlu_s.incomeSave_gIAlu_s(req) }

    suspend fun incomeDelete_gIAlu_s(id: String): Result<SimpleOk> =
        call_gIAlu_s { Api.api_gIAlu_s.incomeDelete_gIAlu_s(id) }

    // ── Expense ───────────────────────────────────────────────────────────────

    suspend fun expenseList_gIAlu_s(date: String? = null): Result<EntryListResponse> =
        call_gIAlu_s { Api.api_gIAlu_s.expenseList_gIAlu_s(date) }

    suspend fun expenseSave_gIAlu_s(req: AmountEntryRequest): Result<SaveResponse> =
        call_gIAlu_s { Api.api_gIAlu_s.expenseSave_gIAlu_s(req) }

}
