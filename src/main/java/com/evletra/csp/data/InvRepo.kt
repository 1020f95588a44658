/*
 * Wraps the inventory API so that every response, whether a success body or an error body, is
 * unwrapped from its envelope into a Result holding either the data object or an ApiException.
 * boot caches the role, shop name and card category id for the current TokenStore token, and clear
 * resets that cache. call and pub forward an action with its params through ApiClient.inv. The
 * JsonObject accessors below read missing or JSON-null keys as empty or zero defaults, and both
 * unwrap and boot rely on them.
 */
package com.evletra.csp.data

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.evletra.csp.TokenStore
import java.io.IOException
import kotlinx.coroutines.CancellationException
import retrofit2.Response

/** Inventory API ka network — har jawab ka envelope unwrap karke Result deta hai. */
object InvRepo {
    /**
     * This is compared with TokenStore.token in boot, so a different token makes boot fetch again.
     */
    private var bootToken: String? = null   // kis token ke liye boot hua — login change par refetch

    var role: String? = null
        private set
    var shopName: String = ""
        private set
    var cardCatId: Int = 0          // boot se mili card category id
        private set

    val isOwner get() = role == "admin"

    suspend fun boot(force: Boolean = false): Result<JsonObject> {
        val t = TokenStore.token
        // A cache hit returns an empty JsonObject rather than the earlier data, so callers read
        // role, shopName and cardCatId instead.
        if (!force && role != null && bootToken == t) return Result.success(JsonObject())
        // The fields change only on success; a failed boot leaves the earlier values and bootToken
        // in place.
        return unwrap { ApiClient.inv.boot() }.onSuccess { d ->
            role = d.str("role").ifBlank { null }
            shopName = d.str("shop_name")
            cardCatId = d.int("card_cat_id")
            bootToken = t
        }
    }

    suspend fun call(action: String, params: Map<String, Any?> = emptyMap()): Result<JsonObject> =
        unwrap { ApiClient.inv.call(action, params) }

    /**
     * An empty map is replaced by mapOf("app" to "1"); a non-empty map is sent without adding that
     * entry.
     */
    suspend fun pub(action: String, params: Map<String, Any?> = emptyMap()): Result<JsonObject> =
        unwrap { ApiClient.inv.pub(action, params.ifEmpty { mapOf("app" to "1") }) }

    fun clear() { role = null; shopName = ""; cardCatId = 0; bootToken = null }

    // ── envelope helper: {"success":true,"data":{...}} → data · {"message":"..."} → error ──
    private suspend fun unwrap(block: suspend () -> Response<JsonObject>): Result<JsonObject> = try {
        val r = block()
        // With no success body, the error body text is parsed instead; if it is not a JSON object,
        // env becomes null.
        val env = r.body() ?: r.errorBody()?.string()?.let {
            runCatching { JsonParser.parseString(it).asJsonObject }.getOrNull()
        }
        when {
            env == null -> Result.failure(ApiException(codeMsg(r.code()), r.code()))
            // top-level message bina "success" ke → error
            env.has("message") && !env.has("success") ->
                Result.failure(ApiException(env.str("message").ifBlank { codeMsg(r.code()) }, r.code()))
            // Because bool is used here, true, "1" or "true" all count. For example,
            // {"success":true,"data":[1]} gives success with an empty JsonObject, since the data
            // is not an object.
            env.bool("success") -> {
                val data = env.get("data")
                Result.success(if (data != null && data.isJsonObject) data.asJsonObject else JsonObject())
            }
            else -> {
                // The message comes from data.msg, then from the HTTP code. For example,
                // {"success":false} with code 200 gives codeMsg(200), the default branch.
                val dmsg = env.get("data")?.let { if (it.isJsonObject) it.asJsonObject.str("msg") else "" }.orEmpty()
                Result.failure(ApiException(dmsg.ifBlank { codeMsg(r.code()) }, r.code()))
            }
        }
    } catch (e: IOException) {
        Result.failure(ApiException("इंटरनेट या सर्वर से संपर्क नहीं हो पाया — दोबारा कोशिश करें।", 0))
    } catch (e: CancellationException) {
        // This is rethrown so that coroutine cancellation propagates instead of becoming a failure
        // Result.
        throw e
    } catch (e: Exception) {
        Result.failure(ApiException(e.message ?: "कुछ गड़बड़ हुई", 0))
    }

    private fun codeMsg(code: Int) = when (code) {
        401 -> "Login ज़रूरी है — दोबारा login करें"
        403 -> "आपके पास इसकी अनुमति नहीं है"
        404 -> "सर्वर पर यह सुविधा नहीं मिली — वेबसाइट पर raj-inventory प्लगइन (3.79+) update करें"
        503 -> "RajCsp API प्लगइन चालू नहीं है"
        else -> "सर्वर से सही जवाब नहीं मिला ($code)"
    }
}

// Defensive JSON accessors — a server `null` becomes "" / 0 (never THE STRING "null").
fun JsonObject.el(k: String): JsonElement? = get(k)?.takeIf { !it.isJsonNull }
/**
 * Objects and arrays come back as their JSON text.
 */
fun JsonObject.str(k: String): String = el(k)?.let { if (it.isJsonPrimitive) it.asString else it.toString() } ?: ""
fun JsonObject.num(k: String): Double = el(k)?.let {
    // A string such as " 12.5 " is trimmed and parsed, and anything unparsable gives 0.0.
    runCatching { it.asDouble }.getOrNull() ?: runCatching { it.asString.trim().toDoubleOrNull() }.getOrNull()
} ?: 0.0
/**
 * toInt truncates toward zero, so "7.9" gives 7.
 */
fun JsonObject.int(k: String): Int = num(k).toInt()
fun JsonObject.bool(k: String): Boolean {
    val e = el(k) ?: return false
    val s = runCatching { e.asString }.getOrNull()
    // "1" and "true" in any case give true; other values fall back to asBoolean, and an exception
    // gives false.
    return if (s == "1" || s.equals("true", true)) true else runCatching { e.asBoolean }.getOrElse { false }
}
fun JsonObject.obj(k: String): JsonObject = el(k)?.takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject()
/**
 * Array items that are not objects are dropped.
 */
fun JsonObject.arr(k: String): List<JsonObject> = (el(k)?.takeIf { it.isJsonArray }?.asJsonArray ?: JsonArray())
    .mapNotNull { if (it.isJsonObject) it.asJsonObject else null }
