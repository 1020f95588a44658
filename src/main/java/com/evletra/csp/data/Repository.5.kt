package com.evletra.csp.data

// This file shows part 5 of 8 of the Repository class. It holds the suspend
// functions that send expense, company, company transaction and transfer
// requests, each wrapping its call in the shared call helper.
// Used here, declared in other parts:
//   private suspend fun <T> call_gIAlu_s(block: suspend () -> Response<T>): Result<T>
class Repository(private val api: ApiService, private val tokens: TokenStore) {

    // ── Expenses ──
    suspend fun expenseDelete_gIAlu_s(id: String): Result<SimpleOk> =
        call_gIAlu_s { api.expenseDelete(id) }

    // ── Companies ──
    suspend fun companies_IoAF18A(): Result<CompaniesResponse> = call_gIAlu_s { api.companies() }
    /**
     * from and to default to null and are passed through unchanged, so leaving out either bound is
     * left to the api call to interpret.
     */
    suspend fun companyStatement_BWLJW6A(
        companyId: String, from: String? = null, to: String? = null
    ): Result<CompanyStatementResponse> =
        call_gIAlu_s { api.companyStatement(companyId, from, to) }
    /**
     * Takes the same companyId, from and to as companyStatement_BWLJW6A and forwards them in the
     * same order.
     */
    suspend fun companyStatementShare_BWLJW6A(
        companyId: String, from: String? = null, to: String? = null
    ): Result<CoShareResponse> =
        call_gIAlu_s { api.companyStatementShare(companyId, from, to) }
    suspend fun companySave_gIAlu_s(request: CompanySaveRequest): Result<CompanySaveResponse> =
        call_gIAlu_s { api.companySave(request) }

    // ── Company transactions ──
    suspend fun companyOnlineBalance_IoAF18A(): Result<CoOnlineBalance> =
        call_gIAlu_s { api.companyOnlineBalance() }
    /**
     * module is always required; date defaults to null and is forwarded unchanged.
     */
    suspend fun companyTxns_0E7RQCE(module: String, date: String? = null): Result<CompanyTxnsResponse> =
        call_gIAlu_s { api.companyTxns(module, date) }
    suspend fun companyTxnSave_gIAlu_s(request: CompanyTxnRequest): Result<SaveResponse> =
        call_gIAlu_s { api.companyTxnSave(request) }
    suspend fun companyTxnDelete_gIAlu_s(id: String): Result<SimpleOk> =
        call_gIAlu_s { api.companyTxnDelete(id) }

    // ── Transfers ──
    suspend fun transfers_gIAlu_s(date: String? = null): Result<TransfersResponse> =
        call_gIAlu_s { api.transfers(date) }

}
