package com.evletra.csp.ui.home

import android.content.Context
import com.google.gson.JsonObject
import com.evletra.csp.TokenStore
import com.evletra.csp.data.ApiClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Shared "My Profile" accessor with a session-lifetime cache, backed by
 *  the rcmProfile call.
 */
object ProfileRepo {

    // Last successfully-loaded profile. Null before the first successful load.
    @Volatile
    var last: MyProfile? = null

    private fun JsonObject.readString(key: String): String {
        val el = get(key) ?: return ""
        return if (el.isJsonPrimitive) el.asString else ""
    }

    /** Parse an rcmProfile response body. Returns null unless `profile` is a
     *  JsonObject. Missing or non-primitive string fields become "", and a
     *  missing or non-primitive `email_verified` counts as verified. */
    fun parse(r: JsonObject?): MyProfile? {
        val profile = r?.get("profile")
        if (profile == null || !profile.isJsonObject) return null
        val p = profile.asJsonObject
        val verified = if (p.get("email_verified")?.isJsonPrimitive == true) {
            // Gson reads a string primitive as true only for "true", ignoring case; numbers such
            // as 1 read as false.
            p.get("email_verified")!!.asBoolean
        } else true
        return MyProfile(
            name = p.readString("name"),
            username = p.readString("username"),
            email = p.readString("email"),
            mobile = p.readString("mobile"),
            address = p.readString("address"),
            emailVerified = verified,
            memberId = p.readString("member_id"),
            since = p.readString("since"),
        )
    }

    /** Fetch the latest profile from rcmProfile. Returns null when logged out;
     *  if the fetch fails, falls back to [last]. */
    suspend fun load(): MyProfile? {
        if (!TokenStore.isLoggedIn()) return null
        val parsed = withContext(Dispatchers.IO) {
            // Network and parse exceptions are caught here, so callers fall back to the cache
            // instead of seeing a throw.
            runCatching {
                parse(ApiClient.inv.rcmProfile().body())
            }.getOrNull()
        }
        // Only a successful parse replaces the cache, so a failed fetch never clears an earlier
        // profile.
        if (parsed != null) last = parsed
        // On failure this returns the previous profile, which may be stale, or null if none has
        // loaded this session.
        return parsed ?: last
    }

    /** Saves the mobile number if it has exactly 10 characters. */
    fun rememberMobile(c: Context, mobile: String) {
        // Any other length is ignored and the stored number is kept.
        if (mobile.length != 10) return
        c.getSharedPreferences("rp_order", Context.MODE_PRIVATE)
            .edit().putString("mobile", mobile).apply()
    }
}
