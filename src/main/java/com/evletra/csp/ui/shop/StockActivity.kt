/*
 * Shows the product inventory as a stock screen that can be filtered and searched. load waits for
 * InvRepo.boot, then fetches products once and keeps the active ones in items. drawBars builds the
 * tab and chip selectors, and draw renders the filtered, sorted and paged rows. The shared fields
 * tab, filter, q and shown drive both methods, and every selector or search callback resets shown
 * to one page before redrawing. Tapping a row opens the details dialog, and cost figures appear
 * only when InvRepo.isOwner is true.
 */
package com.evletra.csp.ui.shop

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.gson.JsonObject
import com.evletra.csp.Formats
import com.evletra.csp.R
import com.evletra.csp.data.InvRepo
import com.evletra.csp.data.arr
import com.evletra.csp.data.int
import com.evletra.csp.data.num
import com.evletra.csp.data.str
import java.util.Locale
import kotlinx.coroutines.launch

/**
 * 📦 Stock:
 *  टैब (सभी/📦 प्रोडक्ट/💌 कार्ड) → फ़िल्टर chips (Low/Out/Category) → search →
 *  आइटम row (thumb + नाम + stock + [owner] लागत)। Low = stock<=reorder_level।
 */
class StockActivity : InvListActivity() {

    /**
     * PAGE is the number of rows per page; shown starts at this value and grows by it on each
     * "show more" tap.
     */
    companion object { private const val PAGE = 50 }

    /**
     * items holds the active products from the last successful load, and every count and list on
     * screen is derived from it.
     */
    private var items: List<JsonObject> = emptyList()
    private var tab = "product"        // all | product | card
    private var filter = "all"         // all | low | out | cat:<name>
    private var q = ""
    /**
     * shown caps how many rows are drawn, and it is reset to PAGE whenever the tab, filter or
     * query changes so a new result starts at the first page.
     */
    private var shown = PAGE

    override val useShell = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitles("📦 स्टॉक", "")
        // Intent extras can preselect the tab and filter, for example "card" and "low". A tab
        // value other than product or card falls to the else branch of inTab and shows everything.
        intent.getStringExtra("tab")?.let { tab = it }
        intent.getStringExtra("filter")?.let { filter = it }
        // The query is lowercased once here, and draw compares it against lowercased fields, so
        // the search ignores case.
        enableSearch("नाम, Brand, Model, SKU या Barcode…") { q = it.lowercase(); shown = PAGE; draw() }
        load()
    }

    /**
     * A product counts as a card only when cardCatId is positive; otherwise every product is
     * treated as a non-card and the card tab stays empty.
     */
    private fun isCard(p: JsonObject) = InvRepo.cardCatId > 0 && p.int("category_id") == InvRepo.cardCatId
    private fun stock(p: JsonObject) = p.num("current_stock")
    private fun isOut(p: JsonObject) = stock(p) <= 0.0
    /**
     * Low excludes items that are out of stock, and the comparison is inclusive. For example,
     * stock 5 with reorder level 5 is low, while stock 0 is out and not low.
     */
    private fun isLow(p: JsonObject) = !isOut(p) && stock(p) <= p.num("reorder_level")
    private fun inTab(p: JsonObject) = when (tab) {
        "product" -> !isCard(p)
        "card" -> isCard(p)
        else -> true
    }

    private fun drawBars() {
        // Tab counts cover all items, regardless of the current filter or search.
        val nProd = items.count { !isCard(it) }
        val nCard = items.count { isCard(it) }
        // Choosing a tab resets the filter to all, because category chips differ between tabs.
        // drawBars is rerun so the chip counts follow the new tab.
        setTabs(
            listOf("all" to "सभी (${items.size})", "product" to "📦 प्रोडक्ट ($nProd)", "card" to "💌 कार्ड ($nCard)"),
            tab,
        ) { tab = it; filter = "all"; shown = PAGE; drawBars(); draw() }

        // Chip counts use only the items in the current tab and ignore the search query.
        val base = items.filter { inTab(it) }
        val chips = mutableListOf<Pair<String, String>>()
        chips.add("all" to "सभी")
        chips.add("low" to "⚠️ कम ${base.count { isLow(it) }}")
        chips.add("out" to "🚫 खत्म ${base.count { isOut(it) }}")
        // Category chips are skipped on the card tab. Blank names are dropped, duplicates are
        // merged and the rest are sorted, with keys of the form "cat:<name>" that draw matches
        // after stripping the prefix.
        if (tab != "card") {
            base.map { it.str("category_name") }.filter { it.isNotBlank() }.distinct().sorted()
                .forEach { chips.add("cat:$it" to it) }
        }
        setChips(chips, filter) { filter = it; shown = PAGE; drawBars(); draw() }
    }

    override fun load() {
        loading(true); message(null)
        lifecycleScope.launch {
            // get_products runs only after boot succeeds. On failure the list is cleared and the
            // error message is shown instead.
            InvRepo.boot().onFailure {
                loading(false); b.box.removeAllViews(); message("⚠️ ${it.message}"); return@launch
            }
            InvRepo.call("get_products").onSuccess { d ->
                loading(false)
                // A product is excluded only when is_active is exactly "0"; any other value keeps
                // it.
                items = d.arr("products").filter { it.str("is_active") != "0" }
                drawBars(); draw()
            }.onFailure { loading(false); b.box.removeAllViews(); message("⚠️ ${it.message}") }
        }
    }

    private fun draw() {
        b.box.removeAllViews()
        // Tab, filter and search must all match. The search is a substring test across five
        // fields.
        var list = items.filter { p ->
            inTab(p)
            && when {
                filter == "low" -> isLow(p)
                filter == "out" -> isOut(p)
                filter.startsWith("cat:") -> p.str("category_name") == filter.removePrefix("cat:")
                else -> true
            }
            && (q.isBlank() || listOf("name", "brand", "model", "sku", "barcode")
                .any { p.str(it).lowercase().contains(q) })
        }
        // Low and out lists are sorted by ascending stock so the emptiest items come first; other
        // lists are sorted by name, ignoring case.
        list = if (filter == "low" || filter == "out") list.sortedBy { stock(it) }
               else list.sortedBy { it.str("name").lowercase() }

        // सारांश
        var tot = 0.0; var value = 0.0
        // Negative stock is clamped to zero so it adds nothing to the totals. For example, stocks
        // 4 and -2 at purchase price 10 give 4 pieces and a value of 40.
        list.forEach { val s = stock(it).coerceAtLeast(0.0); tot += s; value += s * it.num("purchase_price") }
        // The summary covers the whole filtered list, not just the rows drawn on the current page.
        var sub = "${list.size} आइटम  ·  कुल ${fmt(tot)} पीस"
        if (InvRepo.isOwner) sub += "  ·  लागत ${Formats.money(value)}"
        b.tvSub.text = sub

        // The summary is set before this check, so an empty result still reads 0 items.
        if (list.isEmpty()) { message("कुछ नहीं मिला"); return }
        message(null)
        list.take(shown).forEach { b.box.addView(itemRow(it)) }
        // With 120 matches and shown at 50, the screen shows 50 rows and a button reading 70
        // remaining. After two taps it shows 100 rows with 20 remaining, and the third tap shows
        // all rows with no button.
        if (list.size > shown) b.box.addView(
            InvUi.btn(this, "⬇️ और दिखाएँ (${list.size - shown} बाकी)", 0xFFEEF2FF.toInt(), 0xFF4338CA.toInt()) {
                shown += PAGE; draw()
            }.apply { layoutParams = LinearLayout.LayoutParams(-1, -2) }
        )
    }

    private fun itemRow(p: JsonObject): View {
        val row = InvUi.card(this).apply {
            orientation = LinearLayout.HORIZONTAL; gravity = Gravity.CENTER_VERTICAL
            isClickable = true; isFocusable = true
            setOnClickListener { details(p) }
        }
        val card = isCard(p)
        // When the image URL is blank, an emoji icon replaces the image.
        row.addView(thumb(p.str("image_url"), if (card) "💌" else "📦"))

        val mid = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        mid.addView(InvUi.text(this, p.str("name"), 13.5f, true, maxLines = 2))
        val meta = listOf(p.str("brand"), p.str("model")).filter { it.isNotBlank() }.joinToString(" · ")
        val cat = p.str("category_name")
        val line2 = listOf(meta, cat).filter { it.isNotBlank() }.joinToString("  ·  ")
        if (line2.isNotBlank()) mid.addView(InvUi.text(this, line2, 11.5f, color = R.color.muted, maxLines = 1))
        mid.addView(InvUi.text(this,
            "बिक्री दाम ${Formats.money(p.num("selling_price"))}" +
            if (p.int("has_serial") == 1) "   📱 IMEI" else "", 12f, color = R.color.muted))
        // Width 0 with weight 1 lets the middle column take the leftover space, which pushes the
        // stock badge to the right edge.
        row.addView(mid, LinearLayout.LayoutParams(0, -2, 1f).apply {
            marginStart = InvUi.dp(this@StockActivity, 10); marginEnd = InvUi.dp(this@StockActivity, 8)
        })

        // Stock badge (रंग + टेक्स्ट)
        val st = stock(p)
        // Out is checked before low, so a zero-stock item always shows red with the out label.
        val (col, lab) = when {
            isOut(p) -> 0xFFB91C1C.toInt() to "खत्म"
            isLow(p) -> 0xFFC2410C.toInt() to "कम"
            else -> 0xFF15803D.toInt() to "स्टॉक"
        }
        val right = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL; gravity = Gravity.END
        }
        right.addView(TextView(this).apply {
            text = fmt(st); textSize = 18f; setTextColor(col); setTypeface(typeface, android.graphics.Typeface.BOLD)
            gravity = Gravity.END
        })
        right.addView(InvUi.text(this, "$lab${if (p.str("unit").isNotBlank()) " · ${p.str("unit")}" else ""}", 11f, color = R.color.muted))
        row.addView(right)
        return row
    }

    private fun thumb(url: String, icon: String): View {
        val s = InvUi.dp(this, 52)
        return if (url.isNotBlank()) ImageView(this).apply {
            layoutParams = LinearLayout.LayoutParams(s, s)
            scaleType = ImageView.ScaleType.CENTER_CROP
            setBackgroundResource(R.drawable.bg_card_soft_blue); clipToOutline = true
            // DiskCacheStrategy.ALL tells Glide to keep both the source and the transformed image
            // on disk.
            Glide.with(this@StockActivity).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).into(this)
        } else TextView(this).apply {
            layoutParams = LinearLayout.LayoutParams(s, s)
            text = icon; textSize = 22f; gravity = Gravity.CENTER
            setBackgroundResource(R.drawable.bg_card_soft_blue)
        }
    }

    /** आइटम की पूरी जानकारी */
    private fun details(p: JsonObject) {
        val lines = ArrayList<String>()
        // add skips null, blank, "0" and "0.00" values, so a reorder level of 0 is omitted. Stock
        // and selling price go through lines.add directly and always appear.
        fun add(k: String, v: String?) { if (!v.isNullOrBlank() && v != "0" && v != "0.00") lines.add("$k:  $v") }
        add("कैटेगरी", p.str("category_name"))
        add("Brand", p.str("brand")); add("Model", p.str("model"))
        add("SKU", p.str("sku")); add("Barcode", p.str("barcode"))
        lines.add("स्टॉक:  ${fmt(stock(p))}${p.str("unit").let { if (it.isBlank()) "" else " $it" }}")
        add("Reorder Level", fmt(p.num("reorder_level")))
        lines.add("बिक्री दाम:  ${Formats.money(p.num("selling_price"))}")
        // MRP is listed only when it is positive.
        if (p.num("mrp") > 0) lines.add("MRP:  ${Formats.money(p.num("mrp"))}")
        if (InvRepo.isOwner) {
            lines.add("ख\u093cरीद दाम:  ${Formats.money(p.num("purchase_price"))}")
            lines.add("स्टॉक की लागत:  ${Formats.money(stock(p).coerceAtLeast(0.0) * p.num("purchase_price"))}")
        }
        // A GST that is not positive passes an empty string, so add drops the line.
        add("GST", if (p.num("gst") > 0) "${fmt(p.num("gst"))}%" else "")
        add("Warranty", p.str("warranty"))
        if (p.int("has_serial") == 1) lines.add("📱 IMEI / Serial वाला प्रोडक्ट")
        AlertDialog.Builder(this).setTitle(p.str("name"))
            .setMessage(lines.joinToString("\n"))
            .setPositiveButton("ठीक है", null).show()
    }

    /**
     * Whole numbers print without decimals and other values with two, for example 12.0 as "12" and
     * 2.5 as "2.50". Locale.US keeps the dot as the decimal separator.
     */
    private fun fmt(v: Double) = if (v == Math.floor(v)) v.toLong().toString() else String.format(Locale.US, "%.2f", v)
}
