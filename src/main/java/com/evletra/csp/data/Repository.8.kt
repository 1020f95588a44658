package com.evletra.csp.data

import com.google.gson.Gson
import java.io.IOException
import retrofit2.Response

object Repository {

    private val gson = Gson()

    /** Report for the given `date`. */
    suspend fun reportDay(date: String): Result<DayReportResponse> =
        call { service().reportDay(date) }

    /** Weekly performance figures. */
    suspend fun weeklyPerformance(): Result<WeeklyPerformanceResponse> =
        call { service().weeklyPerformance() }

    /** Register this device's token with the backend. */
    suspend fun deviceTokenRegister(token: String): Result<SimpleOk> =
        call { service().deviceTokenRegister(DeviceTokenRequest(token = token)) }

    /** Remove this device's token from the backend. */
    suspend fun deviceTokenUnregister(token: String): Result<SimpleOk> =
        call { service().deviceTokenUnregister(DeviceTokenRequest(token = token)) }

    suspend fun diaryList(): Result<DiaryListResponse> =
        call { service().diaryList() }

    suspend fun diarySave(
        text: String, remindDate: String? = null,
    ): Result<DiarySaveResponse> =
        call { service().diarySave(DiarySaveRequest(text = text, remindDate = remindDate)) }

    suspend fun diaryDelete(id: String): Result<SimpleOk> =
        call { service().diaryDelete(DiaryDeleteRequest(id = id)) }

    /** Wrap a Retrofit call, translating transport + API errors into Result. */
    private suspend fun <T> call(block: suspend () -> Response<T>): Result<T> = try {
        val resp = block()
        val body = resp.body()
        // A success status with a null body is also a failure. Its errorBody is null, so the
        // message falls back to the default for that 2xx code.
        if (resp.isSuccessful && body != null) {
            Result.success(body)
        } else {
            Result.failure(ApiException(parseError(resp), resp.code()))
        }
    } catch (e: IOException) {
        // This catch must stay before the general Exception catch, or network errors would lose
        // this message. Code 0 means no HTTP status was received.
        Result.failure(ApiException("इंटरनेट या सर्वर से संपर्क नहीं हो पाया — दोबारा कोशिश करें।", 0))
    } catch (e: Exception) {
        Result.failure(ApiException(e.message ?: "कुछ गड़बड़ हुई", 0))
    }

    /** Pull the server's message out of the error body, or fall back to a default for the status code. */
    private fun parseError(resp: Response<*>): String {
        return try {
            // string() consumes the error body, so it is read only once here.
            val raw = resp.errorBody()?.string()
            if (!raw.isNullOrBlank()) {
                // An empty JSON object or one without a message gives null, which falls back to
                // the status default.
                gson.fromJson(raw, ApiError::class.java)?.message ?: defaultForCode(resp.code())
            } else defaultForCode(resp.code())
        } catch (e: Exception) {
            // Malformed JSON throws here and gets the status default instead.
            defaultForCode(resp.code())
        }
    }

    private fun defaultForCode(code: Int): String = when (code) {
        401 -> "Login ज़रूरी है या session समाप्त — दोबारा login करें।"
        403 -> "इसकी अनुमति नहीं है।"
        404 -> "जानकारी नहीं मिली।"
        else -> "सर्वर त्रुटि ($code) — दोबारा कोशिश करें।"
    }
}
