/*
 * Lists the shop's bills for a chosen date range, lets the user narrow them on the device, and
 * opens any bill's full detail in a dialog. A range chip or a launch extra sets `range`, and
 * `load()` turns it into from/to dates and fetches `get_sales_history` into `sales`. Switching
 * tabs or typing a search only re-filters `sales` in `draw()`, with no new request. Tapping a card
 * fetches `get_sale_detail` and `showDetail` builds a scrollable dialog with share, open and call
 * buttons. `loadSeq` makes sure only the newest fetch may replace `sales`.
 */
package com.evletra.csp.ui.shop

import android.net.Uri
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.google.gson.JsonObject
import com.evletra.csp.Formats
import com.evletra.csp.R
import com.evletra.csp.data.InvRepo
import com.evletra.csp.data.arr
import com.evletra.csp.data.int
import com.evletra.csp.data.num
import com.evletra.csp.data.obj
import com.evletra.csp.data.str
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.math.floor

/**
 * बिल/बिक्री इतिहास पेज — दिन/हफ्ता/महीना के फ़िल्टर, सर्च, "उधार वाले" टैब,
 * हर बिल पर भेजें/खोलें/कॉल।
 */
class SalesHistoryActivity : InvListActivity() {

    private var tab = "all"          // all | due
    private var range = "today"      // today | yesterday | week | month | lastmonth
    /**
     * Held already lowercased by the search callback, so `draw()` can match it against lowercased
     * fields with a plain `contains`.
     */
    private var q = ""
    /**
     * The whole range as last fetched; the tab counts in `drawBars()` come from this list, so they
     * ignore the search text.
     */
    private var sales: List<JsonObject> = emptyList()
    /**
     * Bumped by every `load()`; a response whose captured number no longer matches came from an
     * older request and is dropped.
     */
    private var loadSeq = 0

    override val useShell get() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitles("🧾 Sales History", "")
        // A `range` value matching none of the `dates()` branches falls to its else branch, which
        // loads today only.
        intent.getStringExtra("range")?.let { range = it }
        if (intent.getStringExtra("tab") == "due") tab = "due"
        enableSearch("बिल नं., ग्राहक का नाम या मोबाइल…") { q = it.lowercase(Locale.ROOT); draw() }
        // The bars are drawn first with zero counts; `load()` redraws them once `sales` arrives.
        drawBars(); load()
    }

    private fun drawBars() {
        val nDue = sales.count { it.num("due_amount") > 0 }
        // A tab change redraws the bars so the new tab shows as selected, then re-filters, with no
        // network call.
        setTabs(listOf("all" to "🧾 सभी बिल (${sales.size})", "due" to "🔴 उधार वाले ($nDue)"), tab) { tab = it; drawBars(); draw() }
        // Only a range change reloads, because `sales` holds one range's data only.
        setChips(ranges, range) { range = it; drawBars(); load() }
    }

    /**
     * `Locale.US` keeps the digits ASCII, matching the YYYY-MM-DD form sent as `from`/`to`.
     */
    private val ymd = SimpleDateFormat("yyyy-MM-dd", Locale.US)
    private val ranges = listOf(
        "today" to "आज", "yesterday" to "कल", "week" to "यह सप्ताह",
        "month" to "यह महीना", "lastmonth" to "पिछला महीना"
    )

    /** रेंज → from/to (YYYY-MM-DD) */
    private fun dates(): Pair<String, String> {
        // `today` is captured before any branch moves `c`, so it stays the end date for the week
        // and month ranges.
        val c = Calendar.getInstance(); val today = ymd.format(c.time)
        return when (range) {
            "yesterday" -> { c.add(Calendar.DAY_OF_MONTH, -1); val y = ymd.format(c.time); y to y }
            "week" -> { val d = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7; c.add(Calendar.DAY_OF_MONTH, -d); ymd.format(c.time) to today }
            "month" -> { c.set(Calendar.DAY_OF_MONTH, 1); ymd.format(c.time) to today }
            "lastmonth" -> { c.set(Calendar.DAY_OF_MONTH, 1); c.add(Calendar.MONTH, -1); val f = ymd.format(c.time); c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH)); f to ymd.format(c.time) }
            else -> today to today
        }
    }

    override fun load() {
        loading(true); message(null)
        val (from, to) = dates()
        val seq = ++loadSeq
        lifecycleScope.launch {
            // A boot failure clears the list and stops here, so `get_sales_history` is never
            // called.
            InvRepo.boot().onFailure { loading(false); b.box.removeAllViews(); message("⚠️ ${it.message}"); return@launch }
            InvRepo.call("get_sales_history", mapOf("from" to from, "to" to to)).onSuccess {
                // A stale success leaves the spinner as it is, for the newer request to clear.
                if (seq != loadSeq) return@launch
                loading(false); sales = it.arr("sales"); drawBars(); draw()
            }.onFailure { if (seq != loadSeq) return@launch; loading(false); b.box.removeAllViews(); message("⚠️ ${it.message}") }
        }
    }

    private fun draw() {
        b.box.removeAllViews()
        // A bill is kept if it passes the tab test (any bill for "all", positive `due_amount` for
        // "due") and the search test (blank query, or any of the three fields contains it).
        val list = sales.filter { s ->
            (tab == "all" || s.num("due_amount") > 0) &&
            (q.isBlank() || listOf("invoice_number", "customer_name", "customer_mobile").any { s.str(it).lowercase(Locale.ROOT).contains(q) })
        }
        // Totals cover only the filtered list. The due part appears only when the summed due is
        // positive, and profit only for the owner.
        b.tvSub.text = "${list.size} बिल  ·  ${Formats.money(list.sumOf { it.num("total_amount") })}" +
            list.sumOf { it.num("due_amount") }.let { if (it > 0) "  ·  उधार " + Formats.money(it) else "" } +
            (if (InvRepo.isOwner) "  ·  Profit " + Formats.money(list.sumOf { it.num("profit") }) else "")
        if (list.isEmpty()) { message(if (tab == "due") "इस अवधि में कोई उधार वाला बिल नहीं ✅" else "इस अवधि में कोई बिल नहीं"); return }
        message(null)
        list.forEach { b.box.addView(saleRow(it)) }
    }

    /**
     * Due with nothing paid gives "Due", e.g. total 1000 with paid 0 and due 1000. Due with
     * something paid gives the partial label, e.g. paid 400 and due 600. With no due, the stored
     * payment mode is used, or "Cash" if it is blank.
     */
    private fun modeOf(s: JsonObject): String = when {
        s.num("due_amount") > 0 && s.num("paid_amount") <= 0 -> "Due"
        s.num("due_amount") > 0 -> "आंशिक"
        else -> s.str("payment_mode").ifBlank { "Cash" }
    }

    private fun saleRow(s: JsonObject): LinearLayout {
        val c = InvUi.card(this).apply {
            isClickable = true; isFocusable = true
            setOnClickListener { openDetail(s.int("id")) }
        }
        val mode = modeOf(s)
        // Each badge label gets its own background and text colour pair; any mode that is not one
        // of the two due labels uses the last pair.
        val (bg, fg) = when (mode) {
            "Due" -> 0xFFFEE2E2.toInt() to 0xFFB91C1C.toInt()
            "आंशिक" -> 0xFFFEF3C7.toInt() to 0xFFB45309.toInt()
            else -> 0xFFDCFCE7.toInt() to 0xFF15803D.toInt()
        }
        // पंक्ति 1: बिल नं + भुगतान बैज
        c.addView(InvUi.row(c.context).apply {
            addView(InvUi.grow(InvUi.text(c.context, s.str("invoice_number"), 14f, true, maxLines = 1)))
            addView(InvUi.pill(c.context, mode, bg, fg))
        })
        // पंक्ति 2: ग्राहक + कुल
        c.addView(InvUi.row(c.context).apply {
            setPadding(0, InvUi.dp(c.context, 3), 0, 0)
            val cust = s.str("customer_name").ifBlank { "Walk-in" }
            // The mobile is appended only when present, so walk-in bills show the name alone.
            addView(InvUi.grow(InvUi.text(c.context, "👤 $cust" + if (s.str("customer_mobile").isNotBlank()) "  ·  ${s.str("customer_mobile")}" else "", 12.5f, maxLines = 1)))
            addView(InvUi.text(c.context, Formats.money(s.num("total_amount")), 16f, true, color = R.color.raj_blue))
        })
        // पंक्ति 3: दिनांक  समय  ·  उधार बकाया
        c.addView(InvUi.row(c.context).apply {
            setPadding(0, InvUi.dp(c.context, 2), 0, 0)
            // The date comes from `sale_date` and the time from `created_at`; a blank time drops
            // the comma as well.
            val date = Formats.dateHi(s.str("sale_date")); val time = Formats.timeHi(s.str("created_at"))
            addView(InvUi.grow(InvUi.text(c.context, date + if (time.isBlank()) "" else ", $time", 11.5f, color = R.color.muted)))
            if (s.num("due_amount") > 0) addView(InvUi.text(c.context, "बाकी ${Formats.money(s.num("due_amount"))}", 12.5f, true, color = R.color.raj_red))
        })
        return c
    }

    // ——— विवरण + क्रियाएँ ———
    private fun openDetail(id: Int) {
        // The spinner covers the detail request; success opens the dialog and failure shows a
        // toast instead.
        loading(true)
        lifecycleScope.launch {
            InvRepo.call("get_sale_detail", mapOf("id" to id)).onSuccess { loading(false); showDetail(it) }
                .onFailure { loading(false); toast("⚠️ ${it.message}") }
        }
    }

    private fun showDetail(d: JsonObject) {
        // Bill fields sit under `sale`, while `items`, `customer_address` and `share_url` are read
        // from the top level of the response.
        val s = d.obj("sale"); val items = d.arr("items")
        val pad = InvUi.dp(this, 6)
        val box = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL; setPadding(InvUi.dp(this@SalesHistoryActivity, 18), pad, InvUi.dp(this@SalesHistoryActivity, 18), pad) }

        val cust = s.str("customer_name").ifBlank { "Walk-in" }
        // Appends a label/value row to `box` as a side effect through `also`, so callers ignore
        // the returned row.
        fun ln(k: String, v: String, bold: Boolean = false, col: Int = R.color.ink) = InvUi.row(this@SalesHistoryActivity).apply {
            setPadding(0, InvUi.dp(this@SalesHistoryActivity, 3), 0, 0)
            addView(InvUi.grow(InvUi.text(this@SalesHistoryActivity, k, 13f, bold, color = R.color.muted)))
            addView(InvUi.text(this@SalesHistoryActivity, v, if (bold) 15f else 13f, bold, color = col))
        }.also { box.addView(it) }

        box.addView(InvUi.text(this, "👤 $cust" + if (s.str("customer_mobile").isNotBlank()) "  ·  📞 " + s.str("customer_mobile") else "", 13.5f, true))
        if (d.str("customer_address").isNotBlank()) box.addView(InvUi.text(this, "📍 " + d.str("customer_address"), 12f, color = R.color.muted))
        box.addView(InvUi.text(this, "📅 " + Formats.dateHi(s.str("sale_date")), 12f, color = R.color.muted))
        box.addView(InvUi.text(this, "\nसामान", 12.5f, true, color = R.color.muted))
        items.forEach { item ->
            box.addView(InvUi.row(this).apply {
                setPadding(0, InvUi.dp(this@SalesHistoryActivity, 5), 0, InvUi.dp(this@SalesHistoryActivity, 5))
                addView(InvUi.grow(LinearLayout(this@SalesHistoryActivity).apply {
                    orientation = LinearLayout.VERTICAL
                    addView(InvUi.text(this@SalesHistoryActivity, item.str("product_name").ifBlank { "Item" }, 13f, maxLines = 2))
                    // `qty()` strips a trailing ".0", so a quantity of 2.0 shows as "2 × …" and
                    // 1.5 stays "1.5".
                    var meta = "${qty(item.num("quantity"))} × ${Formats.money(item.num("rate"))}"
                    if (item.num("discount") > 0) meta += "  ·  छूट ${Formats.money(item.num("discount"))}"
                    if (item.num("gst") > 0) meta += "  ·  GST ${qty(item.num("gst"))}%"
                    addView(InvUi.text(this@SalesHistoryActivity, meta, 11.5f, color = R.color.muted))
                    if (item.str("serial").isNotBlank()) addView(InvUi.text(this@SalesHistoryActivity, "📱 " + item.str("serial"), 11.5f, color = R.color.muted))
                }))
                addView(InvUi.text(this@SalesHistoryActivity, Formats.money(item.num("total")), 13f, true))
            })
        }
        // Empty small text used as a vertical gap before the totals.
        box.addView(InvUi.text(this, "", 6f))
        if (s.num("discount") > 0) ln("छूट", "− " + Formats.money(s.num("discount")))
        if (s.num("gst_amount") > 0) ln("GST", Formats.money(s.num("gst_amount")))
        ln("कुल", Formats.money(s.num("total_amount")), true, R.color.raj_blue)
        if (s.num("cash_amount") > 0) ln("💵 Cash मिला", Formats.money(s.num("cash_amount")))
        if (s.num("online_amount") > 0) ln("📲 Online मिला", Formats.money(s.num("online_amount")))
        // The paid total is shown only when the bill records no cash or online split.
        if (s.num("cash_amount") <= 0 && s.num("online_amount") <= 0) ln("मिला", Formats.money(s.num("paid_amount")))
        if (s.num("due_amount") > 0) ln("बाकी (उधार)", Formats.money(s.num("due_amount")), true, R.color.raj_red)
        // Only the owner sees profit, and it is shown whenever the key holds a non-null value,
        // even zero, unlike the other rows, which need a positive amount.
        if (InvRepo.isOwner && s.el0("profit")) ln("Profit", Formats.money(s.num("profit")), col = R.color.green)
        if (s.str("remarks").isNotBlank()) box.addView(InvUi.text(this, "\n📝 " + s.str("remarks"), 12f, color = R.color.muted))

        // A blank share link makes both the send and open buttons show a toast instead of acting.
        val share = d.str("share_url")
        val mob = s.str("customer_mobile")
        box.addView(InvUi.btnRow(this,
            InvUi.btn(this, "💬 बिल भेजें", 0xFF15803D.toInt(), 0xFFFFFFFF.toInt()) {
                if (share.isBlank()) toast("बिल का लिंक नहीं मिला")
                else {
                    val msg = "नमस्ते $cust जी,\nआपका बिल ${s.str("invoice_number")} — कुल ${Formats.money(s.num("total_amount"))}" +
                        (if (s.num("due_amount") > 0) "\nबाकी: ${Formats.money(s.num("due_amount"))}" else "") +
                        "\nबिल देखें: $share\n— ${InvRepo.shopName}"
                    // With a mobile the message goes to that number; without one, the `wa.me` link
                    // carries only the URL-encoded text, so the recipient is picked in WhatsApp.
                    if (mob.isNotBlank()) InvUi.whatsapp(this, mob, msg) else InvUi.openUrl(this, "https://wa.me/?text=" + Uri.encode(msg))
                }
            },
            InvUi.btn(this, "🧾 बिल खोलें", 0xFFEFF6FF.toInt(), 0xFF1D4ED8.toInt()) {
                if (share.isNotBlank()) InvUi.openUrl(this, share) else toast("बिल का लिंक नहीं मिला")
            },
            InvUi.btn(this, "📞", 0xFFF1F5F9.toInt(), 0xFF475569.toInt()) { InvUi.call(this, mob) }
        ))

        // The `ScrollView` lets long item lists scroll inside the dialog, and the null listener
        // means the button only dismisses it.
        androidx.appcompat.app.AlertDialog.Builder(this)
            .setTitle("🧾 " + s.str("invoice_number"))
            .setView(ScrollView(this).apply { addView(box) })
            .setPositiveButton("बंद करें", null).show()
    }

    /** कुंजी मौजूद हो और उसका मान null न हो */
    private fun JsonObject.el0(k: String): Boolean = has(k) && get(k).let { it != null && !it.isJsonNull }

    /**
     * Whole numbers print without a decimal part; anything else uses `Double.toString`.
     */
    private fun qty(v: Double) = if (v == floor(v)) v.toLong().toString() else v.toString()
    private fun toast(t: String) = Toast.makeText(this, t, Toast.LENGTH_SHORT).show()
}
