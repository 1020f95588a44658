/*
 * Lists card orders from the server, filters them locally by a status chip and a search text, and
 * renders each order as a card with call and WhatsApp buttons plus, for the owner, buttons that
 * move the order forward, deliver, cancel or delete it. load boots InvRepo and then fetches every
 * order in one call. drawChips and draw only re-render from the cached orders and counts, so
 * changing a chip or the search text needs no network call. step, deliver and remove each send one
 * action call and then call load to refresh. deliver collects the counter payment and hands it to
 * step with the "delivered" key, so a single request carries both.
 */
package com.evletra.csp.ui.shop

import android.os.Bundle
import android.widget.EditText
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
import com.evletra.csp.data.obj
import com.evletra.csp.data.str

import kotlinx.coroutines.launch

/**
 * 💌 Card orders list.
 * Owner: status progression + counter-payment → auto bill (ek hi gesture).
 * Staff: dekho + call/WhatsApp.
 */
class CardOrdersActivity : InvListActivity() {

    override val useShell = false

    /**
     * A key of labels; "active" is not a real status but means anything except delivered or
     * cancelled, and "all" turns off the status test.
     */
    private var filter = "active"
    /**
     * Stored already lowercased by the search callback, so draw only has to lowercase the fields
     * it compares against.
     */
    private var q = ""
    /**
     * Holds orders of every status, because load always asks for "all" and the filtering happens
     * locally.
     */
    private var orders: List<JsonObject> = emptyList()
    private var counts = JsonObject()

    /**
     * linkedMapOf keeps insertion order, which sets the order of the chips; the same map supplies
     * the pill and message text for each status.
     */
    private val labels = linkedMapOf(
        "active" to "चालू", "all" to "सभी", "new" to "नए", "confirmed" to "कन्फ़र्म",
        "design_sent" to "डिज़ाइन भेजा", "approved" to "Approved", "in_print" to "प्रिंट में",
        "printed" to "तैयार", "delivered" to "डिलीवर", "cancelled" to "रद्द"
    )
    /**
     * Progress shown as n/6; printed and delivered both map to 6, and a status missing here falls
     * back to 1 in orderCard.
     */
    private val stepNo = mapOf("new" to 1, "confirmed" to 2, "design_sent" to 3, "approved" to 4,
        "in_print" to 5, "printed" to 6, "delivered" to 6)
    /**
     * Single forward step per status for the owner's advance button; printed, delivered and
     * cancelled have no entry, so printed gets the deliver button instead.
     */
    private val next = mapOf("new" to "confirmed", "confirmed" to "design_sent",
        "design_sent" to "approved", "approved" to "in_print", "in_print" to "printed")
    /**
     * Keyed by the target status, not the current one, so "new" shows the "✅ Confirm" button.
     */
    private val nextLabel = mapOf("confirmed" to "✅ Confirm", "design_sent" to "🎨 Approval भेजें",
        "approved" to "👍 Approved", "in_print" to "🖨️ प्रिंट में", "printed" to "📦 तैयार")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitles("💌 कार्ड ऑर्डर लिस्ट", "")
        enableSearch("नाम, मोबाइल, ऑर्डर नं. या कार्ड…") { q = it.lowercase(); draw() }
        drawChips(); load()
    }

    /**
     * The active count is computed from the cached orders, while every other chip uses the
     * server's counts; a zero count shows the bare label, e.g. counts new=3 gives "नए 3".
     */
    private fun drawChips() {
        val active = orders.count { it.str("status") !in listOf("delivered", "cancelled") }
        setChips(labels.map { (k, v) ->
            val n = if (k == "active") active else if (k == "all") counts.int("all") else counts.int(k)
            // Tapping a chip redraws the chips as well, so the newly selected chip is marked.
            k to if (n > 0) "$v $n" else v
        }, filter, { filter = it; drawChips(); draw() })
    }

    override fun load() {
        loading(true); message(null)
        lifecycleScope.launch {
            // The fetch runs only after boot succeeds; either failure clears the cards and shows
            // the error text.
            InvRepo.boot().onFailure { loading(false); b.box.removeAllViews(); message("⚠️ ${it.message}") }.onSuccess {
                InvRepo.call("get_card_orders", mapOf("status" to "all")).onSuccess {
                    loading(false)
                    // drawChips runs before draw so the locally computed active count reflects the
                    // new list.
                    orders = it.arr("orders"); counts = it.obj("counts"); drawChips(); draw()
                }.onFailure { loading(false); b.box.removeAllViews(); message("⚠️ ${it.message}") }
            }
        }
    }

    private fun draw() {
        b.box.removeAllViews()
        // Example: with filter "active" and q "98", an order in_print whose mobile contains "98"
        // is kept, while a delivered one is dropped whatever it matches.
        val list = orders.filter {
            val st = it.str("status")
            val okF = when {
                filter == "all" -> true
                filter == "active" -> st != "delivered" && st != "cancelled"
                else -> st == filter
            }
            // A blank query matches everything; otherwise a substring hit in any one of the four
            // fields is enough.
            okF && (q.isBlank() || listOf("order_no", "customer_name", "customer_mobile", "card_name")
                .any { key -> it.str(key).lowercase().contains(q) })
        }
        b.tvSub.text = "${labels[filter]}: ${list.size} ऑर्डर"
        // The box was already cleared at the top, so returning here leaves only the empty message.
        if (list.isEmpty()) { message("कोई ऑर्डर नहीं मिला"); return }
        message(null)
        list.forEach { b.box.addView(orderCard(it)) }
    }

    /** Status ke hisaab se pill ka (background, text) color. */
    private fun colors(st: String): Pair<Int, Int> = when (st) {
        "new" -> 0xFFFEF3C7.toInt() to 0xFFB45309.toInt()
        "printed", "delivered" -> 0xFFDCFCE7.toInt() to 0xFF15803D.toInt()
        "cancelled" -> 0xFFFEE2E2.toInt() to 0xFFB91C1C.toInt()
        else -> 0xFFDBEAFE.toInt() to 0xFF1D4ED8.toInt()
    }

    private fun orderCard(o: JsonObject): LinearLayout {
        val v = InvUi.card(this)
        val st = o.str("status")
        val (bg, fg) = colors(st)
        // Order numbers starting with "CARDON" get a globe prefix on the title.
        val online = o.str("order_no").startsWith("CARDON")
        v.addView(InvUi.row(v.context).apply {
            addView(InvUi.grow(InvUi.text(context, (if (online) "🌐 " else "") + o.str("order_no"), 14.5f, bold = true, lines = 1)))
            // Open orders show their step, e.g. design_sent gives "डिज़ाइन भेजा  3/6"; cancelled
            // and delivered show only the label.
            addView(InvUi.pill(context, (labels[st] ?: st) + if (st == "cancelled" || st == "delivered") "" else "  ${stepNo[st] ?: 1}/6", bg, fg))
        })
        v.addView(InvUi.text(v.context, "👤 ${o.str("customer_name")}   📞 ${o.str("customer_mobile")}", 13f))
        v.addView(InvUi.text(v.context, "💌 ${o.str("card_name")}", 13f, bold = true, lines = 2).apply { setPadding(0, InvUi.dp(context, 3), 0, 0) })
        v.addView(InvUi.text(v.context, "${qty(o.num("quantity"))} पीस × ${Formats.money(o.num("rate"))}", 12.5f, color = R.color.muted))

        // A blank date or one starting with "0000" is treated as having no delivery date, so the
        // whole row is skipped.
        val dd = o.str("delivery_date").takeIf { it.isNotBlank() && !it.startsWith("0000") }
        if (dd != null) {
            // The due badge is shown only for orders still open; overdue badges use red colours.
            val badge = if (st == "delivered" || st == "cancelled") null else Formats.dueBadge(dd)
            v.addView(InvUi.row(v.context).apply {
                setPadding(0, InvUi.dp(context, 3), 0, 0)
                addView(InvUi.text(context, "🚚 डिलीवरी: ${Formats.dateHi(dd)}  ", 12.5f, color = R.color.muted))
                if (badge != null) addView(InvUi.pill(context, badge.text,
                    if (badge.overdue) 0xFFFEE2E2.toInt() else 0xFFF1F5F9.toInt(),
                    if (badge.overdue) 0xFFB91C1C.toInt() else 0xFF475569.toInt()))
            })
        }
        if (o.str("notes").isNotBlank()) v.addView(InvUi.text(v.context, "📝 ${o.str("notes")}", 12f, color = R.color.muted, lines = 3))

        // Money line
        val due = o.num("due_amount")
        v.addView(InvUi.row(v.context).apply {
            setPadding(0, InvUi.dp(context, 6), 0, 0)
            addView(InvUi.grow(InvUi.text(context, "कुल ${Formats.money(o.num("total_amount"))}  ·  जमा ${Formats.money(o.num("paid_amount"))}",
                12.5f, color = R.color.muted)))
            // A positive due shows the remaining amount in red; zero or negative shows a green
            // tick.
            addView(InvUi.text(context, if (due > 0) "बाकी ${Formats.money(due)}" else "✓ पूरा", 14f, bold = true,
                color = if (due > 0) R.color.raj_red else R.color.green))
        })

        val mob = o.str("customer_mobile")
        // Everyone gets call and WhatsApp; the owner-only buttons below are appended to this list.
        val btns = mutableListOf(
            InvUi.btn(v.context, "📞", 0xFFEFF6FF.toInt(), 0xFF1D4ED8.toInt()) { InvUi.call(this, mob) },
            InvUi.btn(v.context, "💬", 0xFFDCFCE7.toInt(), 0xFF15803D.toInt()) {
                // The due line is added to the message only when something is still owed.
                InvUi.whatsapp(this, mob, "नमस्ते ${o.str("customer_name")} जी,\nआपका कार्ड ऑर्डर ${o.str("order_no")} — ${labels[st] ?: st}।" +
                    (if (due > 0) "\nबाकी राशि: ${Formats.money(due)}" else "") + "\n— ${InvRepo.shopName}")
            }
        )
        if (InvRepo.isOwner && st != "delivered" && st != "cancelled") {
            // No button is added when next has no entry for the current status.
            next[st]?.let { ns -> btns.add(InvUi.btn(v.context, nextLabel[ns] ?: ns, 0xFF1552B8.toInt(), 0xFFFFFFFF.toInt()) { step(o, ns) }) }
            if (st == "printed") btns.add(InvUi.btn(v.context, "📦 डिलीवर करें", 0xFF15803D.toInt(), 0xFFFFFFFF.toInt()) { deliver(o) })
            // Cancelling goes through the same step call with the "cancelled" key, after a
            // confirmation.
            btns.add(InvUi.btn(v.context, "❌", 0xFFFEE2E2.toInt(), 0xFFB91C1C.toInt()) {
                confirm("कार्ड ऑर्डर ${o.str("order_no")} रद्द करें?") { step(o, "cancelled") } })
        }
        // Hamesha ke liye hatao — sirf owner, sirf cancelled/new orders par
        if (InvRepo.isOwner && (st == "new" || st == "cancelled"))
            btns.add(InvUi.btn(v.context, "🗑️", 0xFFF1F5F9.toInt(), 0xFF475569.toInt()) {
                confirm("ऑर्डर ${o.str("order_no")} हमेशा के लिए हटाएँ?") { remove(o) }
            })
        // More than four buttons are split into two rows, the first two and then the rest; e.g. an
        // owner on a "new" order has call, WhatsApp, confirm, cancel and delete, so 2 plus 3.
        if (btns.size > 4) { v.addView(InvUi.btnRow(v.context, *btns.take(2).toTypedArray())); v.addView(InvUi.btnRow(v.context, *btns.drop(2).toTypedArray())) }
        else v.addView(InvUi.btnRow(v.context, *btns.toTypedArray()))
        return v
    }

    /** Stage badhao + WhatsApp message. */
    private fun step(o: JsonObject, stepKey: String, extra: Map<String, Any?> = emptyMap()) {
        loading(true)
        lifecycleScope.launch {
            // extra is added after id and step, so a duplicate key in extra would replace them.
            InvRepo.call("card_order_action", mapOf("id" to o.int("id"), "step" to stepKey) + extra).onSuccess {
                loading(false)
                toast("✅ " + it.str("msg").ifBlank { "हो गया" })
                // If the server returns a WhatsApp link, the owner is asked whether to open it;
                // design_sent gets an approval-request wording.
                val wa = it.str("wa")
                if (wa.isNotBlank()) AlertDialog.Builder(this@CardOrdersActivity)
                    .setMessage(if (stepKey == "design_sent") "ग्राहक को WhatsApp पर भेजें — \"आपका Design तैयार है, जाँचकर Approval दें\"?"
                                else "ग्राहक को WhatsApp पर यह स्थिति भेजें?")
                    .setPositiveButton("💬 भेजें") { _, _ -> InvUi.openUrl(this@CardOrdersActivity, wa) }
                    .setNegativeButton("बाद में", null).show()
                // The list reloads straight away, even while the WhatsApp dialog is still showing.
                load()
            }.onFailure { loading(false); toast("⚠️ ${it.message}") }
        }
    }

    /** Delivery + counter payment → server bill banaega (delivered ke saath ek hi call). */
    private fun deliver(o: JsonObject) {
        val due = o.num("due_amount")
        val form = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(InvUi.dp(context, 20), InvUi.dp(context, 8), InvUi.dp(context, 20), 0)
        }
        form.addView(InvUi.text(this, "कुल ${Formats.money(o.num("total_amount"))}  ·  जमा ${Formats.money(o.num("paid_amount"))}\nबाकी: ${Formats.money(due)}", 14f, bold = true))
        val amt = EditText(this).apply {
            inputType = android.text.InputType.TYPE_CLASS_NUMBER or android.text.InputType.TYPE_NUMBER_FLAG_DECIMAL
            // Prefilled with the full due, so delivering with full payment is a single tap.
            hint = "अभी मिली राशि"; setText(if (due > 0) qty(due) else "0")
        }
        form.addView(InvUi.text(this, "\nअभी कितना पैसा मिला?", 13f, color = R.color.muted))
        form.addView(amt)
        val rMode = android.widget.RadioGroup(this).apply {
            orientation = android.widget.RadioGroup.HORIZONTAL
            // Fixed ids let the positive button map checkedRadioButtonId to a mode: 102 sends
            // "bank", anything else sends "cash".
            addView(android.widget.RadioButton(context).apply { text = "💵 Cash"; id = 101; isChecked = true })
            addView(android.widget.RadioButton(context).apply { text = "📲 Online / Bank"; id = 102 })
        }
        form.addView(rMode)
        form.addView(InvUi.text(this, "कम पैसा मिला तो बाकी ग्राहक के खाते में उधार रहेगा।", 11.5f, color = R.color.muted))
        AlertDialog.Builder(this).setTitle("📦 डिलीवर — ${o.str("order_no")}").setView(form)
            .setPositiveButton("डिलीवर + बिल बनाएँ") { _, _ ->
                val pay = amt.text.toString().toDoubleOrNull() ?: 0.0
                // Text that does not parse becomes 0.0; the 0.01 margin allows rounding, e.g. with
                // due 500 the value 500.005 passes and 501 is refused.
                if (pay < 0 || pay > due + 0.01) { toast("⚠️ राशि 0 से ${Formats.money(due)} के बीच हो"); return@setPositiveButton }
                // Delivery and payment travel together through step, which then offers the
                // WhatsApp message and reloads.
                step(o, "delivered", mapOf("final_pay" to pay,
                    "pay_mode" to if (rMode.checkedRadioButtonId == 102) "bank" else "cash"))
            }
            .setNegativeButton("रद्द", null).show()
    }

    /**
     * Only offered for new or cancelled orders; after the delete call the list reloads from the
     * server.
     */
    private fun remove(o: JsonObject) {
        loading(true)
        lifecycleScope.launch {
            InvRepo.call("delete_card_order", mapOf("id" to o.int("id"))).onSuccess {
                loading(false); toast("🗑️ " + it.str("msg").ifBlank { "हटाया" }); load()
            }.onFailure { loading(false); toast("⚠️ ${it.message}") }
        }
    }

    /**
     * yes runs only on the positive button; "नहीं" just closes the dialog.
     */
    private fun confirm(msg: String, yes: () -> Unit) {
        AlertDialog.Builder(this).setMessage(msg)
            .setPositiveButton("हाँ") { _, _ -> yes() }.setNegativeButton("नहीं", null).show()
    }

    /**
     * Whole numbers drop the decimal part, e.g. 2.0 gives "2" while 2.5 stays "2.5".
     */
    private fun qty(v: Double) = if (v == Math.floor(v)) v.toLong().toString() else v.toString()
    private fun toast(t: String) = Toast.makeText(this, t, Toast.LENGTH_SHORT).show()
}
