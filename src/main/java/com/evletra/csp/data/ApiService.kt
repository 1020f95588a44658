/*
 * Declares a Retrofit interface in which each suspend method is one HTTP call, with paths relative
 * to the client's base URL. Every method returns Response<T>, so a non-2xx status does not throw:
 * callers must check isSuccessful and read body() or errorBody() themselves, while network
 * failures still throw from the suspend call. Most routes sit under wp-json/rajcsp/v1, and the LIC
 * routes sit under wp-json/lic/v1. Replies are typed data classes, untyped maps or Gson JsonObject
 * values. Nullable query arguments left null are dropped from the URL.
 */
package com.evletra.csp.data

import com.google.gson.JsonObject
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * ApiService — वेब API (/wp-json/rajcsp/v1/...) के सारे endpoints।
 */
interface ApiService {

    // ── Auth
    @POST("wp-json/rajcsp/v1/auth/login")
    suspend fun login(@Body body: LoginRequest): Response<LoginResponse>

    /**
     * Sends no body, and the reply is an untyped map, so callers must read its fields by key and
     * cast them.
     */
    @POST("wp-json/rajcsp/v1/auth/logout")
    suspend fun logout(): Response<Map<String, @JvmSuppressWildcards Any>>

    /**
     * Sends no body and returns the same LoginResponse shape as login, so both replies can be
     * handled by one code path.
     */
    @POST("wp-json/rajcsp/v1/auth/refresh")
    suspend fun refresh(): Response<LoginResponse>

    /**
     * Takes no parameters, so anything that identifies the caller must come from the HTTP client
     * itself.
     */
    @GET("wp-json/rajcsp/v1/me")
    suspend fun me(): Response<MeResponse>

    // ── Dashboard
    @GET("wp-json/rajcsp/v1/dashboard")
    suspend fun dashboard(): Response<DashboardResponse>

    // ── Entries (income / bank / expense / holding)
    @GET("wp-json/rajcsp/v1/income")
    suspend fun incomeList(@Query("date") date: String? = null): Response<EntryListResponse>

    /**
     * Income, bank, expense and holding all use AmountEntryRequest and SaveResponse, so one form
     * can save to any of the four by picking the method.
     */
    @POST("wp-json/rajcsp/v1/income")
    suspend fun incomeSave(@Body body: AmountEntryRequest): Response<SaveResponse>

    /**
     * Retrofit URL-encodes the id into the path, and SimpleOk only reports the outcome.
     */
    @DELETE("wp-json/rajcsp/v1/income/{id}")
    suspend fun incomeDelete(@Path("id") id: String): Response<SimpleOk>

    /**
     * A null date drops the query parameter, so the request carries no date filter.
     */
    @GET("wp-json/rajcsp/v1/bank")
    suspend fun bankList(@Query("date") date: String? = null): Response<EntryListResponse>

    /**
     * Same body and reply types as incomeSave.
     */
    @POST("wp-json/rajcsp/v1/bank")
    suspend fun bankSave(@Body body: AmountEntryRequest): Response<SaveResponse>

    /**
     * Same delete pattern as incomeDelete.
     */
    @DELETE("wp-json/rajcsp/v1/bank/{id}")
    suspend fun bankDelete(@Path("id") id: String): Response<SimpleOk>

    /**
     * Same optional date filter as the income and bank lists.
     */
    @GET("wp-json/rajcsp/v1/expense")
    suspend fun expenseList(@Query("date") date: String? = null): Response<EntryListResponse>

    /**
     * Same body and reply types as incomeSave.
     */
    @POST("wp-json/rajcsp/v1/expense")
    suspend fun expenseSave(@Body body: AmountEntryRequest): Response<SaveResponse>

    /**
     * Same delete pattern as incomeDelete.
     */
    @DELETE("wp-json/rajcsp/v1/expense/{id}")
    suspend fun expenseDelete(@Path("id") id: String): Response<SimpleOk>

    /**
     * Same optional date filter as the other entry lists.
     */
    @GET("wp-json/rajcsp/v1/holding")
    suspend fun holdingList(@Query("date") date: String? = null): Response<EntryListResponse>

    /**
     * Same body and reply types as incomeSave.
     */
    @POST("wp-json/rajcsp/v1/holding")
    suspend fun holdingSave(@Body body: AmountEntryRequest): Response<SaveResponse>

    /**
     * Same delete pattern as incomeDelete.
     */
    @DELETE("wp-json/rajcsp/v1/holding/{id}")
    suspend fun holdingDelete(@Path("id") id: String): Response<SimpleOk>

    // ── Pending
    @GET("wp-json/rajcsp/v1/pending")
    suspend fun pendingList(): Response<PendingListResponse>

    /**
     * Uses the list path with POST, and returns its own PendingAddResponse rather than
     * SaveResponse.
     */
    @POST("wp-json/rajcsp/v1/pending")
    suspend fun pendingAdd(@Body body: PendingAddRequest): Response<PendingAddResponse>

    /**
     * type defaults to "active" when the argument is omitted, but passing null explicitly removes
     * it from the query; for example, pendingSearch(q = "a", type = null) sends only q=a.
     */
    @GET("wp-json/rajcsp/v1/pending/search")
    suspend fun pendingSearch(@Query("q") q: String? = null, @Query("type") type: String? = "active"): Response<PendingSearchResponse>

    /** पेंडिंग "पे" — भुगतान */
    @POST("wp-json/rajcsp/v1/pending/{id}/pay")
    suspend fun pendingPay(@Path("id") id: String, @Body body: PendingPayRequest): Response<PendingPayResponse>

    /**
     * date is optional, and a null date sends no filter.
     */
    @GET("wp-json/rajcsp/v1/pending/history")
    suspend fun pendingHistory(@Query("date") date: String? = null): Response<PendingHistoryResponse>

    /**
     * Same delete pattern as the other entry routes.
     */
    @DELETE("wp-json/rajcsp/v1/pending/{id}")
    suspend fun pendingDelete(@Path("id") id: String): Response<SimpleOk>

    // ── Reports
    @GET("wp-json/rajcsp/v1/reports")
    suspend fun reports(@Query("type") type: String? = "summary", @Query("from") from: String?, @Query("to") to: String?): Response<ReportResponse>

    // ── Diary
    @GET("wp-json/rajcsp/v1/diary")
    suspend fun diaryList(): Response<DiaryListResponse>

    /**
     * Same path as diaryList, and only the HTTP method differs.
     */
    @POST("wp-json/rajcsp/v1/diary")
    suspend fun diarySave(@Body body: DiarySaveRequest): Response<DiarySaveResponse>

    /**
     * Deletes by the id returned from the list or save reply.
     */
    @DELETE("wp-json/rajcsp/v1/diary/{id}")
    suspend fun diaryDelete(@Path("id") id: String): Response<SimpleOk>

    // ── Parties
    @GET("wp-json/rajcsp/v1/parties")
    suspend fun parties(@Query("q") q: String? = null, @Query("bakaya") bakaya: Int? = null): Response<PartiesResponse>

    /**
     * The id goes into the path as a string.
     */
    @GET("wp-json/rajcsp/v1/parties/{id}")
    suspend fun partyDetail(@Path("id") id: String): Response<PartyDetailResponse>

    /**
     * Same route as the parties GET, but with a PartyUpsertRequest body.
     */
    @POST("wp-json/rajcsp/v1/parties")
    suspend fun partyUpsert(@Body body: PartyUpsertRequest): Response<PartyUpsertResponse>

    /**
     * All four filters are optional and independent, and any left null is not sent; for example,
     * partyTxns(q = "x") requests party-txns?q=x only.
     */
    @GET("wp-json/rajcsp/v1/party-txns")
    suspend fun partyTxns(@Query("range") range: String? = null, @Query("from") from: String? = null,
        @Query("to") to: String? = null, @Query("q") q: String? = null): Response<PartyLedgerResponse>

    /**
     * The singular party-txn path is separate from the plural party-txns list route.
     */
    @POST("wp-json/rajcsp/v1/party-txn")
    suspend fun partyTxnSave(@Body body: PartyTxnRequest): Response<SaveResponse>

    /**
     * Deletes on the singular party-txn path, matching partyTxnSave.
     */
    @DELETE("wp-json/rajcsp/v1/party-txn/{id}")
    suspend fun partyTxnDelete(@Path("id") id: String): Response<SimpleOk>

    /**
     * Parameterless list of companies.
     */
    @GET("wp-json/rajcsp/v1/companies")
    suspend fun companies(): Response<CompaniesResponse>

    /**
     * Same path as companies, with POST and a CompanySaveRequest body.
     */
    @POST("wp-json/rajcsp/v1/companies")
    suspend fun companySave(@Body body: CompanySaveRequest): Response<CompanySaveResponse>

    /**
     * page and per_page are non-null Ints, so they are always sent: customers() requests
     * page=1&per_page=10, while q and filter appear only when non-null.
     */
    @GET("wp-json/rajcsp/v1/customers")
    suspend fun customers(@Query("q") q: String? = null, @Query("filter") filter: String? = null, @Query("page") page: Int = 1, @Query("per_page") perPage: Int = 10): Response<CustomersResponse>

    /**
     * Detail lookup by string id in the path.
     */
    @GET("wp-json/rajcsp/v1/customers/{id}")
    suspend fun customerDetail(@Path("id") id: String): Response<CustomerDetailResponse>

    /**
     * module is required and non-null, so it is always in the query, while date is optional.
     */
    @GET("wp-json/rajcsp/v1/company-txns")
    suspend fun companyTxns(@Query("module") module: String, @Query("date") date: String? = null): Response<CompanyTxnsResponse>

    /**
     * Same path as companyTxns, with a CompanyTxnRequest body.
     */
    @POST("wp-json/rajcsp/v1/company-txns")
    suspend fun companyTxnSave(@Body body: CompanyTxnRequest): Response<SaveResponse>

    /**
     * Deletes one company transaction by id.
     */
    @DELETE("wp-json/rajcsp/v1/company-txns/{id}")
    suspend fun companyTxnDelete(@Path("id") id: String): Response<SimpleOk>

    /**
     * The optional date filter behaves as in the entry lists.
     */
    @GET("wp-json/rajcsp/v1/company-transfers")
    suspend fun transfers(@Query("date") date: String? = null): Response<TransfersResponse>

    /**
     * Returns the same TransfersResponse shape as transfers, but takes no date filter.
     */
    @GET("wp-json/rajcsp/v1/company-transfers/pending")
    suspend fun transfersPending(): Response<TransfersResponse>

    /**
     * The reply maps to CoOnlineBalance, whose fields have defaults.
     */
    @GET("wp-json/rajcsp/v1/company-online-balance")
    suspend fun companyOnlineBalance(): Response<CoOnlineBalance>

    /**
     * Same path as transfers, with a TransferRequest body.
     */
    @POST("wp-json/rajcsp/v1/company-transfers")
    suspend fun transferSave(@Body body: TransferRequest): Response<SaveResponse>

    /**
     * Sends both the path id and an ActionRequest body.
     */
    @POST("wp-json/rajcsp/v1/company-transfers/{id}/approve")
    suspend fun transferApprove(@Path("id") id: String, @Body body: ActionRequest): Response<SaveResponse>

    /**
     * Deletes one transfer by id.
     */
    @DELETE("wp-json/rajcsp/v1/company-transfers/{id}")
    suspend fun transferDelete(@Path("id") id: String): Response<SimpleOk>

    // ── Mutual
    @GET("wp-json/rajcsp/v1/mutual")
    suspend fun mutualList(@Query("range") range: String? = null, @Query("from") from: String? = null, @Query("to") to: String? = null): Response<MutualListResponse>

    /**
     * Parameterless, and its reply type differs from mutualList.
     */
    @GET("wp-json/rajcsp/v1/mutual/pending")
    suspend fun mutualPending(): Response<MutualPendingResponse>

    /**
     * Same path as mutualList, with a MutualRequest body.
     */
    @POST("wp-json/rajcsp/v1/mutual")
    suspend fun mutualSave(@Body body: MutualRequest): Response<SaveResponse>

    /**
     * Uses the same ActionRequest body as transferApprove.
     */
    @POST("wp-json/rajcsp/v1/mutual/{id}/confirm")
    suspend fun mutualConfirm(@Path("id") id: String, @Body body: ActionRequest): Response<SaveResponse>

    /**
     * Deletes one mutual record by id.
     */
    @DELETE("wp-json/rajcsp/v1/mutual/{id}")
    suspend fun mutualDelete(@Path("id") id: String): Response<SimpleOk>

    // ── LIC — multipart
    @GET("wp-json/lic/v1/data")
    suspend fun licData(): Response<LicData>

    /**
     * The named parts become text form fields under the annotation's name. Each unnamed
     * MultipartBody.Part must carry its own field name and filename. The file parts are optional:
     * Retrofit leaves out a null part.
     */
    @Multipart
    @POST("wp-json/lic/v1/client")
    suspend fun licClientAdd(
        @Part("name") name: RequestBody,
        @Part("phone") phone: RequestBody,
        @Part("email") email: RequestBody,
        @Part("address") address: RequestBody,
        @Part("family_data") familyData: RequestBody,
        @Part aadhaar: MultipartBody.Part?,
        @Part pan: MultipartBody.Part?,
        @Part bank: MultipartBody.Part?
    ): Response<Map<String, @JvmSuppressWildcards Any>>

    /**
     * Amounts, dates and frequency go as text RequestBody parts, not typed JSON. The policy
     * document is optional.
     */
    @Multipart
    @POST("wp-json/lic/v1/policy")
    suspend fun licPolicyAdd(
        @Part("clientId") clientId: RequestBody,
        @Part("policyNumber") policyNumber: RequestBody,
        @Part("policyType") policyType: RequestBody,
        @Part("premiumAmount") premiumAmount: RequestBody,
        @Part("premiumFrequency") premiumFrequency: RequestBody,
        @Part("nextDueDate") nextDueDate: RequestBody,
        @Part policyDocument: MultipartBody.Part?
    ): Response<Map<String, @JvmSuppressWildcards Any>>

    /**
     * The receipt file is optional (a null part is left out).
     */
    @Multipart
    @POST("wp-json/lic/v1/payment")
    suspend fun licPaymentAdd(
        @Part("policyId") policyId: RequestBody,
        @Part("paymentDate") paymentDate: RequestBody,
        @Part("amount") amount: RequestBody,
        @Part("receivedFromCustomer") receivedFromCustomer: RequestBody,
        @Part receipt: MultipartBody.Part?
    ): Response<Map<String, @JvmSuppressWildcards Any>>

    /**
     * LIC ids are Int, unlike the String ids on rajcsp routes, and Retrofit writes the number into
     * the path as text.
     */
    @DELETE("wp-json/lic/v1/payment/{id}")
    suspend fun licPaymentDelete(@Path("id") id: Int): Response<Map<String, @JvmSuppressWildcards Any>>

    /**
     * The body map is sent as a flat JSON object whose values are numbers.
     */
    @POST("wp-json/lic/v1/payment/{id}/recover")
    suspend fun licPaymentRecover(@Path("id") id: Int, @Body body: Map<String, Double>): Response<Map<String, @JvmSuppressWildcards Any>>

    /**
     * The body is a flat JSON object of string values, and the reply is untyped.
     */
    @POST("wp-json/lic/v1/followup")
    suspend fun licFollowupAdd(@Body body: Map<String, String>): Response<Map<String, @JvmSuppressWildcards Any>>

    /**
     * Updates go by POST to the item path with the same string-map body as licFollowupAdd.
     */
    @POST("wp-json/lic/v1/followup/{id}")
    suspend fun licFollowupUpdate(@Path("id") id: Int, @Body body: Map<String, String>): Response<Map<String, @JvmSuppressWildcards Any>>

    /**
     * Same string-map body pattern as licFollowupAdd.
     */
    @POST("wp-json/lic/v1/diary")
    suspend fun licDiaryAdd(@Body body: Map<String, String>): Response<Map<String, @JvmSuppressWildcards Any>>

    /**
     * Same update-by-POST pattern as licFollowupUpdate.
     */
    @POST("wp-json/lic/v1/diary/{id}")
    suspend fun licDiaryUpdate(@Path("id") id: Int, @Body body: Map<String, String>): Response<Map<String, @JvmSuppressWildcards Any>>

    /**
     * Deletes by Int id, and the reply is an untyped map.
     */
    @DELETE("wp-json/lic/v1/diary/{id}")
    suspend fun licDiaryDelete(@Path("id") id: Int): Response<Map<String, @JvmSuppressWildcards Any>>

    // ── Holidays
    @GET("wp-json/rajcsp/v1/holidays")
    suspend fun holidays(@Query("year") year: Int): Response<HolidaysResponse>

    // ── Analytics
    @GET("wp-json/rajcsp/v1/analytics")
    suspend fun analytics(@Query("filter") filter: String? = null): Response<AnalyticsResponse>

    // ── Notifications
    @GET("wp-json/rajcsp/v1/notifications")
    suspend fun notifications(@Query("since_id") sinceId: Int? = null, @Query("limit") limit: Int = 30): Response<NotificationsResponse>

    /**
     * Parameterless count query with its own reply type.
     */
    @GET("wp-json/rajcsp/v1/notifications/unread-count")
    suspend fun notificationsUnreadCount(): Response<UnreadCountResponse>

    /**
     * Marks one notification by Int id, and sends no body.
     */
    @POST("wp-json/rajcsp/v1/notifications/{id}/read")
    suspend fun notificationRead(@Path("id") id: Int): Response<SimpleOk>

    /**
     * Sends no body and no id, only the POST.
     */
    @POST("wp-json/rajcsp/v1/notifications/read-all")
    suspend fun notificationsReadAll(): Response<SimpleOk>

    // ── Device token register / unregister
    @POST("wp-json/rajcsp/v1/device-token")
    suspend fun deviceTokenRegister(@Body body: DeviceTokenRequest): Response<SimpleOk>

    @HTTP(method = "DELETE", path = "wp-json/rajcsp/v1/device-token", hasBody = true)
    suspend fun deviceTokenUnregister(@Body body: DeviceTokenRequest): Response<SimpleOk>

    // ── Day report
    @GET("wp-json/rajcsp/v1/report/day")
    suspend fun reportDay(@Query("date") date: String): Response<DayReportResponse>

    // ── Full report (period / month / custom range)
    @GET("wp-json/rajcsp/v1/report/full")
    suspend fun reportFull(@Query("period") period: String, @Query("month") month: String? = null, @Query("from") from: String? = null, @Query("to") to: String? = null): Response<FullReportResponse>

    // ── Gate + SubKo access ──
    @GET("wp-json/rajcsp/v1/gate")
    suspend fun gate(): Response<com.google.gson.JsonObject>

    /**
     * POST with no body, and the raw JsonObject reply must be read field by field.
     */
    @POST("wp-json/rajcsp/v1/gate/request")
    suspend fun gateRequest(): Response<com.google.gson.JsonObject>

    /**
     * The reply is a raw JsonObject, so fields are read by name.
     */
    @GET("wp-json/rajcsp/v1/subko-access")
    suspend fun subkoAccess(): Response<com.google.gson.JsonObject>

    /**
     * Same path as subkoAccess, and the body is a map of String to Int serialized as a JSON
     * object.
     */
    @POST("wp-json/rajcsp/v1/subko-access")
    suspend fun subkoAccessSet(@Body body: Map<String, Int>): Response<com.google.gson.JsonObject>

    // ── Weekly/Slab performance
    @GET("wp-json/rajcsp/v1/weekly-performance")
    suspend fun weeklyPerformance(): Response<WeeklyPerformanceResponse>

    /**
     * Parameterless GET with its own reply type, like weeklyPerformance.
     */
    @GET("wp-json/rajcsp/v1/slab-performance")
    suspend fun slabPerformance(): Response<SlabPerformanceResponse>

    // ── Company Statement ──
    @GET("wp-json/rajcsp/v1/company-statement")
    suspend fun companyStatement(
        @Query("company_id") companyId: String,
        @Query("from") from: String? = null,
        @Query("to") to: String? = null,
    ): Response<CompanyStatementResponse>

    /**
     * POST with a CoShareRequest body, separate from the GET statement route.
     */
    @POST("wp-json/rajcsp/v1/company-statement/share")
    suspend fun companyStatementShare(@Body body: CoShareRequest): Response<CoShareResponse>
}
