/*
 * Wraps the backend endpoints the app uses in suspend functions that return a Kotlin Result. Each
 * public function shapes its arguments, for example blank search text to null, form values to text
 * parts and files to multipart parts. It then hands a lambda to call, which runs the request and
 * unwraps a successful body. call also turns HTTP errors, I/O failures and other exceptions into
 * ApiException failures with a status code, using 0 when there is no response. Error text comes
 * from the server's error or message JSON field, or else from a fixed message per status code.
 * Only holidays adds a fallback: fresh results are saved under a per-year key and served again
 * when a later call fails.
 */
package com.evletra.csp.data

import com.google.gson.Gson
import com.google.gson.JsonObject
import java.io.File
import java.io.IOException
import java.util.Locale
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Response

/**
 * Turns raw network calls into clean Result<T> values.
 * On success the inner data is returned; on HTTP error we surface the server's
 * own `error` field so the UI gets friendly messages ("Invalid username", etc.).
 */
object Repository {

    /**
     * One shared Gson, used by extractErrorMessage to parse error bodies into a JsonObject; it is
     * internal, so it is visible across the module.
     */
    internal val gson = Gson()

    /** The one Retrofit service every member calls. */
    private val api: ApiService get() = ApiClient.api

    /**
     * Extract a human-readable message from a Retrofit error body using the
     * server's own API schema (e.g. `{"error":"Invalid credentials."}`).
     * Falls back to a generic message if the server returned HTML or anything
     * else that isn't our JSON contract.
     */
    private fun extractErrorMessage(resp: Response<*>): String {
        // The code is read first so the fallback message can still name the status when the body
        // is unusable.
        val code = resp.code()
        // errorBody() may be null and reading it may throw; either way raw ends up null and the
        // generic message for the code is used.
        val raw = try { resp.errorBody()?.string() } catch (_: Exception) { null }
        var serverMsg: String? = null
        if (!raw.isNullOrBlank()) {
            try {
                // A body that is not a JSON object, such as an HTML page, an array or plain text,
                // throws here and is ignored below; a body of literal null gives a null obj and so
                // no message.
                val obj = gson.fromJson(raw, JsonObject::class.java)
                // JSON null is filtered out, but a non-primitive value such as a nested object
                // makes asString throw, which lands in the catch and leaves serverMsg unset.
                serverMsg = obj?.get("error")?.takeIf { !it.isJsonNull }?.asString
                // "message" is read only when "error" is missing, null or blank, so
                // {"error":"","message":"Bad date"} yields "Bad date".
                if (serverMsg.isNullOrBlank()) {
                    serverMsg = obj?.get("message")?.takeIf { !it.isJsonNull }?.asString
                }
            } catch (_: Exception) {
                // Body wasn't JSON. Ignore.
            }
        }
        // Example: a 500 whose body is an HTML page ends with the generic text containing 500,
        // while a 401 with {"error":"Invalid credentials."} returns that text unchanged.
        return when {
            !serverMsg.isNullOrBlank() -> serverMsg
            else -> defaultForCode(code)
        }
    }

    /**
     * 401, 403 and 404 each get their own fixed text; every other code gets the generic text with
     * the number filled in, including a 2xx code that reaches here from call.
     */
    private fun defaultForCode(code: Int): String = when (code) {
        401 -> "Login ज़रूरी है या session समाप्त — दोबारा login करें।"
        403 -> "इसकी अनुमति नहीं है।"
        404 -> "जानकारी नहीं मिली।"
        else -> "सर्वर त्रुटि ($code) — दोबारा कोशिश करें।"
    }

    /** Wrap a Retrofit call, translating transport + API errors into Result. */
    private suspend fun <T> call(block: suspend () -> Response<T>): Result<T> = try {
        // The block runs inside the try, so exceptions thrown while building request arguments
        // also become failures.
        val resp = block()
        val body = resp.body()
        // Both conditions are required; a 2xx response with no body, such as a 204, takes the
        // failure branch and carries the generic message for that code.
        if (resp.isSuccessful && body != null) {
            Result.success(body)
        } else {
            // The HTTP status is kept on the exception so callers can branch on it, for example
            // 401 for an expired session.
            Result.failure(ApiException(extractErrorMessage(resp), resp.code()))
        }
    } catch (e: IOException) {
        // An IOException here means no HTTP response was received, for example on a timeout or a
        // failed connection, so the status is 0 rather than an HTTP code.
        Result.failure(ApiException("इंटरनेट या सर्वर से संपर्क नहीं हो पाया — दोबारा कोशिश करें।", 0))
    } catch (e: CancellationException) {
        // Cancellation must propagate so the coroutine actually stops; without this branch, the
        // generic Exception branch below would turn a cancelled call into an ordinary failure
        // Result.
        throw e
    } catch (e: Exception) {
        // Any other exception, such as a failure to map a success body, keeps its own message when
        // it has one and gets status 0.
        Result.failure(ApiException(e.message ?: "कुछ गड़बड़ हुई", 0))
    }

    // ── AUTH ────────────────────────────────────────────────────
    /**
     * Credentials go as one LoginRequest body.
     */
    suspend fun login(username: String, password: String): Result<LoginResponse> =
        call { api.login(LoginRequest(username, password)) }

    /**
     * Like me and logout, this takes no arguments, and nothing in this object stores the returned
     * tokens.
     */
    suspend fun refresh(): Result<LoginResponse> = call { api.refresh() }

    suspend fun me(): Result<MeResponse> = call { api.me() }

    /**
     * The response is read as a loose Map, so any JSON object body counts as success.
     */
    suspend fun logout(): Result<Map<String, Any>> = call { api.logout() }

    // ── DASHBOARD ───────────────────────────────────────────────
    suspend fun dashboard(): Result<DashboardResponse> = call { api.dashboard() }

    // ── HOLIDAYS ────────────────────────────────────────────────
    suspend fun holidays(year: Int): Result<HolidaysResponse> {
        // The network is tried first; the saved copy is looked at only when this result fails.
        val result = call { api.holidays(year) }
        // The key embeds the year, so each year has its own slot and one year's save never
        // replaces another's.
        val key = "holidays_$year"
        // getOrNull is non-null only for a success; the return inside let exits holidays itself,
        // not just the lambda.
        result.getOrNull()?.let { data ->
            // Online: fresh data save karo
            withContext(Dispatchers.IO) {
                // Saving is moved to Dispatchers.IO so it does not run on the caller's dispatcher,
                // which may be the main thread.
                holidaysSave(key, data)
            }
            // The original success Result is returned, so the caller gets exactly the data that
            // was just saved.
            return result
        }
        // Offline / error: last saved data dikhao
        val old = withContext(Dispatchers.IO) {
            holidaysOld(key)
        }
        // An empty saved list counts as no saved copy, so the real error is shown instead of an
        // empty list.
        if (old != null && old.holidays.isNotEmpty()) {
            // The failure is dropped here, and callers cannot tell stale data from fresh because
            // both arrive as success.
            return Result.success(old)  // error nahi, old data return karo
        }
        // With no usable saved copy, the caller gets the original ApiException from call.
        return result
    }

    /**
     * A null filter is forwarded to api.analytics unchanged.
     */
    suspend fun analytics(filter: String? = null): Result<AnalyticsResponse> =
        call { api.analytics(filter) }

    // ---- Parties ----
    // A blank query is sent as no query; the flag is sent as 1 when set and omitted otherwise.
    suspend fun parties(q: String? = null, onlyBakaya: Boolean = false): Result<PartiesResponse> =
        call { api.parties(q?.takeIf { it.isNotBlank() }, onlyBakaya.takeIf { it }?.let { 1 }) }

    /**
     * The request object is forwarded without checks; any validation must happen before this call.
     */
    suspend fun partyUpsert(b: PartyUpsertRequest): Result<PartyUpsertResponse> = call { api.partyUpsert(b) }

    // ---- Customers ----
    /** Blank search input is sent as null. */
    suspend fun customers(q: String? = null, filter: String? = null, page: Int = 1, perPage: Int = 10): Result<CustomersResponse> =
        call { api.customers(q = q?.takeIf { it.isNotBlank() }, filter = filter, page = page, perPage = perPage) }

    suspend fun customerDetail(id: String): Result<CustomerDetailResponse> = call { api.customerDetail(id) }

    // ---- Pending / Baaki ----
    suspend fun pendingList(): Result<PendingListResponse> = call { api.pendingList() }
    /**
     * This uses the same blank-to-null rule as customers, so "  " and null both reach the API as
     * null.
     */
    suspend fun pendingSearch(q: String?): Result<PendingSearchResponse> = call { api.pendingSearch(q?.takeIf { it.isNotBlank() }) }
    /**
     * desc is sent as the request's description field; date stays null unless given.
     */
    suspend fun pendingAdd(name: String, amount: Double, desc: String? = null, date: String? = null): Result<PendingAddResponse> =
        call { api.pendingAdd(PendingAddRequest(name = name, amount = amount, description = desc, date = date)) }
    /**
     * The mode string is sent as pay_mode, and the id names the pending entry apart from the body.
     */
    suspend fun pendingPay(id: String, amount: Double, mode: String, desc: String? = null, date: String? = null): Result<PendingPayResponse> =
        call { api.pendingPay(id, PendingPayRequest(amount = amount, pay_mode = mode, description = desc, date = date)) }
    suspend fun pendingDelete(id: String): Result<SimpleOk> = call { api.pendingDelete(id) }
    /**
     * A null date is forwarded as is.
     */
    suspend fun pendingHistory(date: String? = null): Result<PendingHistoryResponse> = call { api.pendingHistory(date) }

    // ── Holdings ──────────────────────────────────────────────────────────────

    suspend fun holdingList(date: String? = null): Result<EntryListResponse> =
        call { api.holdingList(date) }

    /**
     * Holdings, bank, income and expense all share AmountEntryRequest, EntryListResponse and
     * SaveResponse and differ only in the endpoint called.
     */
    suspend fun holdingSave(req: AmountEntryRequest): Result<SaveResponse> =
        call { api.holdingSave(req) }

    /**
     * Delete endpoints return SimpleOk; a failure still carries the server's error text through
     * call.
     */
    suspend fun holdingDelete(id: String): Result<SimpleOk> =
        call { api.holdingDelete(id) }

    // ── Bank ──────────────────────────────────────────────────────────────────

    suspend fun bankList(date: String? = null): Result<EntryListResponse> =
        call { api.bankList(date) }

    suspend fun bankSave(req: AmountEntryRequest): Result<SaveResponse> =
        call { api.bankSave(req) }

    suspend fun bankDelete(id: String): Result<SimpleOk> =
        call { api.bankDelete(id) }

    // ── Income ────────────────────────────────────────────────────────────────

    suspend fun incomeList(date: String? = null): Result<EntryListResponse> =
        call { api.incomeList(date) }

    /**
     * The same request type serves all four entry kinds, so a request built for one could be sent
     * to another without complaint here.
     */
    suspend fun incomeSave(req: AmountEntryRequest): Result<SaveResponse> =
        call { api.incomeSave(req) }

    suspend fun incomeDelete(id: String): Result<SimpleOk> =
        call { api.incomeDelete(id) }

    // ── Expense ───────────────────────────────────────────────────────────────

    suspend fun expenseList(date: String? = null): Result<EntryListResponse> =
        call { api.expenseList(date) }

    /**
     * The request is forwarded unchanged, like holdingSave, bankSave and incomeSave.
     */
    suspend fun expenseSave(req: AmountEntryRequest): Result<SaveResponse> =
        call { api.expenseSave(req) }

    suspend fun expenseDelete(id: String): Result<SimpleOk> =
        call { api.expenseDelete(id) }

    // ── Companies ──
    suspend fun companies(): Result<CompaniesResponse> = call { api.companies() }
    /**
     * from and to are optional and sent as separate arguments, unlike companyStatementShare, which
     * packs the same three values into CoShareRequest.
     */
    suspend fun companyStatement(
        companyId: String, from: String? = null, to: String? = null
    ): Result<CompanyStatementResponse> =
        call { api.companyStatement(companyId, from, to) }
    suspend fun companyStatementShare(
        companyId: String, from: String? = null, to: String? = null
    ): Result<CoShareResponse> =
        call { api.companyStatementShare(CoShareRequest(companyId, from, to)) }
    suspend fun companySave(request: CompanySaveRequest): Result<CompanySaveResponse> =
        call { api.companySave(request) }

    // ── Company transactions ──
    suspend fun companyOnlineBalance(): Result<CoOnlineBalance> =
        call { api.companyOnlineBalance() }
    /**
     * module selects which transaction set is listed; it and a null date are forwarded as given.
     */
    suspend fun companyTxns(module: String, date: String? = null): Result<CompanyTxnsResponse> =
        call { api.companyTxns(module, date) }
    suspend fun companyTxnSave(request: CompanyTxnRequest): Result<SaveResponse> =
        call { api.companyTxnSave(request) }
    suspend fun companyTxnDelete(id: String): Result<SimpleOk> =
        call { api.companyTxnDelete(id) }

    // ── Transfers ──
    suspend fun transfers(date: String? = null): Result<TransfersResponse> =
        call { api.transfers(date) }

    suspend fun transferSave(request: TransferRequest): Result<SaveResponse> =
        call { api.transferSave(request) }

    /**
     * This returns TransfersResponse, the same type as transfers(), so one list handling can serve
     * both.
     */
    suspend fun transfersPending(): Result<TransfersResponse> =
        call { api.transfersPending() }

    /**
     * The action string is wrapped in ActionRequest, the same body type mutualConfirm sends.
     */
    suspend fun transferApprove(id: String, action: String): Result<SaveResponse> =
        call { api.transferApprove(id, ActionRequest(action)) }

    suspend fun transferDelete(id: String): Result<SimpleOk> =
        call { api.transferDelete(id) }

    // ---------- Mutual Parties ----------
    suspend fun mutualList(range: String? = null, from: String? = null, to: String? = null): Result<MutualListResponse> =
        call { api.mutualList(range, from, to) }

    suspend fun mutualSave(request: MutualRequest): Result<SaveResponse> =
        call { api.mutualSave(request) }

    suspend fun mutualPending(): Result<MutualPendingResponse> =
        call { api.mutualPending() }

    /**
     * Like transferApprove, the action string is wrapped in ActionRequest and the id is sent apart
     * from the body.
     */
    suspend fun mutualConfirm(id: String, action: String): Result<SaveResponse> =
        call { api.mutualConfirm(id, ActionRequest(action)) }

    suspend fun mutualDelete(id: String): Result<SimpleOk> =
        call { api.mutualDelete(id) }

    // ---------- Reports ----------
    suspend fun reports(from: String, to: String): Result<ReportResponse> =
        call { api.reports("summary", from, to) }

    /**
     * Nullable from, to and q go through as given, except that blank search text becomes null.
     */
    suspend fun partyTxns(range: String, from: String?, to: String?, q: String?): Result<PartyLedgerResponse> = call {
        // Only q is blank-checked; a blank from or to is sent as is.
        api.partyTxns(range, from, to, q?.takeIf { it.isNotBlank() })
    }

    suspend fun partyDetail(id: String): Result<PartyDetailResponse> =
        call { api.partyDetail(id) }

    suspend fun partyTxnSave(b: PartyTxnRequest): Result<SaveResponse> =
        call { api.partyTxnSave(b) }

    suspend fun partyTxnDelete(id: String): Result<SimpleOk> =
        call { api.partyTxnDelete(id) }

    /**
     * Defaults pass a null sinceId and a limit of 30 straight to api.notifications.
     */
    suspend fun notifications(sinceId: Int? = null, limit: Int = 30): Result<NotificationsResponse> =
        call { api.notifications(sinceId, limit) }

    suspend fun notificationsUnreadCount(): Result<UnreadCountResponse> =
        call { api.notificationsUnreadCount() }

    /**
     * A single notification is addressed by a numeric id, unlike the String ids the other delete
     * and detail calls take.
     */
    suspend fun notificationRead(id: Int): Result<SimpleOk> =
        call { api.notificationRead(id) }

    suspend fun notificationsReadAll(): Result<SimpleOk> =
        call { api.notificationsReadAll() }

    suspend fun slabPerformance(): Result<SlabPerformanceResponse> =
        call { api.slabPerformance() }

    /**
     * month, from and to are all optional; period is forwarded untouched, and the code here does
     * not check which of them it needs.
     */
    suspend fun reportFull(period: String, month: String? = null, from: String? = null, to: String? = null): Result<FullReportResponse> =
        call { api.reportFull(period, month, from, to) }

    /** Report for the given `date`. */
    suspend fun reportDay(date: String): Result<DayReportResponse> =
        call { api.reportDay(date) }

    /** Weekly performance figures. */
    suspend fun weeklyPerformance(): Result<WeeklyPerformanceResponse> =
        call { api.weeklyPerformance() }

    /** Register this device's token with the backend. */
    suspend fun deviceTokenRegister(token: String): Result<SimpleOk> =
        call { api.deviceTokenRegister(DeviceTokenRequest(token = token)) }

    /** Remove this device's token from the backend. */
    suspend fun deviceTokenUnregister(token: String): Result<SimpleOk> =
        call { api.deviceTokenUnregister(DeviceTokenRequest(token = token)) }

    suspend fun diaryList(): Result<DiaryListResponse> =
        call { api.diaryList() }

    /**
     * A null remindDate is passed on as a null remind_date in DiarySaveRequest.
     */
    suspend fun diarySave(
        text: String, remindDate: String? = null,
    ): Result<DiarySaveResponse> =
        call { api.diarySave(DiarySaveRequest(text = text, remind_date = remindDate)) }

    suspend fun diaryDelete(id: String): Result<SimpleOk> =
        call { api.diaryDelete(id) }

    // ---- LIC consultant endpoints ------------------------------------------

    suspend fun licData(): Result<LicData> = call { api.licData() }

    /**
     * The id travels apart from the map, and the note is sent under the key description.
     */
    suspend fun licFollowupUpdate(id: Int, date: String, note: String): Result<Map<String, Any?>> =
        call { api.licFollowupUpdate(id, mapOf("date" to date, "description" to note)) }

    /**
     * clientId is turned into a string so every map value is text, e.g. client 12 is sent as "12".
     */
    suspend fun licFollowupAdd(clientId: Int, date: String, note: String): Result<Map<String, Any?>> =
        call { api.licFollowupAdd(mapOf("clientId" to clientId.toString(), "date" to date, "description" to note)) }

    /**
     * Diary entries put their text under content, while follow-ups use description.
     */
    suspend fun licDiaryAdd(date: String, content: String): Result<Map<String, Any?>> =
        call { api.licDiaryAdd(mapOf("date" to date, "content" to content)) }

    suspend fun licDiaryUpdate(id: Int, date: String, content: String): Result<Map<String, Any?>> =
        call { api.licDiaryUpdate(id, mapOf("date" to date, "content" to content)) }

    suspend fun licDiaryDelete(id: Int): Result<Map<String, Any?>> =
        call { api.licDiaryDelete(id) }

    /**
     * Builds the text/plain body that licPaymentAdd uses for each of its non-file fields.
     */
    internal fun textPart(v: String) =
        v.toRequestBody("text/plain".toMediaTypeOrNull())

    /**
     * Add an LIC instalment payment. Posts a multipart form so an optional
     * receipt photo/PDF can be attached; pass null to skip. The File's
     * extension picks the mime type: pdf/png/webp map directly, anything
     * else is sent as jpeg.
     */
    suspend fun licPaymentAdd(
        policyId: Int,
        paymentDate: String,
        amount: Double,
        receivedFromCustomer: Double,
        receiptFile: File? = null
    ): Result<Map<String, Any?>> {
        // This stays null when no receipt is given, and null is then passed as the receipt
        // argument.
        var receiptPart: MultipartBody.Part? = null
        if (receiptFile != null) {
            // Only the lowercased extension matters: "scan.PDF" gives "pdf" and application/pdf,
            // while "photo.heic" or a name with no extension is labelled image/jpeg.
            val ext = receiptFile.extension.lowercase()
            val mime = when (ext) {
                "png" -> "image/png"
                "webp" -> "image/webp"
                "pdf" -> "application/pdf"
                else -> "image/jpeg"
            }
            val body = receiptFile.asRequestBody(mime.toMediaTypeOrNull())
            // The part uses the field name "receipt" and the file's own name as its filename.
            receiptPart = MultipartBody.Part.createFormData("receipt", receiptFile.name, body)
        }

        // The part is built before call, but building it does not read the file; OkHttp reads the
        // file when the request body is written.
        return call {
            // Numbers go as their Kotlin toString text, e.g. amount 2500.5 becomes "2500.5" and
            // policyId 7 becomes "7".
            api.licPaymentAdd(
                policyId = textPart(policyId.toString()),
                paymentDate = textPart(paymentDate),
                amount = textPart(amount.toString()),
                receivedFromCustomer = textPart(receivedFromCustomer.toString()),
                receipt = receiptPart
            )
        }
    }

    // ══ LIC — PAYMENTS ════════════════════════════════════════════

    suspend fun licPaymentRecover(id: Int, amount: Double): Result<Map<String, Any>> =
        call { api.licPaymentRecover(id, mapOf("amount" to amount)) }

    suspend fun licPaymentDelete(id: Int): Result<Map<String, Any>> =
        call { api.licPaymentDelete(id) }

    // ══ LIC — CLIENT + POLICY ADD ═════════════════════════════════

    suspend fun licClientAdd(
        name: String, phone: String,
        email: String, address: String,
        aadhaar: File? = null, pan: File? = null, bank: File? = null,
        familyDataJson: String = "{}"
    ): Result<Map<String, Any>> = call {

        // This lambda builds the same text/plain body as textPart.
        val req = { v: String -> v.toRequestBody("text/plain".toMediaTypeOrNull()) }

        // Each file part carries its own fixed form field name.
        api.licClientAdd(
            name        = req(name),
            phone       = req(phone),
            email       = req(email),
            address     = req(address),
            familyData  = req(familyDataJson),
            aadhaar     = filePart("aadhaar_document", aadhaar),
            pan         = filePart("pan_document",     pan),
            bank        = filePart("bank_document",    bank)
        )
    }

    /**
     * Every part is built inside call, so an exception while preparing them comes back as a
     * failure Result.
     */
    suspend fun licPolicyAdd(
        clientId: Int,
        policyNumber: String,
        policyType: String,
        premiumAmount: Double,
        premiumFrequency: String,
        nextDueDate: String,
        // Optional policy document (image or PDF)
        policyDocument: File? = null
    ): Result<Map<String, Any>> = call {

        val req = { v: String ->
            v.toRequestBody("text/plain".toMediaTypeOrNull())
        }

        // Doubles go as text, so 1500.0 becomes "1500.0"; the file goes under "policy_document".
        api.licPolicyAdd(
            clientId         = req(clientId.toString()),
            policyNumber     = req(policyNumber),
            policyType       = req(policyType),
            premiumAmount    = req(premiumAmount.toString()),
            premiumFrequency = req(premiumFrequency),
            nextDueDate      = req(nextDueDate),
            policyDocument   = filePart("policy_document", policyDocument)
        )
    }

    /**
     * licClientAdd and licPolicyAdd share this helper; it returns null for a missing file, and
     * Retrofit leaves a null part out of the form.
     */
    internal fun filePart(field: String, file: File?): MultipartBody.Part? {
        file ?: return null
        // Locale.ROOT keeps the lowercasing independent of the device language; the mapping
        // matches licPaymentAdd's, so unknown extensions again become image/jpeg.
        val mime = when (file.extension.lowercase(Locale.ROOT)) {
            "png"  -> "image/png"
            "webp" -> "image/webp"
            "pdf"  -> "application/pdf"
            else   -> "image/jpeg"
        }.toMediaTypeOrNull()
        // The filename is the File's own name, e.g. "aadhaar.png" under the field
        // aadhaar_document.
        return MultipartBody.Part.createFormData(
            field, file.name, file.asRequestBody(mime)
        )
    }
}
