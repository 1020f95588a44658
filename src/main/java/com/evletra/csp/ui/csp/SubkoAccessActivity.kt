/*
 * Shows and changes a timed extra access window for a SubKO account, and only users whose stored
 * role is "ko" or "admin" can reach it. onCreate builds every view in code. The status is fetched
 * with load() and changed with grant(), and both send the server's JSON reply to paint(). paint()
 * fills the status card and stores the remaining seconds together with an elapsedRealtime base.
 * While the screen is visible, a 30-second refresher re-fetches the status and a 1-second
 * countdown redraws the timer from that stored pair, so the clock keeps moving between fetches.
 */
package com.evletra.csp.ui.csp

import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.evletra.csp.TokenStore
import com.evletra.csp.data.ApiClient

import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import retrofit2.Response

class SubkoAccessActivity : AppCompatActivity() {

    /**
     * Colours shared by labels, the header gradient and the selected state of the unit toggle.
     */
    private val INK = 0xFF0F172A.toInt()
    private val NAVY = 0xFF283593.toInt()
    private lateinit var tvLabel: TextView
    private lateinit var tvTitle: TextView
    private lateinit var dot: View

    private lateinit var tvTimer: TextView
    private lateinit var etVal: EditText
    private lateinit var unitRow: LinearLayout
    private lateinit var btnRevoke: TextView
    /**
     * Multiplier for the custom value: 60 for minutes or 3600 for hours. The default of 3600
     * matches the hour button that paintUnit() highlights at startup.
     */
    private var unitSec = 3600
    /**
     * Set when a grant request starts and cleared when it returns, so taps during a pending
     * request are ignored. load() does not check it.
     */
    private var busy = false

    /**
     * Both runnables run on the main looper, so the view updates they trigger need no thread
     * switch.
     */
    private val ui = Handler(Looper.getMainLooper())
    private var remainAt = 0L          // transient remaining seconds at base
    private var remainBase = 0L        // elapsedRealtime when fetched
    // Re-fetch every 30s so the status card stays current.
    private val refresher = object : Runnable {
        // Each run fetches once and then schedules itself again. Because onStart posts it with no
        // delay, the first fetch happens as soon as the screen becomes visible.
        override fun run() { load(); ui.postDelayed(this, 30_000L) }
    }
    // Grants last minutes/hours; tick the countdown every second between
    // the 30s re-fetches so the user sees time slip in real time.
    private val countdown = object : Runnable {
        override fun run() { paintTimer(); ui.postDelayed(this, 1_000L) }
    }
    override fun onStart() {
        super.onStart()
        // Posting in onStart and removing both callbacks in onStop means nothing polls while the
        // screen is hidden. Returning to the screen restarts both loops with an immediate fetch.
        ui.post(refresher)
        ui.post(countdown)
    }
    override fun onStop() {
        ui.removeCallbacks(refresher)
        ui.removeCallbacks(countdown)
        super.onStop()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // finish() and return happen before any view is built, so the lateinit view fields stay
        // unset on this path.
        if (TokenStore.role !in setOf("ko", "admin")) {
            Toast.makeText(this, "यह सिर्फ़ संचालक (KO) या Admin के लिए है", Toast.LENGTH_LONG).show(); finish(); return
        }

        val root = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL; fitsSystemWindows = true
            setBackgroundColor(0xFFF1F5FB.toInt())
        }
        root.addView(header(), LinearLayout.LayoutParams(-1, -2))
        val col = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL; setPadding(dp(14), dp(14), dp(14), dp(28))
        }
        // A height of 0 with weight 1 lets the scroll area fill everything below the header.
        root.addView(ScrollView(this).apply { addView(col) }, LinearLayout.LayoutParams(-1, 0, 1f))

        // ── Status card ──
        col.addView(card().apply {
            addView(LinearLayout(context).apply {
                orientation = LinearLayout.HORIZONTAL; gravity = Gravity.CENTER_VERTICAL
                dot = View(context).apply {
                    background = GradientDrawable().apply { shape = GradientDrawable.OVAL; setColor(0xFF94A3B8.toInt()) }
                }
                addView(dot, LinearLayout.LayoutParams(dp(12), dp(12)))
                tvLabel = TextView(context).apply {
                    text = "स्टेटस लोड हो रहा है…"; textSize = 14.5f; setTextColor(INK)
                    setTypeface(typeface, Typeface.BOLD); setPadding(dp(10), 0, dp(8), 0)
                }
                addView(tvLabel, LinearLayout.LayoutParams(0, -2, 1f))
                tvTimer = TextView(context).apply {           // live countdown
                    textSize = 17f; setTextColor(0xFF3949AB.toInt())
                    typeface = Typeface.MONOSPACE; setTypeface(typeface, Typeface.BOLD)
                }
                addView(tvTimer)
            })
        })

        // ── Quick grant presets ──
        col.addView(sectionTitle("⚡ जल्दी परमिशन दें"))
        val presets = LinearLayout(this).apply { orientation = LinearLayout.HORIZONTAL }
        // Each pair is the seconds sent to the server and the label used in the success toast. For
        // example, tapping the third preset sends 7200.
        listOf(1800 to "30 मिनट", 3600 to "1 घंटा", 7200 to "2 घंटे", 10800 to "3 घंटे")
            .forEachIndexed { i, (sec, lb) ->
                presets.addView(TextView(this).apply {
                    text = lb; textSize = 13.5f; setTypeface(typeface, Typeface.BOLD)
                    setTextColor(NAVY); gravity = Gravity.CENTER
                    background = round(0xFFE8EAF6.toInt(), 12, 0xFFC5CAE9.toInt())
                    setPadding(0, dp(12), 0, dp(12))
                    setOnClickListener { grant(sec, lb) }
                }, LinearLayout.LayoutParams(0, -2, 1f).apply { if (i > 0) marginStart = dp(8) })
            }
        col.addView(presets)

        // ── Custom value + unit + confirm ──
        col.addView(sectionTitle("⏱️ अपना समय चुनें"))
        col.addView(card().apply {
            addView(LinearLayout(context).apply {
                orientation = LinearLayout.HORIZONTAL; gravity = Gravity.CENTER_VERTICAL
                etVal = EditText(context).apply {
                    setText("1"); textSize = 18f; setTypeface(typeface, Typeface.BOLD)
                    gravity = Gravity.CENTER; setTextColor(INK)
                    inputType = InputType.TYPE_CLASS_NUMBER
                    // The number-only input with at most three digits caps the value at 999. In
                    // hours that is 999 × 3600 = 3,596,400 seconds, which fits easily in an Int.
                    filters = arrayOf(InputFilter.LengthFilter(3))
                    background = round(0xFFFFFFFF.toInt(), 10, 0xFFCBD5E1.toInt())
                    setPadding(dp(6), dp(10), dp(6), dp(10))
                }
                addView(etVal, LinearLayout.LayoutParams(dp(72), -2))
                // Toggle segment: मिनट | घंटा
                unitRow = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
                listOf(60 to "मिनट", 3600 to "घंटा").forEachIndexed { i2, (u, lb) ->
                    unitRow.addView(TextView(context).apply {
                        // The tag holds the unit's seconds as a boxed Int. paintUnit() compares it
                        // to unitSec with ==, which uses equals and therefore matches by value.
                        tag = u; text = lb; textSize = 14f
                        setTypeface(typeface, Typeface.BOLD); gravity = Gravity.CENTER
                        setPadding(0, dp(11), 0, dp(11))
                        setOnClickListener { unitSec = u; paintUnit() }
                    }, LinearLayout.LayoutParams(0, -2, 1f).apply { if (i2 > 0) marginStart = dp(6) })
                }
                addView(unitRow, LinearLayout.LayoutParams(0, -2, 1f).apply { marginStart = dp(10) })
            })
            addView(TextView(context).apply {
                text = "🔓  परमिशन दो"; textSize = 16f; setTypeface(typeface, Typeface.BOLD)
                setTextColor(0xFFFFFFFF.toInt()); gravity = Gravity.CENTER
                background = GradientDrawable(GradientDrawable.Orientation.TL_BR,
                    intArrayOf(0xFF43A047.toInt(), 0xFF2E7D32.toInt())).apply { cornerRadius = dp(12).toFloat() }
                setPadding(0, dp(13), 0, dp(13)); elevation = dp(2).toFloat()
                setOnClickListener {
                    // Empty or non-numeric text becomes 0 and is rejected. For example, 45 with
                    // minutes selected sends 2700 seconds. The label uses a different word for one
                    // hour than for several hours, but minutes have only one form.
                    val n = etVal.text.toString().toIntOrNull() ?: 0
                    if (n <= 0) { toast("समय भरें"); return@setOnClickListener }
                    val sec = unitSec * n
                    grant(sec, "$n ${if (unitSec == 60) "मिनट" else if (n == 1) "घंटा" else "घंटे"}")
                }
            }, LinearLayout.LayoutParams(-1, -2).apply { topMargin = dp(12) })
        })
        // Runs after both unit buttons exist, so the default unit is highlighted before the first
        // paint.
        paintUnit()

        btnRevoke = TextView(this).apply {
            text = "⛔  परमिशन रद्द करें"; textSize = 15f; setTypeface(typeface, Typeface.BOLD)
            setTextColor(0xFFB71C1C.toInt()); gravity = Gravity.CENTER
            background = round(0xFFFFFFFF.toInt(), 12, 0xFFFECACA.toInt()); setPadding(0, dp(12), 0, dp(12))
            // Hidden until paint() reports an active timed grant.
            visibility = View.GONE
            setOnClickListener {
                AlertDialog.Builder(this@SubkoAccessActivity)
                    .setTitle("⛔ परमिशन रद्द करें?")
                    .setMessage("अभी से SubKO का अतिरिक्त समय बंद हो जाएगा (कार्य-समय के बाहर / छुट्टी में काम नहीं कर पाएगा)।")
                    .setNegativeButton("नहीं", null)
                    .setPositiveButton("हाँ, रद्द करें") { _, _ -> grant(0, "") }.show()
            }
        }
        col.addView(btnRevoke, LinearLayout.LayoutParams(-1, -2).apply { topMargin = dp(14) })
        col.addView(TextView(this).apply {
            text = "ℹ️ यह परमिशन हॉलीडे कैलेंडर और सुबह 9:00 – शाम 7:00 की टाइमिंग से अलग है — छुट्टी वाले दिन या कार्य-समय के बाद भी तुरंत चालू होगी और तय समय खत्म होते ही बंद हो जाएगी। परमिशन देते ही SubKO के फ़ोन पर सूचना जाती है।"
            textSize = 12.5f; setTextColor(0xFF64748B.toInt()); setLineSpacing(0f, 1.3f)
            setPadding(dp(4), dp(16), dp(4), 0)
        })
        setContentView(root)
    }

    /**
     * The API call runs on the IO dispatcher. runCatching turns any thrown exception into null,
     * which showError reports as a connection failure. The result is handled back on
     * lifecycleScope's main dispatcher.
     */
    private fun load() = lifecycleScope.launch {
        val r = withContext(Dispatchers.IO) { runCatching { ApiClient.api.subkoAccess() }.getOrNull() }
        if (r != null && r.isSuccessful && r.body() != null) paint(r.body()!!) else showError(r)
    }

    /**
     * Only one request can be in flight because of busy. Whatever the outcome, the server's reply
     * repaints the card, so the displayed state follows the server rather than the requested
     * seconds.
     */
    private fun grant(seconds: Int, label: String) {
        if (busy) return; busy = true
        lifecycleScope.launch {
            val r = withContext(Dispatchers.IO) {
                runCatching { ApiClient.api.subkoAccessSet(mapOf("seconds" to seconds)) }.getOrNull()
            }
            // Cleared before the result is checked, so a failed request also lets the user try
            // again.
            busy = false
            if (r != null && r.isSuccessful && r.body() != null) {
                paint(r.body()!!)
                toast(if (seconds > 0) "✅ $label के लिए परमिशन दे दी — SubKO को सूचना चली गई" else "⛔ परमिशन रद्द कर दी")
            } else showError(r)
        }
    }

    /**
     * Picks a message in this order: no response means a connection failure, and a 404 means the
     * website needs an update. For any other failure, it reads the "message" field from the JSON
     * error body. If the body is missing, is not JSON or has no such field, it falls back to a
     * generic text with the status code.
     */
    private fun showError(r: Response<JsonObject>?) {
        val msg = if (r == null) "इंटरनेट या सर्वर से संपर्क नहीं हो पाया"
        else if (r.code() == 404) "वेबसाइट पर SBI CSP Pro plugin अपडेट (4.3.4) करें — तब यह स्क्रीन चलेगी"
        else runCatching { JsonParser.parseString(r.errorBody()?.string() ?: "").asJsonObject.get("message").asString }
            .getOrNull() ?: "सर्वर त्रुटि (${r.code()})"
        tvLabel.text = "⚠️ $msg"; setDot(0xFFF59E0B.toInt()); toast(msg)
    }

    /**
     * Returns an empty string for a missing key, a JSON null or an object or array, instead of
     * throwing.
     */
    private fun paintString(o: JsonObject, k: String): String =
        o.get(k)?.takeIf { it.isJsonPrimitive }?.asString.orEmpty()
    /**
     * Returns false in the same cases where paintString returns an empty string.
     */
    private fun paintBoolean(o: JsonObject, k: String): Boolean =
        o.get(k)?.takeIf { it.isJsonPrimitive }?.asBoolean ?: false

    private fun paint(o: JsonObject) {
        val name = paintString(o, "subko_name").ifBlank { "SubKO" }
        tvTitle.text = "🔓 $name अतिरिक्त परमिशन"
        val timed = paintBoolean(o, "timed")
        // remainAt and remainBase are set together, because paintTimer measures elapsed time from
        // this base.
        remainAt = o.get("remaining")?.takeIf { it.isJsonPrimitive }?.asLong ?: 0L
        remainBase = SystemClock.elapsedRealtime()
        // The branch order sets the priority: disabled, then timed, then open, then holiday, then
        // closed. For example, a reply with both open and holiday set shows the working-hours
        // state.
        when {
            paintBoolean(o, "disabled") -> {
                tvLabel.text = "⛔ $name का अकाउंट बंद (disabled) है — वेबसाइट सेटिंग्स से चालू करें"
                setDot(0xFF94A3B8.toInt())
            }
            timed -> {
                tvLabel.text = "🟢 अतिरिक्त परमिशन चालू — ${paintString(o, "until")} बजे तक"
                setDot(0xFF22C55E.toInt())
            }
            paintBoolean(o, "open") -> {
                tvLabel.text = "🟢 अभी कार्य-समय है — $name काम कर सकता है"
                setDot(0xFF22C55E.toInt())
            }
            paintString(o, "holiday").isNotBlank() -> {
                tvLabel.text = "🔴 आज छुट्टी है (${paintString(o, "holiday")}) — $name का काम बंद"
                setDot(0xFFEF4444.toInt())
            }
            else -> {
                tvLabel.text = "🔴 कार्य-समय समाप्त — $name का काम बंद"
                setDot(0xFFEF4444.toInt())
            }
        }
        // Follows only the timed flag, so the revoke button can still appear while the account is
        // reported as disabled.
        btnRevoke.visibility = if (timed) View.VISIBLE else View.GONE
        paintTimer()
    }

    // Compute remaining at paint time from the server value + elapsedRealtime
    // base, so the number keeps ticking locally between re-fetches.
    private fun paintTimer() {
        // Skips painting if onCreate returned early and never built the timer view.
        if (!::tvTimer.isInitialized) return
        // Integer division floors the elapsed time to whole seconds. For example, remainAt 3700
        // checked 5.4 s after the base leaves 3695, which shows as 01:01:35.
        val elapsed = (SystemClock.elapsedRealtime() - remainBase) / 1000
        val left = remainAt - elapsed
        if (remainAt > 0 && left > 0) {
            val h = left / 3600; val m = (left % 3600) / 60; val s = left % 60
            tvTimer.text = String.format(Locale.US, "%02d:%02d:%02d", h, m, s)
        } else {
            tvTimer.text = ""
            // Just hit zero — one fetch so the card flips to the closed state.
            if (remainAt > 0 && left <= 0) { remainAt = 0; load() }
        }
    }

    /**
     * Also assigns tvTitle, so it must run in onCreate before any paint() call writes the SubKO
     * name into it.
     */
    private fun header(): View = LinearLayout(this).apply {
        orientation = LinearLayout.HORIZONTAL; gravity = Gravity.CENTER_VERTICAL
        background = GradientDrawable(GradientDrawable.Orientation.TL_BR,
            intArrayOf(0xFF1A237E.toInt(), NAVY))
        setPadding(dp(6), dp(10), dp(14), dp(10))
        addView(TextView(context).apply { text = "←"; textSize = 22f; setTextColor(0xFFFFFFFF.toInt())
            gravity = Gravity.CENTER; setOnClickListener { finish() } }, LinearLayout.LayoutParams(dp(44), dp(44)))
        tvTitle = TextView(context).apply { text = "🔓 SubKO अतिरिक्त परमिशन"; textSize = 17f
            setTextColor(0xFFFFFFFF.toInt()); setTypeface(typeface, Typeface.BOLD)
            maxLines = 1; ellipsize = TextUtils.TruncateAt.END }
        addView(tvTitle, LinearLayout.LayoutParams(0, -2, 1f))
    }
    private fun card() = LinearLayout(this).apply {
        orientation = LinearLayout.VERTICAL
        background = round(0xFFFFFFFF.toInt(), 16, 0xFFE2E8F0.toInt()); elevation = dp(1).toFloat()
        setPadding(dp(14), dp(14), dp(14), dp(14))
    }
    private fun sectionTitle(t: String) = TextView(this).apply {
        text = t; textSize = 13.5f; setTypeface(typeface, Typeface.BOLD); setTextColor(0xFF334155.toInt())
        setPadding(dp(4), dp(18), 0, dp(8))
    }
    private fun paintUnit() {
        for (i in 0 until unitRow.childCount) {
            val v = unitRow.getChildAt(i) as TextView
            val on = v.tag == unitSec
            // The selected unit gets a solid navy fill with white text, and the other unit gets a
            // white fill with a grey border.
            v.background = if (on) round(NAVY, 10) else round(0xFFFFFFFF.toInt(), 10, 0xFFCBD5E1.toInt())
            v.setTextColor(if (on) 0xFFFFFFFF.toInt() else 0xFF334155.toInt())
        }
    }
    /**
     * Changes colour only when the background is a GradientDrawable, which onCreate gives the dot.
     */
    private fun setDot(c: Int) { (dot.background as? GradientDrawable)?.setColor(c) }
    /**
     * A stroke colour of 0 means no border, so a fully transparent border colour cannot be
     * requested.
     */
    private fun round(color: Int, r: Int, stroke: Int = 0) =
        GradientDrawable().apply { setColor(color); cornerRadius = dp(r).toFloat()
            if (stroke != 0) setStroke(dp(1), stroke) }
    private fun toast(t: String) = Toast.makeText(this, t, Toast.LENGTH_SHORT).show()
    /**
     * The result is truncated toward zero. For example, at density 2.75, dp(14) gives 38 pixels.
     */
    private fun dp(v: Int) = (v * resources.displayMetrics.density).toInt()
}
