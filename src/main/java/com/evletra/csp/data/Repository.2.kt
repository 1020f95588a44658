package com.evletra.csp.data

import java.io.File
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class Repository {

    private val api = RetrofitClient.api

    // ══ LIC — PAYMENTS ════════════════════════════════════════════

    suspend fun licPaymentRecover(id: Int, amount: Double): Result<Map<String, Any>> =
        call { api.licPaymentRecover(id, amount) }

    suspend fun licPaymentDelete(id: Int): Result<Map<String, Any>> =
        call { api.licPaymentDelete(id) }

    // ══ LIC — CLIENT + POLICY ADD ═════════════════════════════════

    suspend fun licClientAdd(
        name: String, phone: String,
        email: String, address: String,
        aadhaar: File? = null, pan: File? = null, bank: File? = null,
        familyDataJson: String = "{}"
    ): Result<Map<String, Any>> = call {

        // Every text field is sent as a text/plain multipart part.
        val req = { v: String -> v.toRequestBody("text/plain".toMediaTypeOrNull()) }

        api.licClientAdd(
            name        = req(name),
            phone       = req(phone),
            email       = req(email),
            address     = req(address),
            familyData  = req(familyDataJson),
            aadhaarImg  = filePart("aadhaar_image", aadhaar),
            panImg      = filePart("pan_image",     pan),
            bankImg     = filePart("bank_image",    bank)
        )
    }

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

        api.licPolicyAdd(
            clientId         = req(clientId.toString()),
            policyNumber     = req(policyNumber),
            policyType       = req(policyType),
            premiumAmount    = req(premiumAmount.toString()),
            premiumFrequency = req(premiumFrequency),
            nextDueDate      = req(nextDueDate),
            policyImg        = filePart("policy_image", policyDocument)
        )
    }

    // ── AUTH ────────────────────────────────────────────────────
    suspend fun logout(): Result<Map<String, Any>> = call { api.logout() }

    // ── DASHBOARD ───────────────────────────────────────────────
    suspend fun dashboard(): Result<DashboardResponse> = call { api.dashboard() }

    // ── HOLIDAYS ────────────────────────────────────────────────
    suspend fun holidays(year: Int): Result<HolidaysResponse> {
        val result = call { api.holidays(year) }
        // Each year is stored under its own key, so one year's backup never stands in for another
        // year.
        val key = "holidays_$year"
        // On success the fresh data is saved first and returned directly, and the backup is never
        // read.
        result.getOrNull()?.let { data ->
            // Online: fresh data save karo
            withContext(Dispatchers.IO) {
                HolidayStore.saveOnline(key, data)
            }
            return result
        }
        // Offline / error: last saved data dikhao
        val old = withContext(Dispatchers.IO) {
            HolidayStore.getOldBackup(key)
        }
        // An empty backup counts as no backup, so the original error is returned instead of an
        // empty holiday list.
        if (old != null && old.holidays.isNotEmpty()) {
            return Result.success(old)  // error nahi, old data return karo
        }
        return result
    }

    suspend fun analytics(filter: String? = null): Result<AnalyticsResponse> =
        call { api.analytics(filter) }

    private fun filePart(field: String, file: File?): MultipartBody.Part? {
        // A missing file gives a null part, so that field is left out of the multipart request.
        file ?: return null
        // The extension is lowercased with Locale.ROOT, so "PNG" and "png" both map to image/png.
        // Any other extension, or none, is sent as image/jpeg.
        val mime = when (file.extension.lowercase(Locale.ROOT)) {
            "png"  -> "image/png"
            "webp" -> "image/webp"
            "pdf"  -> "application/pdf"
            else   -> "image/jpeg"
        }.toMediaTypeOrNull()
        return MultipartBody.Part.createFormData(
            field, file.name, file.asRequestBody(mime)
        )
    }
}
