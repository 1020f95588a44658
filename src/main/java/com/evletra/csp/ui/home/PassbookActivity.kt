/*
 * Shows a read-only passbook for one or more customer accounts: a balance card, four total tiles,
 * and a collapsible transaction history that can be filtered by date range and entry type and is
 * shown five rows at a time. load() fetches the JSON off the main thread and stores access and
 * books; draw() then clears b.box and rebuilds every view from the fields sel, from, to, kind,
 * page and histOpen. Every click, chip, spinner or date pick changes one of those fields and calls
 * draw() again, so no view is updated in place. While the screen is visible, a main-looper Handler
 * runs pollRevOnce every 10 seconds.
 */
package com.evletra.csp.ui.home

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.google.gson.JsonObject
import com.evletra.csp.ui.shop.InvListActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * सॉफ्ट पासबुक — बैलेंस + कुल टिकट राशि + पूरा लेन-देन इतिहास.
 */
class PassbookActivity : InvListActivity() {

    /**
     * Dark text colour shared by headings, tile labels, entry labels and the page counter.
     */
    private val INK  = 0xFF0F172A.toInt()

    /**
     * Only the JSON objects from the response's "books" array; sel indexes this list.
     */
    private var books: List<JsonObject> = emptyList()
    /**
     * Any value other than "ok" makes draw() show only a lock notice; "login" and "verify" have
     * their own texts and every other value gets the unlinked-email text.
     */
    private var access = "ok"
    /**
     * Index of the book shown; load() resets it to 0 when a reload returns fewer books.
     */
    private var sel = 0
    /**
     * Start and end of the date filter as yyyy-MM-dd strings; blank means no bound on that side.
     * Zero-padded ISO dates sort correctly as plain strings, which the filter relies on.
     */
    private var from = ""
    private var to = ""
    /**
     * Always one of the KINDS keys; "all" turns off the type filter.
     */
    private var kind = "all"
    /**
     * Rows per history page; page is 1-based and is clamped in draw() when the filtered list
     * shrinks.
     */
    private val PAGE = 5
    private var page = 1
    /**
     * The history starts collapsed; while it is false, draw() stops after the header and skips
     * filtering and paging.
     */
    private var histOpen = false
    /**
     * Recreated on every draw(); the pager scrolls to its top so a new page starts at the header.
     */
    private var histHeader: android.widget.LinearLayout? = null

    /**
     * Filter key paired with its Hindi label; list order is the spinner order, so a spinner
     * position maps back through KINDS[pos].
     */
    private val KINDS = listOf(
        "all" to "सभी",
        "deposit" to "जमा",
        "charge" to "खर्च (टिकट)",
        "discount" to "छूट दी गई",
        "refund" to "वापसी",
    )

    /**
     * Converts dp to pixels and truncates, e.g. density 2.75 gives dp(10) = 27.
     */
    private fun dp(v: Int) = (v * resources.displayMetrics.density).toInt()

    /**
     * Rounded background; a stroke colour of 0 means no border, and any border is always 1dp wide.
     */
    private fun round(color: Int, r: Int, stroke: Int = 0): GradientDrawable =
        GradientDrawable().apply {
            cornerRadius = dp(r).toFloat(); setColor(color)
            if (stroke != 0) setStroke(dp(1), stroke)
        }

    /**
     * Two decimals with en-IN grouping and a rupee sign; callers pass amounts that are already
     * positive or carry the sign in a separate prefix.
     */
    private fun formatRupees(v: Double): String =
        "₹" + String.format(java.util.Locale("en", "IN"), "%,.2f", v)

    /**
     * Titles are set before load() so the header is present while the first fetch runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitles("📒 पासबुक / बैलेंस", "टिकट और भुगतान का पूरा हिसाब — सिर्फ़ देखने के लिए")
        load()
    }

    // ── 10-सेकंड ताज़गी पोल ──
    private val poller = android.os.Handler(android.os.Looper.getMainLooper())
    /**
     * Each tick launches pollRevOnce as a coroutine and then schedules itself again, so the loop
     * runs until onStop removes it.
     */
    private val pollTick: Runnable = object : Runnable {
        override fun run() {
            lifecycleScope.launch { pollRevOnce() }
            poller.postDelayed(this, 10_000)
        }
    }
    internal var lastRev = ""

    /**
     * Removing pending callbacks first stops a repeated onStart from running two 10-second loops
     * at once.
     */
    override fun onStart() {
        super.onStart()
        poller.removeCallbacks(pollTick)
        poller.postDelayed(pollTick, 10_000)
    }
    /**
     * Stops the poll while the activity is not visible, so no fetches run in the background.
     */
    override fun onStop() { poller.removeCallbacks(pollTick); super.onStop() }

    /**
     * fetchPassbook runs on Dispatchers.IO and the result is handled back on the main thread. A
     * null result clears the box and shows a retry message. A missing "access" counts as "ok", and
     * any non-object entries in "books" are dropped.
     */
    override fun load() {
        loading(true); message(null)
        lifecycleScope.launch {
            val d = withContext(Dispatchers.IO) { fetchPassbook() }
            loading(false)
            if (d == null) { b.box.removeAllViews(); message("⚠️ पासबुक नहीं आया — इंटरनेट जाँचें और ऊपर ↻ दबाएँ"); return@launch }
            access = d.get("access")?.takeIf { it.isJsonPrimitive }?.asString ?: "ok"
            books = d.get("books")?.takeIf { it.isJsonArray }?.asJsonArray
                ?.mapNotNull { if (it.isJsonObject) it.asJsonObject else null } ?: emptyList()
            // Keeps sel a valid index, so books.getOrNull(sel) in draw() finds the first book
            // instead of nothing after a shrink.
            if (sel >= books.size) sel = 0
            draw()
        }
    }

    // ── रेंडर ──
    private fun s(o: JsonObject?, k: String) = o?.get(k)?.takeIf { it.isJsonPrimitive }?.asString ?: ""
    private fun n(o: JsonObject?, k: String) = o?.get(k)?.takeIf { it.isJsonPrimitive }?.asDouble ?: 0.0

    /**
     * amt is always a non-negative formatted amount; whether money is owed or held is shown by
     * word and the fg/bg colours.
     */
    private data class Bal(val kind: String, val amt: String, val word: String, val long: String, val fg: Int, val bg: Int)
    /**
     * Negative means the customer owes and positive means money held in advance; values within
     * ±0.009 count as settled. For example, -250.0 gives "₹250.00" with the word "बकाया" in red,
     * while 0.004 gives "₹0.00" in green with no word.
     */
    private fun balFor(bal: Double): Bal = when {
        bal < -0.009 -> Bal("due", formatRupees(-bal), "बकाया", "बकाया — आपको देना है", 0xFFB91C1C.toInt(), 0xFFFEF2F2.toInt())
        bal > 0.009 -> Bal("adv", formatRupees(bal), "एडवांस", "एडवांस — आपका जमा पैसा", 0xFF1D4ED8.toInt(), 0xFFEFF6FF.toInt())
        else -> Bal("clr", "₹0.00", "", "हिसाब बराबर", 0xFF15803D.toInt(), 0xFFF0FDF4.toInt())
    }

    /**
     * Clears and rebuilds the whole screen from the current fields; nothing else adds views to
     * b.box, so calling it again never leaves stale rows.
     */
    private fun draw() {
        b.box.removeAllViews()
        // An access notice replaces every other part of the screen, including chips, totals and
        // history.
        if (access != "ok") {
            b.box.addView(android.widget.TextView(this).apply {
                text = when (access) {
                    "login" -> "🔒\n\nपासबुक देखने के लिए लॉगिन करें"
                    "verify" -> "🔐 आपकी ईमेल अभी सत्यापित नहीं है — मेनू → मेरा प्रोफ़ाइल में \"सत्यापित करें\" दबाकर ईमेल पर आया कोड डालें, फिर पासबुक दिखेगा।"
                    else -> "🔒\n\nआपकी ईमेल अभी दुकान के रिकॉर्ड में नहीं जुड़ी है\n\nसुरक्षा के लिए पासबुक सिर्फ़ उसी खाते में दिखता है जिसकी ईमेल दुकान ने आपकी पार्टी में जोड़ी हो। दुकान से अपनी ईमेल जुड़वाएँ।"
                }
                textSize = 15f; gravity = android.view.Gravity.CENTER; setTextColor(0xFF475569.toInt())
                setPadding(dp(8), dp(40), dp(8), dp(16))
                setLineSpacing(0f, 1.25f)
            })
            return
        }
        // Only reached when books is empty, because load() keeps sel in range.
        val t = books.getOrNull(sel) ?: run {
            b.box.addView(android.widget.TextView(this).apply {
                text = "📭\n\nअभी कोई हिसाब नहीं है"; textSize = 15f; gravity = android.view.Gravity.CENTER
                setTextColor(0xFF475569.toInt()); setPadding(0, dp(40), 0, dp(16))
            }); return
        }
        // Chips appear only with two or more books, keyed by index string. Switching books clears
        // the date range, type filter and page, since those belong to the previous book's history.
        if (books.size > 1) setChips(books.mapIndexed { i, x -> i.toString() to (s(x, "party") + " · " + s(x, "code")) }, sel.toString()) {
            sel = it.toIntOrNull() ?: 0; from = ""; to = ""; kind = "all"; page = 1; draw()
        }

        val bb = balFor(n(t, "balance"))
        // हीरो
        b.box.addView(android.widget.LinearLayout(this).apply {
            orientation = android.widget.LinearLayout.HORIZONTAL; gravity = android.view.Gravity.CENTER_VERTICAL
            background = round(0xFFFFFFFF.toInt(), 16, 0xFFE2E8F0.toInt()); setPadding(dp(14), dp(12), dp(12), dp(12))
            addView(android.widget.LinearLayout(context).apply {
                orientation = android.widget.LinearLayout.VERTICAL
                addView(android.widget.TextView(context).apply {
                    text = "👤 " + s(t, "party"); textSize = 16.5f; setTypeface(typeface, android.graphics.Typeface.BOLD); setTextColor(INK)
                })
                val meta = mutableListOf("ग्राहक कोड: " + s(t, "code"))
                if (s(t, "mobile").isNotBlank()) meta += "मोबाइल: " + s(t, "mobile")
                if (s(t, "city").isNotBlank()) meta += "शहर: " + s(t, "city")
                addView(android.widget.TextView(context).apply { text = meta.joinToString("\n"); textSize = 12f; setTextColor(0xFF64748B.toInt()); setPadding(0, dp(3), 0, 0); setLineSpacing(0f, 1.15f) })
            }, android.widget.LinearLayout.LayoutParams(0, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
            addView(android.widget.LinearLayout(context).apply {
                orientation = android.widget.LinearLayout.VERTICAL; gravity = android.view.Gravity.CENTER
                background = round(bb.bg, 12); setPadding(dp(12), dp(8), dp(12), dp(8))
                addView(android.widget.TextView(context).apply { text = "⚖️ " + bb.amt; textSize = 15f; setTypeface(typeface, android.graphics.Typeface.BOLD); setTextColor(bb.fg); gravity = android.view.Gravity.CENTER })
                if (bb.word.isNotBlank()) addView(android.widget.TextView(context).apply { text = bb.word; textSize = 12f; setTypeface(typeface, android.graphics.Typeface.BOLD); setTextColor(bb.fg); gravity = android.view.Gravity.CENTER })
                addView(android.widget.TextView(context).apply { text = "हिसाब शेष"; textSize = 10.5f; setTextColor(0xFF64748B.toInt()); gravity = android.view.Gravity.CENTER })
            })
        }, android.widget.LinearLayout.LayoutParams(-1, -2).apply { bottomMargin = dp(10) })

        // कुल जमा / टिकट / छूट / वापसी
        val tot: JsonObject? = t.get("totals")?.takeIf { it.isJsonObject }?.asJsonObject
        b.box.addView(drawPair(
            drawTile("💰", formatRupees(n(tot, "deposit")), "कुल जमा राशि", "आपने दिया", 0xFF15803D.toInt(), 0xFFF0FDF4.toInt()),
            drawTile("🎫", formatRupees(n(tot, "charge")), "कुल टिकट राशि", "टिकट की कुल कीमत", 0xFFB91C1C.toInt(), 0xFFFEF2F2.toInt()),
        ), android.widget.LinearLayout.LayoutParams(-1, -2).apply { bottomMargin = dp(8) })
        b.box.addView(drawPair(
            drawTile("%", formatRupees(n(tot, "discount")), "कुल छूट / चार्ज रिलीज", "आपको छूट दी गई", 0xFFB45309.toInt(), 0xFFFFFBEB.toInt()),
            drawTile("↩️", formatRupees(n(tot, "refund")), "कुल वापसी", "आपको वापस किया गया", 0xFF1D4ED8.toInt(), 0xFFEFF6FF.toInt()),
        ), android.widget.LinearLayout.LayoutParams(-1, -2).apply { bottomMargin = dp(8) })

        // ── पासबुक = पूरा इतिहास ──
        val totalRows = t.get("rows")?.takeIf { it.isJsonArray }?.asJsonArray?.size() ?: 0
        histHeader = android.widget.LinearLayout(this)
        b.box.addView(histHeader!!.apply {
            orientation = android.widget.LinearLayout.HORIZONTAL; gravity = android.view.Gravity.CENTER_VERTICAL
            // When open the header is filled dark with no border; when closed it is white with a
            // light blue border.
            background = round(if (histOpen) 0xFF1E3A8A.toInt() else 0xFFFFFFFF.toInt(), 14, if (histOpen) 0 else 0xFFBFDBFE.toInt())
            setPadding(dp(14), dp(13), dp(14), dp(13)); elevation = dp(2).toFloat(); isClickable = true
            setOnClickListener { histOpen = !histOpen; draw() }
            addView(android.widget.LinearLayout(context).apply {
                orientation = android.widget.LinearLayout.VERTICAL
                addView(android.widget.TextView(context).apply { text = "📒 पासबुक — पूरा लेन-देन इतिहास"; textSize = 15.5f; setTypeface(typeface, android.graphics.Typeface.BOLD); setTextColor(if (histOpen) 0xFFFFFFFF.toInt() else INK) })
                addView(android.widget.TextView(context).apply { text = if (histOpen) "बंद करने के लिए दबाएँ" else "कुल $totalRows एंट्री — देखने के लिए दबाएँ (तारीख / प्रकार फ़िल्टर अंदर)"; textSize = 11.5f; setTextColor(if (histOpen) 0xFFBFDBFE.toInt() else 0xFF64748B.toInt()); setPadding(0, dp(2), 0, 0) })
            }, android.widget.LinearLayout.LayoutParams(0, -2, 1f))
            addView(android.widget.TextView(context).apply { text = if (histOpen) "▲" else "▼"; textSize = 16f; setTypeface(typeface, android.graphics.Typeface.BOLD); setTextColor(if (histOpen) 0xFFFFFFFF.toInt() else 0xFF1D4ED8.toInt()); setPadding(dp(8), 0, 0, 0) })
        }, android.widget.LinearLayout.LayoutParams(-1, -2).apply { bottomMargin = dp(10) })

        // With the history collapsed, the screen ends with the read-only notice and returns.
        if (!histOpen) {
            b.box.addView(android.widget.TextView(this).apply {
                text = "🔒 यह हिसाब सिर्फ़ देखने के लिए है — कोई गलती लगे तो दुकान से संपर्क करें"; textSize = 12f; setTextColor(0xFF64748B.toInt()); gravity = android.view.Gravity.CENTER; setPadding(dp(6), dp(8), dp(6), 0)
            }); return
        }

        // ── फ़िल्टर बार ──
        val first = s(t, "first"); val today = s(t, "today")
        val f = android.widget.LinearLayout(this).apply {
            orientation = android.widget.LinearLayout.VERTICAL
            background = round(0xFFFFFFFF.toInt(), 14, 0xFFE2E8F0.toInt()); setPadding(dp(10), dp(10), dp(10), dp(10))
        }
        f.addView(android.widget.LinearLayout(this).apply {
            orientation = android.widget.LinearLayout.HORIZONTAL
            // Picking a date goes back to page 1, because the old page number may not exist in the
            // new result.
            addView(dateBtn("से", from.ifBlank { first }, first, today) { from = it; page = 1; draw() }, android.widget.LinearLayout.LayoutParams(0, -2, 1f).apply { marginEnd = dp(8) })
            addView(dateBtn("तक", to.ifBlank { today }, first, today) { to = it; page = 1; draw() }, android.widget.LinearLayout.LayoutParams(0, -2, 1f))
        })
        f.addView(android.widget.LinearLayout(this).apply {
            orientation = android.widget.LinearLayout.HORIZONTAL; gravity = android.view.Gravity.CENTER_VERTICAL; setPadding(0, dp(8), 0, 0)
            val sp = android.widget.Spinner(this@PassbookActivity).apply {
                adapter = android.widget.ArrayAdapter(this@PassbookActivity, android.R.layout.simple_spinner_dropdown_item, KINDS.map { "प्रकार: " + it.second })
                // An unknown kind falls back to position 0 ("all"). Passing false sets the
                // selection without animation.
                setSelection(KINDS.indexOfFirst { it.first == kind }.coerceAtLeast(0), false)
                background = round(0xFFF8FAFC.toInt(), 10, 0xFFCBD5E1.toInt())
                onItemSelectedListener = object : android.widget.AdapterView.OnItemSelectedListener {
                    // The it != kind check ignores the callback for the position that is already
                    // selected, so the first callback after layout does not cause a redraw loop.
                    // draw() is posted because it would otherwise remove this spinner from inside
                    // its own callback.
                    override fun onItemSelected(p: android.widget.AdapterView<*>?, v: android.view.View?, pos: Int, id: Long) { KINDS[pos].first.let { if (it != kind) { kind = it; page = 1; b.box.post { draw() } } } }
                    override fun onNothingSelected(p: android.widget.AdapterView<*>?) {}
                }
            }
            addView(sp, android.widget.LinearLayout.LayoutParams(0, -2, 1f).apply { marginEnd = dp(8) })
            addView(android.widget.TextView(context).apply { text = "↺ रीसेट"; textSize = 13f; setTypeface(typeface, android.graphics.Typeface.BOLD); setTextColor(0xFF334155.toInt()); background = round(0xFFF1F5F9.toInt(), 10); setPadding(dp(12), dp(9), dp(12), dp(9))
                setOnClickListener { from = ""; to = ""; kind = "all"; page = 1; draw() } })
        })
        b.box.addView(f, android.widget.LinearLayout.LayoutParams(-1, -2).apply { bottomMargin = dp(12) })

        // फ़िल्टर लागू करें (उल्टी तारीखें हों तो अदला-बदली)
        val f0 = if (from.isNotBlank() && to.isNotBlank() && from > to) to else from
        val t0 = if (from.isNotBlank() && to.isNotBlank() && from > to) from else to
        val all = t.get("rows")?.takeIf { it.isJsonArray }?.asJsonArray?.mapNotNull { if (it.isJsonObject) it.asJsonObject else null } ?: emptyList()
        // A row with a blank "iso" fails any set start bound ("" sorts before every date) but
        // passes an end-only bound. The "deposit" filter also matches "agent_owe" rows.
        val rows = all.filter { r ->
            val dd = s(r, "iso"); val k = s(r, "kind")
            ((f0.isBlank() || dd >= f0) && (t0.isBlank() || dd <= t0)) &&
                (if (kind == "all") true else if (kind == "deposit") (k == "deposit" || k == "agent_owe") else k == kind)
        }
        if (rows.isEmpty()) b.box.addView(android.widget.TextView(this).apply {
            text = "इस अवधि / प्रकार में कोई लेन-देन नहीं"; textSize = 13.5f; gravity = android.view.Gravity.CENTER
            setTextColor(0xFF64748B.toInt()); background = round(0xFFFFFFFF.toInt(), 12, 0xFFE2E8F0.toInt()); setPadding(dp(10), dp(24), dp(10), dp(24))
        })
        else {
            // Ceiling division, e.g. 12 rows give (12+4)/5 = 3 pages. rows is non-empty here, so
            // pages is at least 1 and the clamp keeps page within 1..pages.
            val pages = (rows.size + PAGE - 1) / PAGE; if (page > pages) page = pages
            // For page 3 of 12 rows this takes indices 10 to 11, and minOf stops the last page at
            // the list end.
            rows.subList((page - 1) * PAGE, minOf(page * PAGE, rows.size)).forEach {
                b.box.addView(entry(it), android.widget.LinearLayout.LayoutParams(-1, -2).apply { bottomMargin = dp(8) })
            }
            // फ़िल्टरित सूची का सारांश
            var dep = 0.0; var chg = 0.0; var dis = 0.0; var ref = 0.0
            rows.forEach { r -> val am = n(r, "amount")
                when (s(r, "kind")) { "deposit", "agent_owe" -> dep += am; "charge" -> chg += am; "refund" -> ref += am; "discount" -> dis += am }
            }
            b.box.addView(android.widget.TextView(this).apply {
                // The range shows 1-based positions, e.g. "11–12 / कुल 12" on page 3; discount and
                // refund appear only when positive.
                text = "${(page - 1) * PAGE + 1}–${minOf(page * PAGE, rows.size)} / कुल ${rows.size} एंट्री\nइस सूची में: जमा ${formatRupees(dep)} · खर्च ${formatRupees(chg)}" +
                    (if (dis > 0) " · छूट ${formatRupees(dis)}" else "") + (if (ref > 0) " · वापसी ${formatRupees(ref)}" else "")
                textSize = 12f; setTextColor(0xFF475569.toInt()); gravity = android.view.Gravity.CENTER; setPadding(0, dp(4), 0, dp(6)); setLineSpacing(0f, 1.2f)
            })
            if (pages > 1) b.box.addView(android.widget.LinearLayout(this).apply {
                orientation = android.widget.LinearLayout.HORIZONTAL; gravity = android.view.Gravity.CENTER_VERTICAL
                // Builds one pager button; a disabled one is grey and its click does nothing, so
                // page never goes below 1 or above pages.
                fun pb(label: String, on: Boolean, go: () -> Unit) = android.widget.TextView(context).apply {
                    text = label; textSize = 13.5f; setTypeface(typeface, android.graphics.Typeface.BOLD); gravity = android.view.Gravity.CENTER
                    setTextColor(if (on) 0xFF1D4ED8.toInt() else 0xFF94A3B8.toInt())
                    background = round(if (on) 0xFFEFF6FF.toInt() else 0xFFF1F5F9.toInt(), 10); setPadding(dp(8), dp(10), dp(8), dp(10))
                    // The scroll is posted so it runs after the redraw has laid out the views. It
                    // goes to the history header's offset inside the scroll view, and does nothing
                    // if b.box is not two levels inside a NestedScrollView.
                    setOnClickListener { if (on) { go(); draw(); b.box.post { (b.box.parent?.parent as? androidx.core.widget.NestedScrollView)?.smoothScrollTo(0, b.box.top + (histHeader?.top ?: 0)) } } }
                }
                addView(pb("‹ पिछला", page > 1) { page -= 1 }, android.widget.LinearLayout.LayoutParams(0, -2, 1f))
                addView(android.widget.TextView(context).apply { text = "पेज $page / $pages"; textSize = 13f; setTypeface(typeface, android.graphics.Typeface.BOLD); setTextColor(INK); gravity = android.view.Gravity.CENTER }, android.widget.LinearLayout.LayoutParams(0, -2, 1f))
                addView(pb("अगला ›", page < pages) { page += 1 }, android.widget.LinearLayout.LayoutParams(0, -2, 1f))
            }, android.widget.LinearLayout.LayoutParams(-1, -2).apply { bottomMargin = dp(8) })
        }
        // This read-only footer is shown both when the list is empty and after the pager.
        b.box.addView(android.widget.TextView(this).apply {
            text = "🔒 यह हिसाब सिर्फ़ देखने के लिए है — कोई गलती लगे तो दुकान से संपर्क करें"; textSize = 12f; setTextColor(0xFF64748B.toInt()); gravity = android.view.Gravity.CENTER; setPadding(dp(6), dp(8), dp(6), 0)
        })
    }

    // ── सहायक कार्ड/टाइल बिल्डर ──
    private fun drawTile(ic: String, v: String, lbl: String, sub: String, fg: Int, bg: Int) = android.widget.LinearLayout(this).apply {
        orientation = android.widget.LinearLayout.VERTICAL; background = round(bg, 14); setPadding(dp(12), dp(10), dp(12), dp(10))
        addView(android.widget.TextView(context).apply { text = "$ic  $v"; textSize = 15f; setTypeface(typeface, android.graphics.Typeface.BOLD); setTextColor(fg); maxLines = 1 })
        addView(android.widget.TextView(context).apply { text = lbl; textSize = 12.5f; setTypeface(typeface, android.graphics.Typeface.BOLD); setTextColor(INK) })
        addView(android.widget.TextView(context).apply { text = sub; textSize = 11f; setTextColor(0xFF64748B.toInt()) })
    }
    /**
     * Puts two views side by side at equal weight with an 8dp gap after the first.
     */
    private fun drawPair(a: android.view.View, c: android.view.View) = android.widget.LinearLayout(this).apply {
        orientation = android.widget.LinearLayout.HORIZONTAL
        addView(a, android.widget.LinearLayout.LayoutParams(0, -2, 1f).apply { marginEnd = dp(8) })
        addView(c, android.widget.LinearLayout.LayoutParams(0, -2, 1f))
    }
    /**
     * Builds one history row: number, type badge, label and date/time on the left, and the signed
     * amount and running balance on the right. Kinds not listed get a grey "—" badge.
     */
    private fun entry(r: JsonObject): android.widget.LinearLayout {
        val k = s(r, "kind")
        val (lbl, fg, bg) = when (k) {
            "charge" -> Triple("खर्च", 0xFFB91C1C.toInt(), 0xFFFEE2E2.toInt()); "refund" -> Triple("वापसी", 0xFF1D4ED8.toInt(), 0xFFDBEAFE.toInt())
            "discount" -> Triple("छूट दी गई", 0xFFB45309.toInt(), 0xFFFEF3C7.toInt()); "deposit" -> Triple("जमा", 0xFF15803D.toInt(), 0xFFDCFCE7.toInt())
            "agent_owe" -> Triple("एजेंट टिकट", 0xFF7C3AED.toInt(), 0xFFEDE9FE.toInt())
            else -> Triple("—", 0xFF475569.toInt(), 0xFFF1F5F9.toInt())
        }
        // charge and refund get a minus sign and every other kind gets plus; the amount itself is
        // formatted exactly as the server gives it.
        val minus = k == "charge" || k == "refund"
        // Each row's "balance" is the account balance after that entry, shown with the same
        // due/advance/settled rules as the card at the top.
        val bb = balFor(n(r, "balance"))
        return android.widget.LinearLayout(this).apply {
            orientation = android.widget.LinearLayout.HORIZONTAL; background = round(0xFFFFFFFF.toInt(), 12, 0xFFE2E8F0.toInt()); setPadding(dp(12), dp(10), dp(12), dp(10))
            addView(android.widget.LinearLayout(context).apply {
                orientation = android.widget.LinearLayout.VERTICAL
                addView(android.widget.LinearLayout(context).apply {
                    orientation = android.widget.LinearLayout.HORIZONTAL; gravity = android.view.Gravity.CENTER_VERTICAL
                    addView(android.widget.TextView(context).apply { text = "#" + s(r, "n"); textSize = 11f; setTextColor(0xFF94A3B8.toInt()); setPadding(0, 0, dp(6), 0) })
                    addView(android.widget.TextView(context).apply { text = lbl; textSize = 11f; setTypeface(typeface, android.graphics.Typeface.BOLD); setTextColor(fg); background = round(bg, 8); setPadding(dp(7), dp(2), dp(7), dp(2)) })
                })
                addView(android.widget.TextView(context).apply { text = s(r, "label"); textSize = 13.5f; setTextColor(INK); setPadding(0, dp(4), 0, 0) })
                addView(android.widget.TextView(context).apply { text = "📅 " + s(r, "date") + " · " + s(r, "time"); textSize = 11.5f; setTextColor(0xFF64748B.toInt()); setPadding(0, dp(2), 0, 0) })
            }, android.widget.LinearLayout.LayoutParams(0, -2, 1f))
            addView(android.widget.LinearLayout(context).apply {
                orientation = android.widget.LinearLayout.VERTICAL; gravity = android.view.Gravity.END
                addView(android.widget.TextView(context).apply { text = (if (minus) "− " else "+ ") + formatRupees(n(r, "amount")); textSize = 14.5f; setTypeface(typeface, android.graphics.Typeface.BOLD); setTextColor(fg); gravity = android.view.Gravity.END })
                addView(android.widget.TextView(context).apply { text = "शेष: " + bb.amt + (if (bb.word.isNotBlank()) " " + bb.word else ""); textSize = 11.5f; setTypeface(typeface, android.graphics.Typeface.BOLD); setTextColor(bb.fg); gravity = android.view.Gravity.END; setPadding(0, dp(3), 0, 0) })
            }, android.widget.LinearLayout.LayoutParams(-2, -2).apply { marginStart = dp(8) })
        }
    }
    /**
     * A button showing the current date; on click it opens a DatePickerDialog limited to min..max
     * and passes the chosen yyyy-MM-dd string to pick.
     */
    private fun dateBtn(lbl: String, cur: String, min: String, max: String, pick: (String) -> Unit): android.view.View =
        android.widget.TextView(this).apply {
            text = "📅 $lbl: " + TicketCardUi.prettyDate(cur); textSize = 13f; setTypeface(typeface, android.graphics.Typeface.BOLD); setTextColor(0xFF1D4ED8.toInt())
            gravity = android.view.Gravity.CENTER; maxLines = 1; background = round(0xFFEFF6FF.toInt(), 10, 0xFFBFDBFE.toInt()); setPadding(dp(6), dp(10), dp(6), dp(10))
            setOnClickListener {
                val c = java.util.Calendar.getInstance()
                // If cur cannot be parsed, the calendar keeps the current time and the dialog
                // opens on today.
                runCatching { java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).parse(cur)?.let { c.time = it } }
                // Calendar months start at 0, so 1 is added; a month index of 0 becomes "01".
                // Padding keeps the result in the same sortable form the filter compares.
                val dlg = android.app.DatePickerDialog(this@PassbookActivity, { _, y, m, d -> pick(String.format(java.util.Locale.US, "%04d-%02d-%02d", y, m + 1, d)) },
                    c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH), c.get(java.util.Calendar.DAY_OF_MONTH))
                fun ms(x: String) = runCatching { java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).parse(x)?.time }.getOrNull()
                // अधिकतम तारीख उस दिन के अंत तक
                ms(min)?.let { dlg.datePicker.minDate = it }; ms(max)?.let { dlg.datePicker.maxDate = it + 86399000 }
                dlg.show()
            }
        }
}
