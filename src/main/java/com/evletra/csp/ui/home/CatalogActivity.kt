/*
 * Shows the shop catalog as a screen that filters two item lists, cards and electronics, by a
 * search text and an optional category key, and lays the matches out two per row, PAGE at a time.
 * onCreate reads the tab, category name and query from the intent, draws a placeholder screen and
 * starts load(), whose coroutine fetches CatalogData, resolves the pending category name and any
 * auto tab, then redraws. draw() rebuilds the whole screen and stores the chip row and grid
 * containers in chipsBox and gridBox; drawGrid() refills only those two, so search and chip taps
 * stay light. Every redraw reads the shared tab, cat, query and shown fields, and changing the
 * tab, category or query resets shown to PAGE.
 */
package com.evletra.csp.ui.home

import android.content.Intent
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.lifecycleScope

import com.bumptech.glide.Glide
import com.evletra.csp.R
import com.evletra.csp.ui.shop.InvListActivity

import kotlinx.coroutines.launch

/**
 * Shop catalog: a search box and a two-tab switcher (💌 शादी कार्ड / 🔌 इलेक्ट्रॉनिक)
 * drive one category chip row (All + the active tab's categories) and a
 * two-column item grid underneath, shown PAGE items at a time.
 *
 *   - cross-tab redirect: with tab=auto, if the cards tab has nothing for the
 *     query/category but electronics does, open the electronics tab
 *   - cat arrives as a category NAME: it is matched case-insensitively once
 *     the catalog is loaded
 */
class CatalogActivity : InvListActivity() {
    companion object {
        /**
         * Page size: the grid first shows this many matches, and each "more" tap adds this many
         * again.
         */
        private const val PAGE = 20
    }

    /**
     * Null until the first successful load; while it is null, drawGrid shows a loading or failure
     * message instead of the grid.
     */
    private var data: CatalogData? = null
    /**
     * "auto" lasts only until load() resolves it to cards or elec; draw() maps any other value to
     * shell tab 0.
     */
    private var tab = "cards"            // cards | elec | auto
    private var cat: String? = null      // category KEY selected in the active tab
    private var catName: String? = null  // category NAME to match once loaded
    private var query = ""
    /**
     * Number of matches rendered in the grid; it grows in PAGE steps.
     */
    private var shown = PAGE
    /**
     * Set from the latest load result but read only while data is null, so a failed reload after a
     * good one keeps the old items on screen.
     */
    private var loadFailed = false

    // In-place refs so search/chip changes don't rebuild the whole screen
    private var chipsBox: LinearLayout? = null
    /**
     * Both refs are replaced on every draw(); drawGrid returns early while either is still null.
     */
    private var gridBox: LinearLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing tab defaults to cards; a blank category name counts as absent.
        tab = intent.getStringExtra("tab") ?: "cards"
        // cat arrives as a NAME — the catalog isn't loaded yet, so matching
        // happens in load().
        catName = intent.getStringExtra("cat")?.ifBlank { null }
        query = intent.getStringExtra("q") ?: ""
        b.btnAction.visibility = View.GONE
        setTitles("🛍️ हमारी दुकान", "शादी कार्ड · इलेक्ट्रॉनिक सामान")
        // draw() runs before load() so the search box, tabs and a loading message are on screen
        // while the fetch runs.
        draw()
        load()
    }

    // A new intent may carry a tab and/or a query; honour them.
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        val newTab = intent.getStringExtra("tab")
        // A new tab clears the category because category keys belong to one tab's list.
        if (newTab != null) { tab = newTab; cat = null; shown = PAGE }
        // The current query stays when the new intent carries none.
        intent.getStringExtra("q")?.let { query = it }
        // An auto tab needs the loaded lists to pick a side, so it reloads; otherwise the cached
        // data is redrawn with the new tab and query.
        if (tab == "auto" || data == null) load() else draw()
    }

    override fun onResume() {
        super.onResume()
        // Before the first load completes there is nothing to redraw, and load() draws anyway when
        // it finishes.
        if (data != null) draw()
    }

    override fun load() {
        loading(true)
        lifecycleScope.launch {
            // force is true only when data already exists, that is, on every load after the first
            // successful one.
            val d = Catalog.load(force = data != null)
            loading(false)
            loadFailed = d == null
            if (d != null) {
                data = d
                // Electronics categories are checked first, so a name found in both lists opens
                // the electronics tab. The name is cleared once a load succeeds, so later reloads
                // keep the user's own choice; after a failed load it waits for the next one.
                catName?.let { name ->
                    d.elecCats.firstOrNull { it.name.equals(name, true) }?.let { tab = "elec"; cat = it.key }
                        ?: d.cardCats.firstOrNull { it.name.equals(name, true) }?.let { tab = "cards"; cat = it.key }
                    catName = null
                }
                // Example: query "fan" with no card matching but an electronics item named
                // "Ceiling Fan" picks elec; if neither list matches, cards is chosen.
                if (tab == "auto") {  // cross-tab redirect
                    tab = if (match(d.cards).isEmpty() && match(d.elec).isNotEmpty()) "elec" else "cards"
                }
            }
            // draw() also runs on failure, so the failure text replaces the loading text.
            draw()
        }
    }

    /**
     * An item passes when it is in the selected category, or none is selected, and the lowercased
     * query is a substring of its name, brand or category. Example: "LED" becomes "led" and
     * matches a name "Led Bulb"; an empty query matches every item.
     */
    private fun match(list: List<CatItem>): List<CatItem> {
        val q = query.lowercase()
        return list.filter { p ->
            (cat == null || p.categoryKey == cat) &&
                (q.isEmpty() || p.name.lowercase().contains(q)
                    || p.brand.lowercase().contains(q) || p.category.lowercase().contains(q))
        }
    }

    private fun draw() {
        setShellTab(when (tab) { "cards" -> R.id.hb_wedding; "elec" -> R.id.hb_electronic; else -> 0 })
        // A full rebuild discards the old search box, chips and grid; searchBox() puts the current
        // query back into the new field.
        b.box.removeAllViews()
        message(null)
        b.box.addView(ShopOrderUi.topLinks(this))
        b.box.addView(searchBox())
        b.box.addView(tabs())
        // Icon-chip row, then the grid
        val chips = LinearLayout(this).apply {
            orientation = LinearLayout.HORIZONTAL
            setPadding(0, dp(4), dp(8), dp(4))
        }
        b.box.addView(HorizontalScrollView(this).apply {
            isHorizontalScrollBarEnabled = false
            addView(chips)
        }, LinearLayout.LayoutParams(-1, -2).apply { topMargin = dp(10) })
        val grid = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        b.box.addView(grid, LinearLayout.LayoutParams(-1, -2).apply { topMargin = dp(8) })
        chipsBox = chips
        gridBox = grid
        // Fills the containers just registered above.
        drawGrid()
    }

    private fun searchBox(): View = EditText(this).apply {
        // setText(query) runs before the watcher is attached, so restoring the text on a redraw
        // does not trigger drawGrid.
        hint = "🔍  कार्ड या सामान खोजें…"; textSize = 14f; setSingleLine(true); setText(query)
        setTextColor(0xFF0F172A.toInt()); setHintTextColor(0xFF94A3B8.toInt())
        background = CatalogUi.round(context, 0xFFFFFFFF.toInt(), 12, 0xFFE2E8F0.toInt())
        setPadding(dp(14), dp(11), dp(14), dp(11))
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, a: Int, b2: Int, c: Int) {}
            override fun onTextChanged(s: CharSequence?, a: Int, b2: Int, c: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Trimming plus the comparison skips redundant redraws: typing a space after "fan"
                // still gives "fan", so nothing re-renders.
                val v = s?.toString()?.trim() ?: ""
                if (v != query) {
                    query = v; shown = PAGE; drawGrid()   // only the grid re-renders, not the screen
                }
            }
        })
    }

    private fun tabs(): View = LinearLayout(this).apply {
        orientation = LinearLayout.HORIZONTAL
        background = CatalogUi.round(context, 0xFFE2E8F0.toInt(), 14)
        setPadding(dp(4), dp(4), dp(4), dp(4))
        layoutParams = LinearLayout.LayoutParams(-1, -2).apply { topMargin = dp(10) }
        // Only cards and elec get buttons, so while the tab is auto neither appears selected.
        listOf("cards" to "💌 शादी कार्ड", "elec" to "🔌 इलेक्ट्रॉनिक").forEachIndexed { i, (key, label) ->
            val on = tab == key
            addView(TextView(context).apply {
                text = label; textSize = 14f; setTypeface(typeface, Typeface.BOLD); gravity = Gravity.CENTER
                setTextColor(if (on) 0xFFFFFFFF.toInt() else 0xFF475569.toInt())
                background = if (on) GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    if (key == "cards") intArrayOf(0xFFE11D48.toInt(), 0xFFBE185D.toInt())
                    else intArrayOf(0xFF2563EB.toInt(), 0xFF1D4ED8.toInt())).apply { cornerRadius = dp(11).toFloat() }
                    else null
                setPadding(0, dp(10), 0, dp(10))
                // Tapping the active tab does nothing. Another tab clears the category and
                // rebuilds the whole screen, so the tab styling updates too.
                setOnClickListener { if (tab != key) { tab = key; cat = null; shown = PAGE; draw() } }
            }, LinearLayout.LayoutParams(0, -2, 1f).apply { if (i > 0) marginStart = dp(4) })
        }
    }

    private fun drawGrid() {
        val chips = chipsBox ?: return
        val grid = gridBox ?: return
        // Chips are rebuilt on every call so the selected-ring styling follows cat.
        chips.removeAllViews(); grid.removeAllViews()
        val d = data
        if (d == null) {
            grid.addView(TextView(this).apply {
                text = if (loadFailed) "⚠️ सामान नहीं आया — नीचे खींचकर (swipe) दोबारा कोशिश करें"
                       else "⏳ दुकान का सामान आ रहा है…"
                textSize = 13.5f; gravity = Gravity.CENTER
                setTextColor(0xFF64748B.toInt()); setPadding(0, dp(30), 0, dp(30))
            })
            return
        }
        // Any tab other than cards, including an unresolved auto, uses the electronics lists.
        val cats = if (tab == "cards") d.cardCats else d.elecCats
        val all = if (tab == "cards") d.cards else d.elec

        // Category chips: "सभी" clears the filter, each category shows its image.
        chips.addView(chip("सभी", null, cat == null) { cat = null; shown = PAGE; drawGrid() })
        cats.forEach { c ->
            chips.addView(chip(c.name, c.image, cat == c.key) { cat = c.key; shown = PAGE; drawGrid() })
        }

        val list = match(all)
        if (list.isEmpty()) {
            grid.addView(TextView(this).apply {
                // Tells an empty tab apart from a filter that matched nothing.
                text = if (all.isEmpty()) (if (tab == "cards") "अभी कोई शादी कार्ड नहीं" else "अभी कोई सामान नहीं")
                else "🔍 कुछ नहीं मिला — दूसरा शब्द या कैटेगरी आज़माएँ"
                textSize = 13.5f; gravity = Gravity.CENTER; setTextColor(0xFF64748B.toInt()); setPadding(0, dp(24), 0, dp(24))
            })
            return
        }
        grid.addView(TextView(this).apply {
            val n = list.size
            val lbl = if (tab == "cards") "कार्ड" else "सामान"
            // Example: 34 matches in category "Fans" gives "34 सामान · Fans"; if the key is not
            // among this tab's categories, the suffix is a bare separator.
            val catSuffix = cat?.let { k -> " · " + (cats.firstOrNull { it.key == k }?.name ?: "") } ?: ""
            text = "$n $lbl$catSuffix"
            textSize = 12f; setTextColor(0xFF64748B.toInt()); setPadding(dp(2), 0, 0, dp(6))
        })
        // Example: 25 matches with shown at 20 render 10 rows of two, and the button below offers
        // the remaining 5.
        list.take(shown).chunked(2).forEach { pair ->
            grid.addView(LinearLayout(this).apply {
                orientation = LinearLayout.HORIZONTAL
                pair.forEachIndexed { i, p ->
                    // Cards get a taller tile than electronics.
                    val tile = if (p.isCard) CatalogUi.tile(this@CatalogActivity, p, d.shop, 150)
                               else CatalogUi.tile(this@CatalogActivity, p, d.shop, 130)
                    addView(tile, LinearLayout.LayoutParams(0, -1, 1f).apply { if (i > 0) marginStart = dp(10) })
                }
                // A spacer with the same weight keeps a lone last tile at half width instead of
                // stretching it.
                if (pair.size == 1) addView(View(this@CatalogActivity),
                    LinearLayout.LayoutParams(0, -1, 1f).apply { marginStart = dp(10) })
            }, LinearLayout.LayoutParams(-1, -2).apply { bottomMargin = dp(10) })
        }
        // Each tap adds PAGE, so 45 matches take two taps to show them all, after which the button
        // disappears.
        if (list.size > shown) {
            grid.addView(TextView(this).apply {
                text = "और देखें (${list.size - shown}) ⌄"
                textSize = 14f; setTypeface(typeface, Typeface.BOLD); gravity = Gravity.CENTER
                setTextColor(0xFF1D4ED8.toInt())
                background = CatalogUi.round(context, 0xFFEFF6FF.toInt(), 12, 0xFFBFDBFE.toInt())
                setPadding(0, dp(12), 0, dp(12))
                setOnClickListener { shown += PAGE; drawGrid() }
            })
        }
        // The orders link appears only under a non-empty grid, because the empty and loading cases
        // return earlier.
        grid.addView(TextView(this).apply {
            text = "📦 मेरे ऑर्डर देखें — स्थिति, बिल, Approval ›"
            textSize = 13f; gravity = Gravity.CENTER; setTextColor(0xFF1D4ED8.toInt())
            setPadding(0, dp(14), 0, dp(4))
            setOnClickListener { startActivity(Intent(this@CatalogActivity, ShopOrdersActivity::class.java)) }
        })
    }

    // Category chip: a white ringed disc (the image, or an emoji when there is
    // none) with the name below; the ring is thicker and tinted when selected.
    private fun chip(name: String, image: String?, on: Boolean, onClick: () -> Unit): View =
        LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            setPadding(dp(4), 0, dp(4), 0)
            isClickable = true; isFocusable = true
            setOnClickListener { onClick() }
            // The selected ring takes the active tab's accent colour; unselected chips get a
            // neutral ring.
            val ringColor = if (on) (if (tab == "cards") 0xFFE11D48.toInt() else 0xFF2563EB.toInt())
                            else 0xFFE2E8F0.toInt()
            if (image.isNullOrBlank()) {
                // No image — emoji disc, same footprint as a photo disc
                addView(TextView(context).apply {
                    // A null image (the "All" chip) gets one emoji, and a blank image string gets
                    // another.
                    text = if (image == null) "🛍️" else "🏷️"; textSize = 22f; gravity = Gravity.CENTER
                    background = GradientDrawable().apply {
                        shape = GradientDrawable.OVAL; setColor(0xFFFFFFFF.toInt())
                        setStroke(if (on) dp(3) else dp(1), ringColor)
                    }
                }, LinearLayout.LayoutParams(dp(58), dp(58)))
            } else {
                val iv = ImageView(context).apply {
                    scaleType = ImageView.ScaleType.CENTER_CROP
                    background = GradientDrawable().apply {
                        shape = GradientDrawable.OVAL; setColor(0xFFFFFFFF.toInt())
                        setStroke(if (on) dp(3) else dp(1), ringColor)
                    }
                    // The 3dp padding keeps the circle-cropped picture inside the ring, whose
                    // stroke is at most 3dp.
                    setPadding(dp(3), dp(3), dp(3), dp(3))
                }
                addView(iv, LinearLayout.LayoutParams(dp(58), dp(58)))
                // Glide loads the image asynchronously and shows a flat placeholder colour until
                // it arrives.
                Glide.with(this@CatalogActivity).load(image).circleCrop()
                    .placeholder(ColorDrawable(0xFFF1F5F9.toInt())).into(iv)
            }
            addView(TextView(context).apply {
                // The fixed 70dp width and single line keep every chip the same width whatever the
                // name's length.
                text = name; textSize = 11.5f; gravity = Gravity.CENTER; maxLines = 1
                setPadding(0, dp(4), 0, 0)
                setTextColor(if (on) 0xFF0F172A.toInt() else 0xFF475569.toInt())
                if (on) setTypeface(typeface, Typeface.BOLD)
            }, LinearLayout.LayoutParams(dp(70), -2))
        }

    /**
     * Every size in this screen goes through this helper, so all spacing is given in dp.
     */
    private fun dp(v: Int) = CatalogUi.dp(this, v)
}
