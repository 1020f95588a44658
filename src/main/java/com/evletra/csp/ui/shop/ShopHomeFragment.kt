/*
 * Builds the shop home dashboard entirely in code: date-range chips, a quick-action grid with
 * count dots, and a scrolling body of stat tiles, cash figures, pending-work tiles, warranty tiles
 * and short sale and low-stock lists. Choosing a chip or pulling to refresh goes through load(),
 * which turns the selected range into a start and end date, cancels any earlier job and hands the
 * dates to loadShopHome in the view's lifecycle scope. render, showError and showDots are public
 * so that code outside this class can push results back in. The binding exists only between
 * onCreateView and onDestroyView, so load and showError return early once it is null. drawQuick
 * must run before showDots, because showDots can only update the dot views that drawQuick
 * registers.
 */
package com.evletra.csp.ui.shop

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.gson.JsonObject
import com.evletra.csp.Formats
import com.evletra.csp.R
import com.evletra.csp.data.arr
import com.evletra.csp.data.bool
import com.evletra.csp.data.int
import com.evletra.csp.data.num
import com.evletra.csp.data.obj
import com.evletra.csp.data.str
import com.evletra.csp.databinding.FragmentShopHomeBinding
import com.evletra.csp.ui.ShopActivity
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Shop ka Home screen.
 * Order (top से): 🕒 Date-range filter · ⚡ Quick Actions · 📊 period आँकड़े ·
 * 💳 Cash & Balance · ⏳ पेंडिंग काम · 🛡️ Warranty · 🧾 हाल की बिक्री · ⚠️ कम स्टॉक.
 * सब कुछ एक बार में (flat). swipe-to-refresh. ऑर्डर अलग-अलग नहीं,
 * सिर्फ़ pending count वाले quick-action बटन में.
 *
 * Owner = पूरे व्यापार आँकड़े; Salesman = सीमित आँकड़े.
 */
class ShopHomeFragment : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView; ui throws if it is read outside that
     * window, so any asynchronous caller has to check binding for null first.
     */
    internal var binding: FragmentShopHomeBinding? = null
    internal val ui get() = binding!!

    /**
     * Locale.US keeps the formatted dates in ASCII digits whatever the device locale is.
     */
    private val ymd = SimpleDateFormat("yyyy-MM-dd", Locale.US)
    /**
     * The list order is the chip order; the keys are what rangeDates matches on, and the second
     * element of each pair is the visible label.
     */
    private val ranges = listOf("today" to "आज", "yesterday" to "कल",
        "week" to "यह सप्ताह", "month" to "यह महीना")
    /**
     * Holds the selected range key; it starts at "today" and changes only through a chip click.
     */
    private var range = "today"
    /**
     * Kept so a new load can cancel the one still running.
     */
    private var loadJob: Job? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        binding = FragmentShopHomeBinding.inflate(inflater, container, false)
        return ui.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ui.swipe.setColorSchemeResources(R.color.raj_blue)
        // A pull-to-refresh passes forceBoot = true, while the first load and chip changes use the
        // default of false.
        ui.swipe.setOnRefreshListener { load(forceBoot = true) }
        // The quick grid is drawn before the first load so the dot views exist before any counts
        // arrive.
        drawChips(); drawQuick(); load()
    }

    override fun onDestroyView() { super.onDestroyView(); binding = null }

    // ── Date-range chips ─────────────────────────────────────────────
    private fun drawChips() {
        // drawChips runs again on every chip change to restyle the selection, so the old chips are
        // removed first.
        ui.chips.removeAllViews()
        for ((key, label) in ranges) {
            val on = key == range
            val tv = TextView(requireContext()).apply {
                text = label
                textSize = 12.5f
                setTypeface(typeface, Typeface.BOLD)
                setPadding(dp(13), dp(6), dp(13), dp(6))
                setBackgroundResource(
                    if (on) R.drawable.bg_lic_chip_on else R.drawable.bg_chip_gray_plain
                )
                setTextColor(color(if (on) R.color.white else R.color.muted))
                // Clicking the chip that is already selected does nothing; otherwise the chips are
                // redrawn and the data is reloaded for the new range.
                setOnClickListener { if (range != key) { range = key; drawChips(); load() } }
            }
            ui.chips.addView(tv, LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply { marginEnd = dp(6) })
        }
    }

    /**
     * Returns an inclusive yyyy-MM-dd start/end pair; the end is today except for "yesterday",
     * where both ends are the same day, and any unknown key falls back to today only.
     */
    private fun rangeDates(): Pair<String, String> {
        val cal = Calendar.getInstance()
        val today = ymd.format(cal.time)
        return when (range) {
            "yesterday" -> { cal.add(Calendar.DATE, -1); val y = ymd.format(cal.time); y to y }
            "week" -> {
                val dow = cal.get(Calendar.DAY_OF_WEEK) // Sun=1..Sat=7
                // Shifts back to Monday: Sunday (1) gives -(6%7) = -6, Monday (2) gives 0 and
                // Saturday (7) gives -(12%7) = -5, so the week runs from Monday to today.
                val mondayOffset = -((dow + 5) % 7)
                cal.add(Calendar.DATE, mondayOffset)
                ymd.format(cal.time) to today
            }
            "month" -> {
                // Moves the calendar to the first day of the current month and keeps today as the
                // end date.
                cal.set(Calendar.DAY_OF_MONTH, 1)
                ymd.format(cal.time) to today
            }
            else -> today to today
        }
    }

    /**
     * Falls back to the label of the "today" entry if range somehow holds a key that is not in
     * ranges.
     */
    private fun rangeLabel(): String = ranges.find { it.first == range }?.second ?: "आज"

    // ── Quick Actions ────────────────────────────────────────────────
    private fun drawQuick() {
        // Eight actions in four columns make two full rows.
        val box = ui.quick
        box.removeAllViews()
        box.addView(title("⚡ Quick Actions", top = 0))
        val acts = listOf(
            Triple("🛒", "ऑनलाइन\nऑर्डर", "online_orders"),
            Triple("💌", "कार्ड\nऑर्डर", "card_orders"),
            Triple("📦", "स्टॉक", "stock"),
            Triple("⚠️", "कम\nस्टॉक", "stock_low"),
            Triple("🧾", "बिल\n(Sales)", "sales_history"),
            Triple("💰", "पेमेंट\nलें", "cust_payment"),
            Triple("➖", "ख़र्च\nजोड़ें", "cash_expense"),
            Triple("💵", "Cash\nLedger", "cash_ledger"),
        )
        // action() re-registers a dot for each keyed action, so clearing first drops TextViews
        // left over from an earlier build of the grid.
        dotViews.clear()
        box.addView(grid(acts.map { (ic, lb, k) ->
            action(ic, lb, k) { open(k) }
        }, 4))
        // जो पहले से cache में है उसका dot तुरंत दिखाओ (load से पहले भी)
        ShopAlerts.last?.let { showDots(it) }
    }

    /** ShopAlerts से मिली counts के हिसाब से quick-action dots दिखाओ/छिपाएँ
     *  + ShopActivity को भी वही counts दो. */
    fun showDots(c: ShopAlerts.Counts) {
        // Counts above 99 show as "99+" (150 → "99+"), zero or negative hides the dot, and a key
        // with no registered dot is skipped through the safe call.
        fun set(k: String, n: Int) = dotViews[k]?.apply {
            text = if (n > 99) "99+" else "$n"
            visibility = if (n > 0) View.VISIBLE else View.GONE
        }
        set("online_orders", c.online)
        set("card_orders", c.card)
        set("stock_low", c.low)
        (activity as? ShopActivity)?.setAlerts(c)
    }

    /** action == "online_orders"/"card_orders"/"stock_low" के लिए 🔴 count-dot रखता है. */
    private val dotViews = mutableMapOf<String, TextView>()

    /**
     * The key defaults to empty, which means the action gets no dot.
     */
    private fun action(icon: String, label: String, key: String = "",
                       onClick: () -> Unit): View {
        val ctx = requireContext()
        val left = LinearLayout(ctx).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            setBackgroundResource(R.drawable.bg_card)
            setPadding(dp(4), dp(8), dp(4), dp(7))
            isClickable = true; isFocusable = true
            setOnClickListener { onClick() }
        }
        // आइकन box (FrameLayout = dot ऊपर-दाएँ तैर सके)
        val iconBox = FrameLayout(ctx).apply {
            addView(TextView(ctx).apply {
                text = icon; textSize = 18f; gravity = Gravity.CENTER
                background = GradientDrawable().apply {
                    shape = GradientDrawable.OVAL; setColor(0xFFEEF2FF.toInt())
                }
            }, FrameLayout.LayoutParams(dp(34), dp(34), Gravity.CENTER))
            // Only these three keys get a red count dot, which starts hidden until showDots sets a
            // positive count.
            if (key == "online_orders" || key == "card_orders" || key == "stock_low") {
                addView(TextView(ctx).apply {
                    textSize = 9f; setTypeface(typeface, Typeface.BOLD)
                    setTextColor(Color.WHITE); gravity = Gravity.CENTER
                    minWidth = dp(16); minHeight = dp(16); setPadding(dp(3), 0, dp(3), 0)
                    background = GradientDrawable().apply {
                        cornerRadius = dp(8).toFloat(); setColor(0xFFDC2626.toInt())
                        setStroke(dp(1), Color.WHITE)
                    }
                    visibility = View.GONE
                }, FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                    Gravity.TOP or Gravity.END))
                // TextView को dot के लिए map में पंजीकृत करो
                dotViews[key] = (getChildAt(childCount - 1) as TextView)
            }
        }
        // A fixed 42×38dp box lets the 34dp icon circle sit centred while the dot overlaps its
        // top-right corner.
        left.addView(iconBox, LinearLayout.LayoutParams(dp(42), dp(38)))
        left.addView(TextView(ctx).apply {
            text = label; textSize = 10.5f; gravity = Gravity.CENTER; maxLines = 2
            setTextColor(color(R.color.ink)); setTypeface(typeface, Typeface.BOLD)
            setPadding(0, dp(4), 0, 0)
        })
        return left
    }

    // ── Load ─────────────────────────────────────────────────────────
    private fun load(forceBoot: Boolean = false) {
        // A load that is requested after the view has been destroyed is ignored.
        if (binding == null) return
        ui.swipe.isRefreshing = true
        ui.txtMsg.visibility = View.GONE
        // The dates are computed here, before launching, so the job uses the range that was
        // selected at the time of the call.
        val (df, dt) = rangeDates()
        // Cancelling the previous job lets only the most recent range's load keep running.
        loadJob?.cancel()
        // Launching in the view lifecycle scope means the job is cancelled automatically when the
        // view is destroyed.
        loadJob = viewLifecycleOwner.lifecycleScope.launch {
            loadShopHome(forceBoot, df, dt)
        }
    }

    /** अगर डेटा नहीं आया — साफ़ list छोड़ो + संदेश. */
    fun showError(msg: String?) {
        // The same guard as in load, because this can be called after the view has gone.
        if (binding == null) return
        ui.swipe.isRefreshing = false
        // Clears stale tiles so an old range's figures are not shown next to the error message.
        ui.box.removeAllViews()
        ui.txtMsg.text = "⚠️ ${msg ?: "डेटा नहीं आया"}\n\nनीचे खींचकर (swipe) दोबारा कोशिश करें।"
        ui.txtMsg.visibility = View.VISIBLE
    }

    /**
     * Owner adds profit, supplier due, stock value, expense, the four-way cash split and the
     * warranty section; a null cash, online or warr object skips or changes only its own section.
     */
    fun render(owner: Boolean, d: JsonObject, cash: JsonObject?, online: JsonObject?, warr: JsonObject?) {
        val st = d.obj("stats")
        val box = ui.box
        box.removeAllViews()
        val per = rangeLabel()

        // ── 📊 period आँकड़े ─────────────────────────────────────────
        box.addView(title("📊 आँकड़े ($per)"))
        // The tile count changes with the role: an owner with cash data gets 9 tiles (three rows
        // of three), and a salesman gets 5 (a second row of two plus one blank filler).
        val stats = mutableListOf<View>()
        stats += stat("🛒 बिक्री", Formats.money(st.num("period_sales")),
            0xFFECFDF5.toInt(), R.color.green) { open("sales_history") }
        if (owner) stats += stat("📈 Profit", Formats.money(st.num("period_profit")),
            0xFFF5F3FF.toInt(), R.color.raj_blue) { open("sales_history") }
        stats += stat("👤 Cust. Due", Formats.money(st.num("cust_due")),
            0xFFFEF2F2.toInt(), R.color.raj_red) { open("cust_payment") }
        // Supp.Due सिर्फ़ Owner (Salesman को नहीं दिखाना)
        if (owner) stats += stat("🏭 Supp. Due", Formats.money(st.num("supp_due")),
            0xFFFFFBEB.toInt(), R.color.ink) { open("parties") }
        // Stock Value सिर्फ़ Owner (Total Products पर निर्भर नहीं)
        if (owner) stats += stat("💎 Stock Value", Formats.money(st.num("stock_value")),
            0xFFEFF6FF.toInt(), R.color.ink) { open("stock") }
        // Total Products = जोड़े गए आइटम + कुल यूनिट — दोनों Owner/Salesman के लिए
        stats += stat("📦 Products", "${st.int("total_products")} · ${fmtQty(st.num("total_qty"))}",
            0xFFEFF6FF.toInt(), R.color.ink) { open("stock") }
        stats += stat("💌 कार्ड ऑर्डर", "${st.int("card_pending")}", 0xFFFDF2F8.toInt(), R.color.ink) { open("card_orders") }
        stats += stat("🎴 कार्ड स्टॉक", fmtQty(st.num("card_stock_qty")), 0xFFFFF7ED.toInt(), R.color.ink) { open("stock_cards") }
        if (owner && cash != null) stats += stat("🧾 आज ख़र्च",
            Formats.money(cash.num("today_expense")), 0xFFFEF2F2.toInt(), R.color.raj_red) { open("cash_ledger") }
        box.addView(grid(stats, 3))

        // A fixed owner-only row of today, week and month profit, shown whichever range is
        // selected.
        if (owner) {
            box.addView(title("📈 Profit"))
            box.addView(grid(listOf(
                stat("आज", Formats.money(st.num("profit_today")), 0xFFF5F3FF.toInt(), R.color.raj_blue) { open("sales_history") },
                stat("इस सप्ताह", Formats.money(st.num("profit_week")), 0xFFF5F3FF.toInt(), R.color.raj_blue) { open("sales_history") },
                stat("इस महीने", Formats.money(st.num("profit_month")), 0xFFF5F3FF.toInt(), R.color.raj_blue) { open("sales_history") },
            ), 3))
        }

        // ── 💳 Cash & Balance ─────────────────────────────────────────
        if (cash != null) {
            box.addView(title("💳 Cash & Balance"))
            if (owner) {
                // Bank and online are reported as a single Bank figure, and Total adds main cash,
                // salesman cash and that figure, e.g. 1000 + 500 + (2000 + 300) = 3800.
                val bank = cash.num("bank") + cash.num("online")
                val bankTotal = cash.num("my_cash") + cash.num("salesmen_cash") + bank
                box.addView(grid(listOf(
                    stat("💵 Main", Formats.money(cash.num("my_cash")), Color.WHITE, R.color.green) { open("cash_ledger") },
                    stat("👥 Salesman", Formats.money(cash.num("salesmen_cash")), Color.WHITE, R.color.ink) { open("cash_ledger") },
                    stat("🏦 Bank", Formats.money(bank), Color.WHITE, R.color.ink) { open("cash_ledger") },
                    stat("Σ Total", Formats.money(bankTotal), 0xFFF5F3FF.toInt(), R.color.raj_blue) { open("cash_ledger") },
                ), 2))
            } else {
                box.addView(grid(listOf(
                    stat("💵 मेरा Cash", Formats.money(cash.num("my_cash")), Color.WHITE, R.color.green) { open("cash_ledger") },
                    stat("🧾 आज का ख़र्च", Formats.money(cash.num("today_expense")), Color.WHITE, R.color.raj_red) { open("cash_ledger") },
                ), 2))
            }
        }

        // ── ⏳ Pending Work ───────────────────────────────────────────
        box.addView(title("⏳ पेंडिंग काम"))
        // -1 marks missing online data, so the tile shows "…" instead of a misleading 0; it is
        // highlighted only when the sum is above zero.
        val onl = online?.let { it.int("product") + it.int("card") } ?: -1
        box.addView(grid(listOf(
            mini("🛒 ऑनलाइन ऑर्डर", if (onl < 0) "…" else "$onl", onl > 0) { open("online_orders") },
            mini("💌 कार्ड ऑर्डर", "${st.int("card_pending")}", false) { open("card_orders") },
            // Stockout + लो स्टॉक — दोनों Owner/Salesman के लिए
            mini("🚫 स्टॉक खत्म", "${st.int("out_stock")}", st.int("out_stock") > 0) { open("stock_out") },
            mini("⚠️ स्टॉक कम", "${st.int("low_stock")}", false) { open("stock_low") },
        ), 2))

        // ── 🛡️ Warranty (Owner) — पेंडिंग + Overdue ─────
        if (owner && warr != null) {
            // The pending tile turns red when any case is 15 or more days old (pending_15), not
            // just when pending is above zero.
            val w = warr.obj("summary")
            box.addView(title("🛡️ Warranty Claims"))
            box.addView(grid(listOf(
                mini("🟡 नए Claim", "${w.int("claims")}", false) { open("warranty") },
                mini("🔴 Supplier के पास", "${w.int("pending")}", w.int("pending_15") > 0) { open("warranty") },
                mini("🟠 Customer Hold", "${w.int("hold")}", false) { open("warranty") },
                mini("🔵 Replace तैयार", "${w.int("received")}", w.int("received") > 0) { open("warranty") },
            ), 2))
            val p15 = w.int("pending_15")
            // The follow-up note appears only when at least one case is that old, and tapping it
            // opens warranty as well.
            if (p15 > 0) box.addView(note("⚠️ $p15 case 15+ दिन से Supplier के पास — follow-up करें", true) { open("warranty") })
        }

        // ── 🧾 हाल की बिक्री ──────────────────────────────────────────
        val recent = d.arr("recent_sales").take(5)
        box.addView(title("🧾 हाल की बिक्री"))
        box.addView(listCard(if (recent.isEmpty())
            listOf(Triple("कोई बिक्री नहीं", "", false))
        else recent.map { s ->
            val due = s.num("due_amount") > 0
            // A blank customer name shows as "Walk-in", and any due_amount above zero appends "
            // Due" and turns the value red.
            Triple("${s.str("invoice_number")} · ${s.str("customer_name").ifBlank { "Walk-in" }}",
                (Formats.money(s.num("total_amount")) + if (due) " Due" else ""), due)
        }) { open("sales_history") })

        // ── ⚠️ कम / खत्म स्टॉक ────────────────────────────────────────
        val low = d.arr("low").take(5)
        box.addView(title("⚠️ कम / खत्म स्टॉक"))
        box.addView(listCard(if (low.isEmpty())
            listOf(Triple("सब ठीक है ✅", "", false))
        else low.map { item ->
            val isCard = item.bool("is_card")
            Triple("${if (isCard) "💌 " else ""}${item.str("name")}",
                fmtQty(item.num("current_stock")), item.num("current_stock") <= 0.0)
        }) { open("stock_low") })
    }

    /**
     * Does nothing if the host activity is not a ShopActivity.
     */
    private fun open(key: String) { (activity as? ShopActivity)?.openInv(key) }

    // ── छोटे UI helpers ──────────────────────────────────────────────
    private fun stat(label: String, value: String, bg: Int, valueCol: Int,
                     onClick: () -> Unit): View {
        // A two-line tile: the muted label above and the bold value in valueCol, both cut to one
        // line with an ellipsis so narrow grid cells do not wrap.
        val ctx = requireContext()
        return LinearLayout(ctx).apply {
            orientation = LinearLayout.VERTICAL
            background = GradientDrawable().apply {
                cornerRadius = dp(10).toFloat(); setColor(bg); setStroke(dp(1), 0xFFE8EDF3.toInt())
            }
            setPadding(dp(8), dp(7), dp(8), dp(7)); isClickable = true; isFocusable = true
            setOnClickListener { onClick() }
            addView(TextView(ctx).apply {
                text = label; textSize = 10.5f; setTextColor(color(R.color.muted))
                maxLines = 1; ellipsize = android.text.TextUtils.TruncateAt.END
            })
            addView(TextView(ctx).apply {
                text = value; textSize = 14f; setTypeface(typeface, Typeface.BOLD)
                setTextColor(color(valueCol)); maxLines = 1
                ellipsize = android.text.TextUtils.TruncateAt.END
            })
        }
    }

    /**
     * Alert switches the tile to a red fill, border and count; otherwise a count of exactly "0" is
     * muted and anything else uses the ink colour.
     */
    private fun mini(label: String, count: String, alert: Boolean, onClick: () -> Unit): View {
        val ctx = requireContext()
        return LinearLayout(ctx).apply {
            orientation = LinearLayout.HORIZONTAL; gravity = Gravity.CENTER_VERTICAL
            background = GradientDrawable().apply {
                cornerRadius = dp(10).toFloat()
                setColor(if (alert) 0xFFFEF2F2.toInt() else Color.WHITE)
                setStroke(dp(1), if (alert) 0xFFFECACA.toInt() else 0xFFE8EDF3.toInt())
            }
            setPadding(dp(9), dp(8), dp(9), dp(8)); isClickable = true; isFocusable = true
            setOnClickListener { onClick() }
            addView(TextView(ctx).apply {
                text = label; textSize = 11.5f; setTextColor(color(R.color.ink)); maxLines = 1
                ellipsize = android.text.TextUtils.TruncateAt.END
            }, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
            addView(TextView(ctx).apply {
                text = count; textSize = 15f; setTypeface(typeface, Typeface.BOLD)
                setTextColor(color(
                    if (alert) R.color.raj_red else if (count == "0") R.color.muted else R.color.ink))
            })
        }
    }

    /**
     * The top padding defaults to 12dp between sections; drawQuick passes 0 because its title
     * comes first in its box.
     */
    private fun title(t: String, top: Int = 12) = TextView(requireContext()).apply {
        text = t; textSize = 13f; setTypeface(typeface, Typeface.BOLD)
        setTextColor(color(R.color.ink)); setPadding(dp(2), dp(top), dp(2), dp(6))
    }

    /**
     * Red is used for warnings; otherwise the text is muted.
     */
    private fun note(t: String, red: Boolean, onClick: () -> Unit) = TextView(requireContext()).apply {
        text = t; textSize = 11.5f; setTypeface(typeface, Typeface.BOLD)
        setTextColor(color(if (red) R.color.raj_red else R.color.muted))
        setPadding(dp(4), dp(6), dp(4), 0); setOnClickListener { onClick() }
    }

    /**
     * Splits the items into rows of cols and fills any short last row with blank Views, so every
     * cell gets an equal 1/cols width; 5 items in 3 columns give rows [3] and [2 + blank].
     */
    private fun grid(items: List<View>, cols: Int): View {
        val ctx = requireContext()
        return LinearLayout(ctx).apply {
            orientation = LinearLayout.VERTICAL
            items.chunked(cols).forEachIndexed { i, row ->
                addView(LinearLayout(ctx).apply {
                    orientation = LinearLayout.HORIZONTAL
                    // कम items वाली row में बाकी जगह खाली View से भरो
                    for (j in 0 until cols) {
                        // Blank fillers keep the real cells from stretching to fill the row.
                        val v = row.getOrNull(j) ?: View(ctx)
                        addView(v, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f)
                            .apply { if (j < cols - 1) marginEnd = dp(6) })
                    }
                }, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                    .apply { if (i > 0) topMargin = dp(6) })
            }
        }
    }

    /** सूची-कार्ड — हर पंक्ति में बाएँ text, दाएँ value (bad हो तो लाल). */
    private fun listCard(rows: List<Triple<String, String, Boolean>>, onClick: () -> Unit): View {
        // The whole card shares a single click target, and each row puts the ellipsized text on
        // the left and a bold value on the right, red when the third element of the triple is
        // true.
        val ctx = requireContext()
        return LinearLayout(ctx).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundResource(R.drawable.bg_card)
            setPadding(dp(10), dp(2), dp(10), dp(2)); isClickable = true; isFocusable = true
            setOnClickListener { onClick() }
            rows.forEachIndexed { i, (left, right, bad) ->
                // बीच की विभाजक रेखा (पहली पंक्ति पर नहीं)
                if (i > 0) addView(View(ctx).apply { setBackgroundColor(0x14000000) },
                    LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1))
                addView(LinearLayout(ctx).apply {
                    orientation = LinearLayout.HORIZONTAL; gravity = Gravity.CENTER_VERTICAL
                    setPadding(0, dp(7), 0, dp(7))
                    addView(TextView(ctx).apply {
                        text = left; textSize = 12.5f; setTextColor(color(R.color.ink))
                        maxLines = 1; ellipsize = android.text.TextUtils.TruncateAt.END
                    }, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
                        .apply { marginEnd = dp(8) })
                    addView(TextView(ctx).apply {
                        text = right; textSize = 12.5f; setTypeface(typeface, Typeface.BOLD)
                        setTextColor(color(if (bad) R.color.raj_red else R.color.ink))
                    })
                })
            }
        }
    }

    /**
     * Whole values print without decimals (5.0 → "5"), and others print with two (2.5 → "2.50").
     */
    private fun fmtQty(v: Double): String =
        if (v == kotlin.math.floor(v)) v.toLong().toString() else String.format(Locale.US, "%.2f", v)

    /**
     * Scales by screen density and truncates, e.g. at density 2.75 dp(6) gives 16.5, which becomes
     * 16px.
     */
    private fun dp(v: Int) = (v * resources.displayMetrics.density).toInt()
    private fun color(c: Int) = ContextCompat.getColor(requireContext(), c)

    private companion object {
        const val GAP = 6
    }
}
