package com.evletra.csp

import com.evletra.csp.data.ApiClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Per-product access gate.
 *  • CSP Payment   — the server grant (csp_access) if known, otherwise the CSP role (ko/subko/admin).
 *  • Shop Transfer — the server grant (shop_access) if known, otherwise the CSP role (ko/subko/admin).
 * [refresh] re-pulls /me for a current view.
 */
object AppAccess {
    /** ko/subko/admin are the CSP-capable roles. */
    private val cspRole: Boolean get() = TokenStore.role in setOf("ko", "subko", "admin")

    /**
     * A null grant falls back to the role, but an explicit false wins. For example, role "ko" with
     * cspAccess false gives csp false.
     */
    val csp: Boolean
        get() = TokenStore.isLoggedIn() && (TokenStore.cspAccess ?: cspRole)

    val shop: Boolean
        get() = TokenStore.isLoggedIn() && (TokenStore.shopAccess ?: cspRole)

    val any: Boolean get() = csp || shop

    /** Re-fetch /me and persist the grants. A 401 forgets all access. */
    suspend fun refresh() {
        if (!TokenStore.isLoggedIn()) return
        withContext(Dispatchers.IO) {
            try {
                val r = ApiClient.inv.me()
                val d = r.body()?.getAsJsonObject("data")
                if (r.isSuccessful && d != null) {
                    // An absent or JSON-null field leaves the stored grant as it was. A
                    // non-boolean value throws and is swallowed below.
                    d.get("csp_access")?.takeUnless { it.isJsonNull }?.let { TokenStore.cspAccess = it.asBoolean }
                    d.get("shop_access")?.takeUnless { it.isJsonNull }?.let { TokenStore.shopAccess = it.asBoolean }
                } else if (r.code() == 401) {
                    // Storing false rather than null also blocks the role fallback.
                    TokenStore.cspAccess = false
                    TokenStore.shopAccess = false
                }
            } catch (_: Throwable) { /* keep the cached grants */ }
            Unit
        }
    }
}
