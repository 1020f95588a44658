/*
 * Shows orders received from the website on one screen, with a tab for product orders and a tab
 * for card orders, status chips and a search box. load fetches both order lists and the tab counts
 * in parallel through InvRepo and caches them in products, cards, cntProduct and cntCard, then
 * redraws the bars and the list. draw only filters those cached lists by tab, filter and query, so
 * tab, chip and search changes never hit the network. Status changes go through setProductStatus
 * or cardStep, and each success calls load again so lists and counts are fetched fresh.
 */
package com.evletra.csp.ui.shop

import android.os.Bundle
import android.widget.LinearLayout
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
import com.evletra.csp.data.str
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/** ऑनलाइन ऑर्डर — वेबसाइट से आए प्रोडक्ट और कार्ड ऑर्डर। */
class OnlineOrdersActivity : InvListActivity() {

    override val useShell = false

    /**
     * Every place that sets tab also resets filter to that tab's default chip key, so filter
     * always names a chip that exists on the current tab.
     */
    private var tab = "product"          // product | card
    /**
     * Compared exactly against each order's raw "status" field; only "all" skips the status check.
     */
    private var filter = "Pending"       // product: Pending/Confirmed/Delivered/Cancelled/all · card: new/all
    /**
     * Stored already lower-cased by the search callback, and match lower-cases the field values,
     * so search ignores case; blank means no text filter.
     */
    private var q = ""
    /**
     * Both lists are replaced whole on every successful load; a failed card call leaves cards
     * empty rather than stale.
     */
    private var products: List<JsonObject> = emptyList()
    private var cards: List<JsonObject> = emptyList()
    /**
     * Filled from online_order_counts and shown in the tab labels only when above zero; if that
     * call fails, the previous counts stay.
     */
    private var cntProduct = 0
    private var cntCard = 0

    /**
     * Insertion order matters because pickProductStatus maps the dialog row index straight back to
     * a key through this map's key order.
     */
    private val prodStatus = linkedMapOf(
        "Pending" to "नया / पेंडिंग", "Confirmed" to "कन्फ़र्म",
        "Delivered" to "डिलीवर", "Cancelled" to "रद्द"
    )
    /**
     * Used only for display labels; any status not listed here is shown as its raw string.
     */
    private val cardStatus = mapOf(
        "new" to "नया", "confirmed" to "कन्फ़र्म", "design_sent" to "डिज़ाइन भेजा",
        "approved" to "Approved", "in_print" to "प्रिंट में", "printed" to "तैयार",
        "delivered" to "डिलीवर", "cancelled" to "रद्द"
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitles("🛒 ऑनलाइन ऑर्डर", "वेबसाइट से आए ऑर्डर")
        // Only the exact extra "card" opens the card tab with its "new" filter; any other value
        // keeps the product defaults.
        if (intent.getStringExtra("tab") == "card") { tab = "card"; filter = "new" }
        enableSearch("नाम, मोबाइल या ऑर्डर नंबर…") { q = it.lowercase(); draw() }
        // Drawn before load so the tabs show at once; counts are zero then, so no count suffix
        // appears yet.
        drawBars()
        load()
    }

    /**
     * Rebuilds both the tab strip and the chips, because tab labels carry counts and the chip set
     * depends on the tab; callbacks call it again before draw so the selection highlight follows
     * the new state.
     */
    private fun drawBars() {
        setTabs(listOf(
            "product" to "🛒 प्रोडक्ट" + (if (cntProduct > 0) " ($cntProduct)" else ""),
            "card" to "💌 कार्ड" + (if (cntCard > 0) " ($cntCard)" else "")
        ), tab) { tab = it; filter = if (it == "card") "new" else "Pending"; drawBars(); draw() }
        // Chip keys must equal status strings exactly; card orders in statuses other than "new"
        // appear only under "all".
        val chips = if (tab == "product") listOf(
            "Pending" to "पेंडिंग", "Confirmed" to "कन्फ़र्म",
            "Delivered" to "डिलीवर", "Cancelled" to "रद्द", "all" to "सभी"
        ) else listOf("new" to "नए", "all" to "सभी")
        setChips(chips, filter) { filter = it; drawBars(); draw() }
    }

    override fun load() {
        loading(true); message(null)
        lifecycleScope.launch {
            // If boot fails, the list is cleared and the order calls are never made.
            InvRepo.boot().onFailure {
                loading(false); b.box.removeAllViews(); message("⚠️ ${it.message}"); return@launch
            }
            // तीनों काम समानांतर
            val (p, cd, cnt) = coroutineScope {
                val a = async { InvRepo.call("get_orders") }
                val c = async { InvRepo.call("get_card_orders", mapOf("status" to "all", "online" to 1)) }
                val n = async { InvRepo.call("online_order_counts") }
                Triple(a.await(), c.await(), n.await())
            }
            loading(false)
            // Only product and card failures are considered, with product first; a failed count
            // call is ignored silently.
            val err = listOf(p, cd).firstOrNull { it.isFailure }?.exceptionOrNull()?.message
            // Only a failed product call stops the screen. If only the card call fails, its error
            // is shown as a toast and the card list becomes empty.
            if (err != null && p.isFailure) { b.box.removeAllViews(); message("⚠️ $err"); return@launch }
            // Reaching here with an error means only the card call failed, so the product list
            // still shows.
            if (err != null) toast("⚠️ $err")
            products = p.getOrNull()?.arr("orders") ?: emptyList()
            cards = cd.getOrNull()?.arr("orders") ?: emptyList()
            cnt.getOrNull()?.let { cntProduct = it.int("product"); cntCard = it.int("card") }
            drawBars(); draw()
        }
    }

    /**
     * True when the query is blank, otherwise when any listed field contains it; for example q
     * "98" matches an order whose customer_mobile contains "98".
     */
    private fun match(o: JsonObject, vararg keys: String) =
        q.isBlank() || keys.any { o.str(it).lowercase().contains(q) }

    private fun draw() {
        b.box.removeAllViews()
        if (tab == "product") {
            // Product orders are searched by order_number, customer_name and customer_mobile.
            val list = products.filter { (filter == "all" || it.str("status") == filter) && match(it, "order_number", "customer_name", "customer_mobile") }
            b.tvSub.text = "प्रोडक्ट ऑर्डर: ${list.size}"
            if (list.isEmpty()) { message("कोई ऑर्डर नहीं"); return }
            message(null)
            list.forEach { b.box.addView(productCard(it)) }
        } else {
            // Card orders use order_no instead of order_number and are also searchable by
            // card_name.
            val list = cards.filter { (filter == "all" || it.str("status") == filter) && match(it, "order_no", "customer_name", "customer_mobile", "card_name") }
            b.tvSub.text = "कार्ड ऑनलाइन ऑर्डर: ${list.size}"
            if (list.isEmpty()) { message("कोई कार्ड ऑर्डर नहीं"); return }
            message(null)
            list.forEach { b.box.addView(cardOrderCard(it)) }
        }
    }

    /**
     * Returns a background and foreground pair; product statuses are capitalised and card statuses
     * lowercase, so both spellings are listed, and anything unknown gets the default pair.
     */
    private fun statusColors(st: String) = when (st) {
        "Pending", "new" -> 0xFFFEF3C7.toInt() to 0xFFB45309.toInt()
        "Confirmed", "confirmed", "design_sent", "in_print", "approved" -> 0xFFDBEAFE.toInt() to 0xFF1D4ED8.toInt()
        "Delivered", "delivered", "printed" -> 0xFFDCFCE7.toInt() to 0xFF15803D.toInt()
        "Cancelled", "cancelled" -> 0xFFFEE2E2.toInt() to 0xFFB91C1C.toInt()
        else -> 0xFFF1F5F9.toInt() to 0xFF475569.toInt()
    }

    // ── प्रोडक्ट ऑर्डर कार्ड ──
    private fun productCard(o: JsonObject): LinearLayout {
        val card = InvUi.card(this)
        val st = o.str("status")
        val (bg, fg) = statusColors(st)
        card.addView(InvUi.row(card.context).apply {
            addView(InvUi.grow(InvUi.text(card.context, o.str("order_number"), 14.5f, bold = true, lines = 1)))
            addView(InvUi.pill(card.context, prodStatus[st] ?: st, bg, fg))
        })
        card.addView(InvUi.text(card.context, "👤 ${o.str("customer_name")}   📞 ${o.str("customer_mobile")}", 13f, color = R.color.ink))
        if (o.str("customer_address").isNotBlank())
            card.addView(InvUi.text(card.context, "📍 ${o.str("customer_address")}", 12.5f, color = R.color.muted, lines = 2))

        // Each item row shows quantity through qty, so 2.0 prints as "2", plus that item's own
        // total.
        for (it in o.arr("items")) {
            card.addView(InvUi.row(card.context).apply {
                setPadding(0, InvUi.dp(card.context, 4), 0, 0)
                addView(InvUi.grow(InvUi.text(card.context, "• ${it.str("product_name")} × ${qty(it.num("quantity"))}", 12.5f, lines = 1)))
                addView(InvUi.text(card.context, Formats.money(it.num("total")), 12.5f, color = R.color.muted))
            })
        }
        if (o.str("note").isNotBlank())
            card.addView(InvUi.text(card.context, "📝 ${o.str("note")}", 12f, color = R.color.muted, lines = 3))
        card.addView(InvUi.row(card.context).apply {
            setPadding(0, InvUi.dp(card.context, 6), 0, 0)
            addView(InvUi.grow(InvUi.text(card.context, `when`(o.str("created_at")), 11.5f, color = R.color.muted)))
            addView(InvUi.text(card.context, Formats.money(o.num("total_amount")), 16f, bold = true, color = R.color.raj_blue))
        })
        // The mobile is captured once and shared by the call and WhatsApp buttons.
        val mob = o.str("customer_mobile")
        card.addView(InvUi.btnRow(card.context,
            InvUi.btn(card.context, "📞 कॉल", 0xFFEFF6FF.toInt(), 0xFF1D4ED8.toInt()) { InvUi.call(this, mob) },
            InvUi.btn(card.context, "💬 WhatsApp", 0xFFDCFCE7.toInt(), 0xFF15803D.toInt()) {
                // The message uses the status this card was built with; after a change, load
                // rebuilds the card with the new status.
                InvUi.whatsapp(this, mob,
                    "नमस्ते ${o.str("customer_name")} जी,\nआपका ऑर्डर ${o.str("order_number")} — ${prodStatus[st] ?: st}।\n— ${InvRepo.shopName}")
            },
            InvUi.btn(card.context, "🔄 स्थिति बदलें", 0xFF1552B8.toInt(), 0xFFFFFFFF.toInt()) { pickProductStatus(o) }
        ))
        return card
    }

    private fun pickProductStatus(o: JsonObject) {
        val keys = prodStatus.keys.toList()
        // The current status gets a tick and the others are padded with spaces so the labels stay
        // aligned.
        val labels = keys.map { (if (it == o.str("status")) "✓ " else "   ") + prodStatus[it] }.toTypedArray()
        AlertDialog.Builder(this)
            .setTitle("ऑर्डर ${o.str("order_number")} की स्थिति")
            .setItems(labels) { _, i ->
                val st = keys[i]
                // Picking the current status does nothing, so no needless update call is sent.
                if (st == o.str("status")) return@setItems
                // Only cancelling asks for confirmation; other statuses are sent at once.
                if (st == "Cancelled") {
                    AlertDialog.Builder(this).setMessage("यह ऑर्डर रद्द करें?")
                        .setPositiveButton("हाँ, रद्द करें") { _, _ -> setProductStatus(o, st) }
                        .setNegativeButton("नहीं", null).show()
                } else setProductStatus(o, st)
            }.show()
    }

    /**
     * Sends the order id and the new status key; on failure only a toast appears and the cached
     * list stays as it was.
     */
    private fun setProductStatus(o: JsonObject, st: String) {
        loading(true)
        lifecycleScope.launch {
            val r = InvRepo.call("update_order_status", mapOf("id" to o.int("id"), "status" to st))
            loading(false)
            r.onSuccess { toast("✅ ${prodStatus[st] ?: st}"); load() }
            r.onFailure { toast("⚠️ ${it.message}") }
        }
    }

    // ── कार्ड ऑनलाइन ऑर्डर कार्ड ──
    private fun cardOrderCard(o: JsonObject): LinearLayout {
        val card = InvUi.card(this)
        val st = o.str("status")
        val (bg, fg) = statusColors(st)
        card.addView(InvUi.row(card.context).apply {
            addView(InvUi.grow(InvUi.text(card.context, o.str("order_no"), 14.5f, bold = true, lines = 1)))
            addView(InvUi.pill(card.context, cardStatus[st] ?: st, bg, fg))
        })
        card.addView(InvUi.text(card.context, "👤 ${o.str("customer_name")}   📞 ${o.str("customer_mobile")}", 13f))
        card.addView(InvUi.text(card.context, "💌 ${o.str("card_name")}", 13f, bold = true, lines = 2)
            .apply { setPadding(0, InvUi.dp(card.context, 3), 0, 0) })
        card.addView(InvUi.text(card.context,
            "${qty(o.num("quantity"))} पीस × ${Formats.money(o.num("rate"))}", 12.5f, color = R.color.muted))
        if (o.str("delivery_date").isNotBlank())
            card.addView(InvUi.text(card.context, "🚚 डिलीवरी: ${Formats.dateHi(o.str("delivery_date"))}", 12.5f, color = R.color.muted))
        if (o.str("notes").isNotBlank())
            card.addView(InvUi.text(card.context, "📝 ${o.str("notes")}", 12f, color = R.color.muted, lines = 4))
        card.addView(InvUi.row(card.context).apply {
            setPadding(0, InvUi.dp(card.context, 6), 0, 0)
            addView(InvUi.grow(InvUi.text(card.context, `when`(o.str("created_at")), 11.5f, color = R.color.muted)))
            addView(InvUi.text(card.context, Formats.money(o.num("total_amount")), 16f, bold = true, color = R.color.raj_blue))
        })
        val mob = o.str("customer_mobile")
        // Mutable because the owner-only Confirm and Cancel buttons are appended to it for "new"
        // orders.
        val btns = mutableListOf(
            InvUi.btn(card.context, "📞 कॉल", 0xFFEFF6FF.toInt(), 0xFF1D4ED8.toInt()) { InvUi.call(this, mob) },
            InvUi.btn(card.context, "💬", 0xFFDCFCE7.toInt(), 0xFF15803D.toInt()) {
                InvUi.whatsapp(this, mob,
                    "नमस्ते ${o.str("customer_name")} जी,\nआपका कार्ड ऑर्डर ${o.str("order_no")} — ${cardStatus[st] ?: st}।\n— ${InvRepo.shopName}")
            }
        )
        // "नया" पर मालिक तुरंत कन्फ़र्म/रद्द कर सकता है
        if (InvRepo.isOwner && st == "new") {
            btns += InvUi.btn(card.context, "✅ Confirm", 0xFF15803D.toInt(), 0xFFFFFFFF.toInt()) {
                cardStep(o, "confirmed")
            }
            btns += InvUi.btn(card.context, "❌ रद्द", 0xFFFEE2E2.toInt(), 0xFFB91C1C.toInt()) {
                AlertDialog.Builder(this).setMessage("कार्ड ऑर्डर ${o.str("order_no")} रद्द करें?")
                    .setPositiveButton("हाँ, रद्द करें") { _, _ -> cardStep(o, "cancelled") }
                    .setNegativeButton("नहीं", null).show()
            }
        }
        card.addView(InvUi.btnRow(card.context, *btns.toTypedArray()))
        return card
    }

    /**
     * Sends the order id and a step name; on success the response may carry "msg" for the toast,
     * blank giving a default text, and "wa", a URL opened only if the user agrees in the dialog.
     */
    private fun cardStep(o: JsonObject, step: String) {
        loading(true)
        lifecycleScope.launch {
            val r = InvRepo.call("card_order_action", mapOf("id" to o.int("id"), "step" to step))
            loading(false)
            r.onSuccess { d ->
                toast("✅ ${d.str("msg").ifBlank { "हो गया" }}")
                // ट्रैकिंग लिंक WhatsApp पर भेजने का विकल्प
                d.str("wa").takeIf { it.isNotBlank() }?.let { wa ->
                    AlertDialog.Builder(this@OnlineOrdersActivity)
                        .setMessage("ग्राहक को WhatsApp पर बताएँ? (ऑर्डर की स्थिति + ट्रैकिंग लिंक)")
                        .setPositiveButton("💬 WhatsApp भेजें") { _, _ -> InvUi.openUrl(this@OnlineOrdersActivity, wa) }
                        .setNegativeButton("बाद में", null).show()
                }
                // Runs right after the dialog is shown, without waiting for the user's choice, so
                // the list refreshes behind the open dialog.
                load()
            }
            r.onFailure { toast("⚠️ ${it.message}") }
        }
    }

    /**
     * Prints whole numbers without a decimal part: 3.0 gives "3", while 2.5 stays "2.5".
     */
    private fun qty(v: Double) = if (v == Math.floor(v)) v.toLong().toString() else v.toString()
    /**
     * Joins the Formats date and time of a timestamp as "date, time"; when the time part comes
     * back blank, only the date is returned.
     */
    private fun `when`(mysql: String): String {
        val d = Formats.dateHi(mysql); val t = Formats.timeHi(mysql)
        return d + if (t.isBlank()) "" else ", $t"
    }
    private fun toast(s: String) = Toast.makeText(this, s, Toast.LENGTH_SHORT).show()
}
