package com.evletra.csp

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.evletra.csp.data.ApiClient
import com.evletra.csp.ui.csp.TimeOutActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Process-wide CSP-hours ("TimeOut" screen) gate. When CSP hours are closed the app shows the
 * read-only TimeOutActivity.
 *
 * The gate is checked in two ways:
 *  1. [check] — one gate call to the server, returning the parsed state.
 *  2. [onTimeOut] — a time-out response body is handed here and flips to the TimeOutActivity.
 */
object CspGate {

    data class State(
        val open: Boolean,
        val reason: String,
        val holiday: String,
        val message: String,
        val now: String
    )

    /**
     * Holds only the application context so an Activity passed to init is not retained.
     */
    private var app: Context? = null

    /** True while the main app screen is in front. */
    @Volatile var cspVisible = false

    /** True while TimeOutActivity is displayed — guards against opening it twice. */
    @Volatile var showing = false

    fun init(c: Context) { app = c.applicationContext }

    /** One gate call → typed state on success, null on an unsuccessful response or any failure. */
    suspend fun check(): State? = withContext(Dispatchers.IO) {
        try {
            val r = ApiClient.api.gate()
            if (!r.isSuccessful) null else r.body()?.let { parse(it) }
        } catch (_: Throwable) { null }
    }

    /**
     * A missing or non-primitive "open" defaults to true, so a malformed gate body never closes
     * the app. Text fields default to "".
     */
    fun parse(o: JsonObject): State = State(
        open = o.get("open")?.takeIf { it.isJsonPrimitive }?.asBoolean ?: true,
        reason = (o.get("reason")?.takeIf { it.isJsonPrimitive })?.asString ?: "",
        holiday = (o.get("holiday")?.takeIf { it.isJsonPrimitive })?.asString ?: "",
        message = (o.get("message")?.takeIf { it.isJsonPrimitive })?.asString ?: "",
        now = (o.get("now")?.takeIf { it.isJsonPrimitive })?.asString ?: ""
    )

    /** Reads a time-out body: "reason", "holiday" and "now" come from the nested "data" object,
     * "message" from the top level. Opens the time-out screen only when the main screen is
     * visible and it is not already showing. */
    fun onTimeOut(body: String) {
        // Checked before parsing, so a body that arrives while the main screen is hidden or
        // TimeOutActivity is up is dropped, not queued.
        if (!cspVisible || showing) return
        val st = try {
            val o = JsonParser.parseString(body).asJsonObject
            val d = (o.get("data")?.takeIf { it.isJsonObject })?.asJsonObject ?: JsonObject()
            State(
                false,
                (d.get("reason")?.takeIf { it.isJsonPrimitive })?.asString ?: "",
                (d.get("holiday")?.takeIf { it.isJsonPrimitive })?.asString ?: "",
                (o.get("message")?.takeIf { it.isJsonPrimitive })?.asString ?: "",
                (d.get("now")?.takeIf { it.isJsonPrimitive })?.asString ?: ""
            )
        } catch (_: Throwable) {
            // An unparseable body still opens the time-out screen, with empty fields.
            State(false, "", "", "", "")
        }
        // Before init has run, nothing opens.
        val c = app ?: return
        // open runs on the main thread. Posts run in order, so if two calls both pass the check
        // above, the second is stopped by the showing check in open.
        Handler(Looper.getMainLooper()).post { open(c, st) }
    }

    /** Starts TimeOutActivity in a new task (single top) with the state as extras. */
    fun open(c: Context, st: State) {
        if (showing) return
        // Set before startActivity so that any later call returns early.
        showing = true
        c.startActivity(Intent(c, TimeOutActivity::class.java).apply {
            // NEW_TASK is required because c is normally the application context, not an Activity.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            putExtra("reason", st.reason)
            putExtra("holiday", st.holiday)
            putExtra("message", st.message)
            putExtra("now", st.now)
        })
    }
}
