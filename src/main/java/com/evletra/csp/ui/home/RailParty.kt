package com.evletra.csp.ui.home

import android.content.Context
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.evletra.csp.TokenStore
import com.evletra.csp.data.ApiClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Party membership gate. The membership signal is the `ticket_access` field
 *  of the rpTickets response; it is requested with an empty order list and
 *  persisted per user. */
object RailParty {
    private const val PREF = "rp_party"
    /**
     * The key is per user, so one account's result is not reused for another.
     */
    private fun key() = "ok_${TokenStore.userName.orEmpty()}"

    /** true/false once known; null if never signed-in-and-probed. */
    fun cached(c: Context): Boolean? {
        if (!TokenStore.isLoggedIn()) return null
        val p = c.getSharedPreferences(PREF, Context.MODE_PRIVATE)
        // contains() separates never-probed (null) from a stored false.
        return if (p.contains(key())) p.getBoolean(key(), false) else null
    }

    /** Probe the membership and persist it. Returns the fresh value, or null
     *  if it couldn't be determined (not signed in, a transport error, or no
     *  `ticket_access` in the response). */
    suspend fun refresh(c: Context): Boolean? {
        if (!TokenStore.isLoggedIn()) return null
        val body = JsonObject().apply { add("orders", JsonArray()) } // {"orders":[]}
        val r = withContext(Dispatchers.IO) {
            runCatching { ApiClient.inv.rpTickets(body).body() }.getOrNull()
        } ?: return null
        // A missing or non-primitive value leaves the stored result untouched.
        val v = r.get("ticket_access")?.takeIf { it.isJsonPrimitive }?.asString ?: return null
        // Any value other than exactly "ok" is stored as false.
        val ok = v == "ok"
        c.getSharedPreferences(PREF, Context.MODE_PRIVATE).edit().putBoolean(key(), ok).apply()
        return ok
    }
}
