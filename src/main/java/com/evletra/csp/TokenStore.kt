/*
 * Keeps login session, user details, permission flags, module choice, push token and a salted PIN
 * hash in one private SharedPreferences file. init must run before any other member, because sp
 * and appContext are lateinit and reading them earlier throws. saveLogin writes the fields of a
 * login response. clear wipes the preferences and OrderStore, and forceLogout clears everything
 * and restarts at LoginActivity in a new task. Every write uses apply(), so new values are visible
 * in memory at once while the disk write happens later.
 */
package com.evletra.csp

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.util.Base64
import com.evletra.csp.data.User
import com.evletra.csp.ui.LoginActivity
import com.evletra.csp.ui.home.OrderStore
import java.security.MessageDigest

object TokenStore {

    const val MODULE_CSP     = "csp"
    const val MODULE_SCANNER = "scanner"
    const val MODULE_SHOP    = "shop"

    private const val PREF = "raj_csp_prefs"
    /**
     * The application context is stored rather than the caller's, so a finished Activity is not
     * kept alive.
     */
    private lateinit var appContext: Context
    private lateinit var sp: SharedPreferences

    /** Re-entrancy guard — LoginActivity launch एक साथ सिर्फ एक बार हो। */
    @Volatile private var forceLogoutInProgress = false

    fun init(ctx: Context) {
        appContext = ctx.applicationContext
        sp = appContext.getSharedPreferences(PREF, Context.MODE_PRIVATE)
    }

    /**
     * SharedPreferences treats putString with null as removing the key, so assigning null clears
     * the value.
     */
    var token: String?     get() = sp.getString("token", null)      ; set(v) = sp.edit().putString("token", v).apply()
    var expiresAt: String? get() = sp.getString("expires_at", null) ; set(v) = sp.edit().putString("expires_at", v).apply()
    var userName: String?  get() = sp.getString("user_name", null)  ; set(v) = sp.edit().putString("user_name", v).apply()
    var role: String?      get() = sp.getString("role", null)       ; set(v) = sp.edit().putString("role", v).apply()

    /**
     * Tri-state: null means the key was never written, which is distinct from an explicit false.
     */
    var cspAccess: Boolean?
        get() = if (sp.contains("csp_access")) sp.getBoolean("csp_access", false) else null
        set(v) { if (v == null) sp.edit().remove("csp_access").apply() else sp.edit().putBoolean("csp_access", v).apply() }

    var shopAccess: Boolean?
        get() = if (sp.contains("shop_access")) sp.getBoolean("shop_access", false) else null
        set(v) { if (v == null) sp.edit().remove("shop_access").apply() else sp.edit().putBoolean("shop_access", v).apply() }

    /**
     * Falls back to a default label until saveLogin stores a name.
     */
    var koName: String
        get() = sp.getString("ko_name", null) ?: "संचालक (KO)"
        set(v) = sp.edit().putString("ko_name", v).apply()

    var subkoName: String
        get() = sp.getString("subko_name", null) ?: "एजेंट (SubKO)"
        set(v) = sp.edit().putString("subko_name", v).apply()

    /**
     * Defaults to false until saveLogin receives permissions.
     */
    var canSave: Boolean
        get() = sp.getBoolean("can_save", false)
        set(v) = sp.edit().putBoolean("can_save", v).apply()

    var canDelete: Boolean
        get() = sp.getBoolean("can_delete", false)
        set(v) = sp.edit().putBoolean("can_delete", v).apply()

    var canViewReports: Boolean
        get() = sp.getBoolean("can_view_reports", false)
        set(v) = sp.edit().putBoolean("can_view_reports", v).apply()

    /**
     * A blank token counts as logged out, the same as a missing one.
     */
    fun isLoggedIn(): Boolean = !token.isNullOrBlank()

    /** पिछली बार कौन सा मॉड्यूल खोला था (default CSP)। */
    var lastModule: String
        get() = sp.getString("last_module", MODULE_CSP) ?: MODULE_CSP
        set(v) = sp.edit().putString("last_module", v).apply()

    var pushToken: String?
        get() = sp.getString("push_token", null)
        set(v) = sp.edit().putString("push_token", v).apply()

    // ── PIN (quick access) ─────────────────────────────────
    // PIN plain text में कभी store नहीं किया — salt + SHA-256 हैश ही स्टोर होता है।
    // verifyPin saved pin_salt से salted hash re-compute कर compare करता है।
    private var pinHash: String?
        get() = sp.getString("pin_hash", null)
        set(v) = sp.edit().putString("pin_hash", v).apply()

    private var pinSalt: String?
        get() = sp.getString("pin_salt", null)
        set(v) = sp.edit().putString("pin_salt", v).apply()

    /**
     * Only the hash is checked, because setPin always writes the salt together with it.
     */
    val hasPin: Boolean get() = !pinHash.isNullOrBlank()

    /**
     * Each call creates a new salt, so setting the same PIN twice stores different hashes and the
     * old hash stops matching.
     */
    fun setPin(pin: String) {
        val salt = generateSalt()
        pinSalt = salt
        pinHash = hashPin(pin, salt)
    }

    fun verifyPin(pin: String): Boolean {
        // Returns false when either value is missing, for example after clear().
        val salt = pinSalt ?: return false
        val hash = pinHash ?: return false
        return hashPin(pin, salt) == hash
    }

    /** 16‑byte random salt, Base64 encoded — setPin के लिए। */
    private fun generateSalt(): String {
        val bytes = ByteArray(16)
        java.security.SecureRandom().nextBytes(bytes)
        return Base64.encodeToString(bytes, Base64.NO_WRAP)
    }

    /** salt + pin से SHA‑256 hash निकालता है (Base64)। */
    private fun hashPin(pin: String, salt: String): String {
        // The digest covers the UTF-8 bytes of the Base64 salt text followed by the PIN; for salt
        // "abc" and PIN "1234" it hashes the bytes of "abc1234".
        val md = MessageDigest.getInstance("SHA-256")
        md.update(salt.toByteArray(Charsets.UTF_8))
        val hash = md.digest(pin.toByteArray(Charsets.UTF_8))
        return Base64.encodeToString(hash, Base64.NO_WRAP)
    }

    /**
     * Permission fields are overwritten only when permissions are present, and names only when
     * non-null; otherwise earlier stored values or the defaults remain.
     */
    fun saveLogin(token: String, expiresAt: String?, user: User) {
        this.token = token
        this.expiresAt = expiresAt
        this.userName = user.name
        user.permissions?.let { p ->
            this.role = p.role
            this.canSave = p.can_save
            this.canDelete = p.can_delete
            this.canViewReports = p.can_view_reports
        }
        user.ko_name?.let { this.koName = it }
        user.subko_name?.let { this.subkoName = it }
    }

    /** सब क्लियर — prefs + OrderStore। */
    fun clear() {
        // The isInitialized check and runCatching keep an OrderStore failure from stopping the
        // preference wipe below.
        if (::appContext.isInitialized) runCatching { OrderStore.clear(appContext) }
        // This also removes the PIN, push token and lastModule, so after a forced logout the user
        // has no PIN and lastModule returns to MODULE_CSP.
        sp.edit().clear().apply()
    }

    /**
     * App-wide auto logout — सब clear कर LoginActivity (`force_logout` extra के साथ) खोलता है।
     */
    fun forceLogout() {
        // After the first call, clear() removes the token, so later calls return here even once
        // the flag has been reset.
        if (!isLoggedIn() || forceLogoutInProgress) return
        forceLogoutInProgress = true
        clear()
        val ctx = appContext
        ctx.startActivity(Intent(ctx, LoginActivity::class.java).apply {
            // NEW_TASK together with CLEAR_TASK removes the existing back stack, so Back cannot
            // return to screens that were open before logout.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            putExtra("force_logout", true)
        })
        forceLogoutInProgress = false
    }
}
