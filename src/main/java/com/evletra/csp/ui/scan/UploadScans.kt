package com.evletra.csp.ui.scan

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.evletra.csp.data.ApiClient
import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

// extracted from ScannerActivity.upload()
private suspend fun uploadScans(
    activity: ScannerActivity,
    kind: ScannerActivity.Kind
): Result<Triple<Int, JsonObject?, Boolean>> = runCatching {
    val jpeg = "image/jpeg".toMediaType()
    // Only slots with a file path in entry 2 are sent, with entry 0 as the part name.
    val parts = activity.slots.filter { it[2] != null }.map { s ->
        val f = File(s[2]!!)
        MultipartBody.Part.createFormData(s[0]!!, f.name, f.asRequestBody(jpeg))
    }
    val r = ApiClient.scan.upload(kind.key.toRequestBody("text/plain".toMediaType()), parts)
    // error responses may still carry a JSON body
    val json = r.body() ?: r.errorBody()?.string()?.let {
        // An unparsable error body leaves json null rather than failing the upload.
        runCatching { JsonParser.parseString(it).asJsonObject }.getOrNull()
    }
    // Non-2xx responses still return normally, and only thrown exceptions become a Result failure.
    Triple(r.code(), json, r.isSuccessful)
}
