/*
 * Runs a customer payment screen with two modes, switched by openId: 0 means the customer list,
 * any other value means that customer's ledger. The list comes from InvRepo "get_customers" and is
 * cached in customers; chips and the search box filter and sort it locally. Tapping a row fills
 * the open* fields and pages through "get_ledger" into b.box. The summary card's buttons post
 * "receive_payment" or "refund_advance" and then call reloadAll. Ledger responses are checked
 * against openId, and loadLedger also checks ledgerGen, so a reply for a customer who is no longer
 * open is dropped.
 */
package com.evletra.csp.ui.shop

import android.graphics.Color
import android.os.Bundle
import android.text.InputType
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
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
import java.util.Locale
import kotlinx.coroutines.launch
import kotlin.math.floor

/**
 * "Customer Payment" स्क्रीन।
 *
 * दो मोड हैं, एक ही स्क्रीन पर:
 *  1. बकाया/Advance वाले ग्राहकों की लिस्ट।
 *  2. ग्राहक का पूरा खाता पन्ना — "पैसा लिया" / "Advance वापस"।
 */
class CustomerPaymentActivity : InvListActivity() {
    override val useShell = false

    // Screen-level state
    private var filter = "due" // due = बकाया वाले, adv = Advance वाले, all = सभी
    /**
     * Holds the search text already lowercased; names are lowercased before matching, but mobiles
     * are matched as typed.
     */
    private var q = ""
    /**
     * The last fetched list, never filtered in place; drawList and drawChips derive everything
     * from it, so changing filter or q needs no network call.
     */
    private var customers: List<JsonObject> = emptyList()

    // Ledger (open account) state
    internal var openId = 0
    internal var openName = ""
    internal var openMobile = ""
    /**
     * Copied from the latest ledger response and read at build time by summaryCard, the dialog
     * prefills and the WhatsApp text, so they must be set before those run.
     */
    internal var due = 0.0
    internal var advance = 0.0
    /**
     * Page the latest ledger request asks for; a failed non-reset load steps it back by one, which
     * assumes it was advanced before loadLedger(false) was called.
     */
    internal var pbPage = 1
    /**
     * Server page count, floored at 1 so a zero or missing "pages" simply means no "more" button.
     */
    internal var pbPages = 1
    /**
     * Bumped by each loadLedger call; a reply whose captured value no longer matches was overtaken
     * by a newer request and is ignored.
     */
    private var ledgerGen = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitles("💰 Customer Payment", "")
        // In ledger mode the query is only stored; it is applied when goBack redraws the list.
        enableSearch("ग्राहक का नाम या मोबाइल…") { v -> q = v.lowercase(); if (openId == 0) drawList() }
        drawChips()
        b.btnBack.setOnClickListener { goBack() }
        // Routes system back through goBack so the ledger closes to the list instead of finishing
        // the activity.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = goBack()
        })
        // openId is still 0 here, so load fetches the customer list.
        load()
    }

    /** Back: ledger → list, list → finish. */
    private fun goBack() {
        // Clearing openId first makes any in-flight ledger reply fail its cid check; the list is
        // redrawn from the cached customers without refetching.
        if (openId != 0) { openId = 0; showListUi(); drawList() } else finish()
    }
    private fun showListUi() {
        setTitles("💰 Customer Payment", "")
        b.chipsWrap.visibility = View.VISIBLE
        b.etSearch.visibility = View.VISIBLE
    }

    /**
     * Chip counts cover all cached customers, not just the searched ones; tapping a chip redraws
     * the chips so the selection and counts refresh.
     */
    private fun drawChips() {
        setChips(listOf(
            "due" to "🔴 बकाया वाले ${customers.count { it.num("total_due") > 0 }}",
            "adv" to "🟢 Advance वाले ${customers.count { it.num("advance_balance") > 0 }}",
            "all" to "सभी ग्राहक",
        ), filter) { filter = it; drawChips(); drawList() }
    }

    override fun load() {
        // In ledger mode a reload means the open customer's first ledger page, not the list.
        if (openId != 0) { loadLedger(true); return }
        loading(true); message(null)
        lifecycleScope.launch {
            // Boot must succeed before any call; on failure the box is cleared and the error shown
            // instead of the list.
            InvRepo.boot().onFailure { loading(false); b.box.removeAllViews(); message("⚠️ ${it.message}"); return@launch }
            InvRepo.call("get_customers").onSuccess {
                loading(false)
                customers = it.arr("customers")
                drawChips(); drawList()
            }.onFailure { loading(false); b.box.removeAllViews(); message("⚠️ ${it.message}") }
        }
    }

    private fun drawList() {
        b.box.removeAllViews()
        var list = customers.filter { c ->
            val passFilter = when (filter) {
                "due" -> c.num("total_due") > 0
                "adv" -> c.num("advance_balance") > 0
                else -> true
            }
            // Chip filter and search must both pass; for example q "98" matches a mobile "9812…"
            // even when the name does not contain it.
            passFilter && (q.isBlank() || c.str("name").lowercase().contains(q) || c.str("mobile").contains(q))
        }
        // सॉर्ट: Advance लिस्ट में बड़ा पैसा ऊपर; बकाया लिस्ट में बड़ा बकाया ऊपर
        list = when (filter) {
            "adv" -> list.sortedByDescending { it.num("advance_balance") }
            "due" -> list.sortedByDescending { it.num("total_due") }
            else  -> list.sortedBy { it.str("name").lowercase() }
        }
        // Totals cover the whole filtered list, including rows past the 200 drawn; for example two
        // due customers owing 500 and 250 show "2 ग्राहक" with money(750). The "all" chip also
        // shows the due total.
        b.tvSub.text = "${list.size} ग्राहक" +
            if (filter != "adv") "  ·  कुल बकाया ${Formats.money(list.sumOf { it.num("total_due") })}"
            else "  ·  कुल Advance ${Formats.money(list.sumOf { it.num("advance_balance") })}"

        if (list.isEmpty()) {
            // Only the due chip gets the "nobody owes" text; other empty results read as "no
            // customer found".
            message(if (filter == "due") "किसी पर बकाया नहीं ✅" else "कोई ग्राहक नहीं मिला"); return
        }
        message(null)
        // Sorting runs before the cap, so in due/adv mode the 200 largest balances are the ones
        // drawn.
        list.take(200).forEach { b.box.addView(customerRow(it)) }
    }

    private fun customerRow(c: JsonObject): LinearLayout {
        // The whole card opens the ledger using this row's JSON object.
        val card = InvUi.card(this).apply { isClickable = true; isFocusable = true; setOnClickListener { openCustomer(c) } }
        card.addView(InvUi.row(card.context).apply {
            addView(InvUi.grow(LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                addView(InvUi.text(context, c.str("name"), 14f, bold = true, maxLines = 1))
                val m = c.str("mobile")
                addView(InvUi.text(context, "📞 ${m.ifBlank { "—" }}", 12f, color = R.color.muted))
            }))
            addView(LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.END
                // Due and advance can both appear on one row; the "cleared" label shows only when
                // neither is positive.
                if (c.num("total_due") > 0)
                    addView(InvUi.text(context, "बकाया ${Formats.money(c.num("total_due"))}", 14f, bold = true, color = R.color.raj_red))
                if (c.num("advance_balance") > 0)
                    addView(InvUi.text(context, "Advance ${Formats.money(c.num("advance_balance"))}", 12.5f, bold = true, color = R.color.green))
                if (c.num("total_due") <= 0 && c.num("advance_balance") <= 0)
                    addView(InvUi.text(context, "✓ हिसाब साफ़", 12.5f, color = R.color.muted))
            })
        })
        return card
    }

    // ── Open a customer → ledger ─────────────────────────────────
    private fun openCustomer(c: JsonObject) {
        // Set before loadLedger, which captures openId for its stale check.
        openId = c.int("id"); openName = c.str("name"); openMobile = c.str("mobile")
        // Hidden while the ledger is open; showListUi brings them back.
        b.chipsWrap.visibility = View.GONE; b.etSearch.visibility = View.GONE
        setTitles("👤 $openName", "खाता")
        loadLedger(true)
    }

    internal fun loadLedger(reset: Boolean) {
        // A reset starts again at page 1 on an empty box; otherwise the new page is appended under
        // the rows already shown.
        if (reset) { pbPage = 1; b.box.removeAllViews() }
        loading(true); message(null)
        val cid = openId
        // cid and gen are captured before launching so the reply can be matched to this exact
        // request.
        val gen = ++ledgerGen
        lifecycleScope.launch {
            // On failure the page is stepped back only for a non-reset load that is still the
            // newest, so pressing "more" again retries the same page.
            InvRepo.call("get_ledger", mapOf("customer_id" to cid, "page" to pbPage)).onSuccess { d ->
                loading(false)
                // loading(false) runs before this check, so the spinner stops even when a stale
                // reply is dropped.
                if (cid != openId || gen != ledgerGen) return@onSuccess
                due = d.num("total_due"); advance = d.num("advance_balance")
                pbPages = d.int("pages").coerceAtLeast(1)
                val rows = d.arr("ledger")
                if (reset) {
                    b.box.addView(summaryCard())
                    if (rows.isEmpty()) message("इस ग्राहक का अभी कोई लेनदेन नहीं है")
                    else { message(null); b.box.addView(InvUi.text(this@CustomerPaymentActivity, "नवीनतम (पृष्ठ $pbPage/$pbPages)", 12f, color = R.color.muted)) }
                }
                // The "more" button moves below the newly appended page, and goes once the last
                // page is shown.
                b.box.findViewWithTag<View>("more")?.let { b.box.removeView(it) }
                // The old button, found by its "more" tag, is removed before appending so it
                // always ends up below the newest rows.
                rows.forEach { b.box.addView(ledgerRow(it)) }
                // For example with 3 pages, pages 1 and 2 get the button and page 3 does not.
                if (pbPage < pbPages) b.box.addView(moreBtn())
            }.onFailure { loading(false); if (!reset && gen == ledgerGen) pbPage--; message("⚠️ ${it.message}") }
        }
    }

    /** "और पुराने लेन-देन" — अगला पृष्ठ नीचे जोड़ता है। */
    private fun moreBtn(): View = InvUi.btn(this, "⬇️ और पुराने लेन-देन", 0xFFEEF2FF.toInt(), 0xFF4338CA.toInt(),
        CustomerPaymentActivityReloadPage(this)).apply { tag = "more"; layoutParams = LinearLayout.LayoutParams(-1, -2) }

    /** ग्राहक का सारांश कार्ड: दो बड़ी संख्याएँ + कार्रवाई बटन। */
    internal fun summaryCard(): LinearLayout = InvUi.card(this).apply {
        // Reads due, advance and openMobile when built, so both ledger loaders rebuild it after
        // updating those fields.
        addView(InvUi.row(context).apply {
            addView(InvUi.grow(LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                addView(InvUi.text(context, "बकाया (इन पर)", 12f, color = R.color.muted))
                // Red while anything is owed, green at zero or below.
                addView(InvUi.text(context, Formats.money(due), 20f, bold = true, color = if (due > 0) R.color.raj_red else R.color.green))
            }))
            addView(LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL; gravity = Gravity.END
                addView(InvUi.text(context, "Advance (आपको देना)", 12f, color = R.color.muted))
                addView(InvUi.text(context, Formats.money(advance), 17f, bold = true, color = R.color.green))
            })
        })
        // The top padding of 6 is raw pixels, unlike the dp values elsewhere.
        addView(InvUi.text(context, "📞 ${openMobile.ifBlank { "मोबाइल नहीं" }}", 12.5f, color = R.color.muted).apply { setPadding(0, 6, 0, 0) })
        // Refund is offered only when there is a positive advance; call and WhatsApp get
        // openMobile even when it is blank.
        val btns = buildList<View> {
            add(InvUi.btn(context, "💰 पैसा लिया", 0xFF15803D.toInt(), Color.WHITE) { receive() })
            if (advance > 0) add(InvUi.btn(context, "💸 Advance वापस", 0xFFFEF3C7.toInt(), 0xFFB45309.toInt()) { refund() })
            add(InvUi.btn(context, "📞", 0xFFEFF6FF.toInt(), 0xFF1D4ED8.toInt()) { InvUi.call(this@CustomerPaymentActivity, openMobile) })
            add(InvUi.btn(context, "💬", 0xFFDCFCE7.toInt(), 0xFF15803D.toInt()) {
                // The message embeds the due at the time the card was built.
                InvUi.whatsapp(this@CustomerPaymentActivity, openMobile,
                    "नमस्ते $openName जी,\nआपका बकाया: ${Formats.money(due)}\nकृपया जल्द जमा करें।\n— ${InvRepo.shopName}")
            })
        }
        // The list is spread into btnRow's vararg parameter.
        addView(InvUi.btnRow(context, *btns.toTypedArray()))
    }

    internal fun ledgerRow(r: JsonObject): LinearLayout = InvUi.card(this).apply {
        setPadding(InvUi.dp(context, 12), InvUi.dp(context, 8), InvUi.dp(context, 12), InvUi.dp(context, 8))
        addView(InvUi.row(context).apply {
            addView(InvUi.grow(LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                // The reference is appended only when non-blank, so rows without one show just the
                // label.
                addView(InvUi.text(context, "${r.str("label")}${if (r.str("ref").isBlank()) "" else "  ·  ${r.str("ref")}"}", 13f, bold = true, maxLines = 1))
                addView(InvUi.text(context, "${Formats.dateHi(r.str("date"))}${if (r.str("detail").isBlank()) "" else "  ·  ${r.str("detail")}"}", 11.5f, color = R.color.muted, maxLines = 2))
            }))
            addView(LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL; gravity = Gravity.END
                // Debit is shown with + in red and credit with − in green; a row can show both,
                // and the running balance is always shown.
                if (r.num("debit") > 0) addView(InvUi.text(context, "+ ${Formats.money(r.num("debit"))}", 13f, bold = true, color = R.color.raj_red))
                if (r.num("credit") > 0) addView(InvUi.text(context, "− ${Formats.money(r.num("credit"))}", 13f, bold = true, color = R.color.green))
                addView(InvUi.text(context, "शेष ${Formats.money(r.num("balance"))}", 11f, color = R.color.muted))
            })
        })
    }

    // ── पैसा लिया / Advance वापस ────────────────────────────────
    /** राशि माँगने वाला डायलॉग। onOk(amount, mode) कॉल होता है। */
    private fun amountDialog(title: String, info: String, prefill: Double, okText: String, onOk: (Double, String) -> Unit) {
        val box = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(InvUi.dp(context, 20), InvUi.dp(context, 8), InvUi.dp(context, 20), 0)
        }
        box.addView(InvUi.text(this, info, 13.5f, bold = true))
        val amt = EditText(this).apply {
            inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
            hint = "राशि (₹)"
            // Only positive prefills are written, via fmt, so a zero due leaves the field empty
            // with its hint.
            if (prefill > 0) setText(fmt(prefill))
        }
        box.addView(amt)
        // Fixed ids let checkedRadioButtonId be compared below; Cash is checked by default.
        val rCash = RadioButton(this).apply { text = "💵 Cash"; id = 201; isChecked = true }
        val rOnline = RadioButton(this).apply { text = "📲 Online"; id = 202 }
        val group = RadioGroup(this).apply { orientation = LinearLayout.HORIZONTAL; addView(rCash); addView(rOnline) }
        box.addView(group)

        AlertDialog.Builder(this)
            .setTitle(title)
            .setView(box)
            .setPositiveButton(okText) { _, _ ->
                val v = amt.text.toString().toDoubleOrNull() ?: 0.0
                // Unparsable, zero or negative input only toasts; onOk is not called and the
                // positive button still closes the dialog.
                if (v <= 0) { toast("⚠️ सही राशि लिखें"); return@setPositiveButton }
                // Any selection other than id 202 is sent as "cash".
                onOk(v, if (group.checkedRadioButtonId == 202) "online" else "cash")
            }
            .setNegativeButton("रद्द", null)
            .show()
    }

    /**
     * Prefills the full due, so one tap settles the whole balance.
     */
    private fun receive() = amountDialog(
        "💰 पैसा लिया — $openName",
        "बकाया: ${Formats.money(due)}" +
            (if (advance > 0) "   ·   Advance: ${Formats.money(advance)}" else "") +
            "\nज़्यादा मिला तो बचा हुआ Advance में जमा होगा।",
        prefill = due,
        okText = "जमा करें",
    ) { v, mode ->
        loading(true)
        lifecycleScope.launch {
            InvRepo.call("receive_payment", mapOf("customer_id" to openId, "amount" to v, "mode" to mode)).onSuccess { r ->
                loading(false)
                // Uses the server's split, not the typed amount; for example a reply with
                // applied_to_due 300 and advance_added 200 toasts money(300) to dues and
                // money(200) to advance.
                var msg = "✅ ${Formats.money(r.num("applied_to_due"))} बकाया में जमा"
                if (r.num("advance_added") > 0) msg += ", ${Formats.money(r.num("advance_added"))} Advance में"
                toast(msg)
                // Refreshes the list cache and the ledger with nothing further to run.
                reloadAll { }
            }.onFailure { loading(false); toast("⚠️ ${it.message}") }
        }
    }

    /**
     * Prefills the whole advance; the amount typed is sent as is.
     */
    private fun refund() = amountDialog(
        "💸 Advance वापस — $openName",
        "Advance: ${Formats.money(advance)}",
        prefill = advance,
        okText = "वापस दें",
    ) { v, mode ->
        loading(true)
        lifecycleScope.launch {
            InvRepo.call("refund_advance", mapOf("customer_id" to openId, "amount" to v, "mode" to mode)).onSuccess { r ->
                loading(false)
                // Reports the server's "refunded" value rather than the amount typed.
                toast("✅ ${Formats.money(r.num("refunded"))} वापस दिया")
                reloadAll { }
            }.onFailure { loading(false); toast("⚠️ ${it.message}") }
        }
    }

    /** भुगतान के बाद डेटा ताज़ा — लिस्ट + खाता दोनों। */
    internal fun reloadAll(then: () -> Unit) {
        // लिस्ट ताज़ा
        lifecycleScope.launch { InvRepo.call("get_customers").onSuccess { customers = it.arr("customers"); drawChips() } }
        // Runs alongside the list refresh above, which only updates customers and chips because
        // the ledger is on screen. It restarts at page 1 and, unlike loadLedger, leaves ledgerGen
        // alone and checks only cid.
        pbPage = 1
        val cid = openId
        loading(true)
        lifecycleScope.launch {
            InvRepo.call("get_ledger", mapOf("customer_id" to cid, "page" to pbPage)).onSuccess { d ->
                loading(false)
                if (cid != openId) return@onSuccess
                due = d.num("total_due"); advance = d.num("advance_balance")
                pbPages = d.int("pages").coerceAtLeast(1)
                // The box is cleared only after success, so a failed refresh keeps the old ledger
                // visible.
                b.box.removeAllViews()
                b.box.addView(summaryCard())
                // Unlike loadLedger, no page header or empty-ledger message is added.
                d.arr("ledger").forEach { b.box.addView(ledgerRow(it)) }
                if (pbPage < pbPages) b.box.addView(moreBtn())
                // then runs only after a successful rebuild.
                then()
            }.onFailure { loading(false); toast("⚠️ ${it.message}") }
        }
    }

    private fun fmt(v: Double) = if (v == floor(v)) v.toLong().toString() else "%.2f".format(Locale.US, v)
    internal fun toast(t: String) = Toast.makeText(this, t, Toast.LENGTH_SHORT).show()
}
