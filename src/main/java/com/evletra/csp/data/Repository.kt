package com.evletra.csp.data

import com.google.gson.Gson
import com.google.gson.JsonObject
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.HttpException
import retrofit2.Response

/**
 * Turns raw network calls into clean Result<T> values.
 * On success the inner data is returned; on HTTP error we surface the server's
 * own `error` field so the UI gets friendly messages ("Invalid username", etc.).
 */
object Repository {

    private val gson = Gson()

    /**
     * Extract a human-readable message from a Retrofit error body using the
     * server's own API schema (e.g. `{"error":"Invalid credentials."}`).
     * Falls back to a generic message if the server returned HTML or anything
     * else that isn't our JSON contract.
     */
    private fun extractErrorMessage(http: HttpException): String {
        val code = http.code()
        // The error body can be read only once, and reading it may throw. Any failure becomes
        // null, so the message falls back to one based on the status code.
        val raw = try { http.response()?.errorBody()?.string() } catch (_: Exception) { null }
        var serverMsg: String? = null
        if (!raw.isNullOrBlank()) {
            try {
                val obj = gson.fromJson(raw, JsonObject::class.java)
                // A JSON null would throw on asString, so it is skipped. A non-string value that
                // throws lands in the catch below.
                serverMsg = obj?.get("error")?.takeIf { !it.isJsonNull }?.asString
                // "message" is consulted only when "error" is absent, null or blank.
                if (serverMsg.isNullOrBlank()) {
                    serverMsg = obj?.get("message")?.takeIf { !it.isJsonNull }?.asString
                }
            } catch (_: Exception) {
                // Body wasn't JSON. Ignore.
            }
        }
        return when {
            // Text supplied by the server always wins over the generic message for the status
            // code.
            !serverMsg.isNullOrBlank() -> serverMsg
            code == 401 -> "Your session has expired. Please log in again."
            code == 403 -> "You don't have permission for this action."
            code == 404 -> "Requested item not found on the server."
            code in 500..599 -> "Server error ($code). Please try again shortly."
            else -> "Request failed (HTTP $code)."
        }
    }

    private suspend fun <T> call(block: suspend () -> Response<T>): Result<T> = try {
        val resp = block()
        if (resp.isSuccessful) {
            val body = resp.body()
            // A 2xx reply with no body, such as a 204, is reported as a failure rather than as
            // success with null.
            if (body != null) Result.success(body)
            else Result.failure(Exception("Empty response from server"))
        } else {
            // Wrapping the non-2xx response lets it share the same message extraction as a thrown
            // HttpException.
            Result.failure(Exception(extractErrorMessage(HttpException(resp))))
        }
    } catch (e: HttpException) {
        Result.failure(Exception(extractErrorMessage(e)))
    } catch (e: Exception) {
        // Other errors, such as network failures, pass through with their own message.
        Result.failure(e)
    }

    suspend fun login(username: String, password: String): Result<LoginResponse> =
        call { Api.service.login(LoginRequest(username, password)) }

    suspend fun refresh(): Result<LoginResponse> = call { Api.service.refresh() }

    suspend fun me(): Result<MeResponse> = call { Api.service.me() }

    // ---- LIC consultant endpoints ------------------------------------------

    suspend fun licData(): Result<LicData> = call { Api.service.licData() }

    suspend fun licFollowupUpdate(id: Int, date: String, note: String): Result<Map<String, Any?>> =
        call { Api.service.licFollowupUpdate(mapOf("id" to id, "date" to date, "note" to note)) }

    suspend fun licFollowupAdd(clientId: Int, date: String, note: String): Result<Map<String, Any?>> =
        call { Api.service.licFollowupAdd(mapOf("clientId" to clientId, "date" to date, "note" to note)) }

    suspend fun licDiaryAdd(date: String, content: String): Result<Map<String, Any?>> =
        call { Api.service.licDiaryAdd(mapOf("date" to date, "content" to content)) }

    suspend fun licDiaryUpdate(id: Int, date: String, content: String): Result<Map<String, Any?>> =
        call { Api.service.licDiaryUpdate(mapOf("id" to id, "date" to date, "content" to content)) }

    suspend fun licDiaryDelete(id: Int): Result<Map<String, Any?>> =
        call { Api.service.licDiaryDelete(mapOf("id" to id)) }

    private fun textPart(v: String) =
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
        // Stays null when no receipt is given, and is passed on as null.
        var receiptPart: MultipartBody.Part? = null
        if (receiptFile != null) {
            // Lowercasing lets "PDF" match. A file with no extension is sent as jpeg.
            val ext = receiptFile.extension.lowercase()
            val mime = when (ext) {
                "png" -> "image/png"
                "webp" -> "image/webp"
                "pdf" -> "application/pdf"
                else -> "image/jpeg"
            }
            val body = receiptFile.asRequestBody(mime.toMediaTypeOrNull())
            receiptPart = MultipartBody.Part.createFormData("receipt", receiptFile.name, body)
        }

        return call {
            Api.service.licPaymentAdd(
                policyId = textPart(policyId.toString()),
                paymentDate = textPart(paymentDate),
                amount = textPart(amount.toString()),
                receivedFromCustomer = textPart(receivedFromCustomer.toString()),
                receipt = receiptPart
            )
        }
    }

}
