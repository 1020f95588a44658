/*
 * Shows cash balances, pending cash transfers and a dated history, and records new cash movements
 * through InvRepo actions. load() boots the repository, then fetches ledger_data and
 * get_ledger_history for the chosen range at the same time, storing them in ledger and rows before
 * draw() rebuilds the whole screen from those two fields. A range chip refetches only the history.
 * Approve, reject and new entries all go through runAction, which reloads everything after a
 * successful call.
 */
package com.evletra.csp.ui.shop

import android.graphics.Color
import android.os.Bundle
import android.text.InputType
import android.view.Gravity
import android.widget.EditText
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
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
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * 💵 Cash Ledger — किसके पास कितना cash (Main / Salesman / Bank), Owner के पास आए
 * cash-transfer (Approve / Reject), ख़र्च या cash जमा की एंट्री, और चुनी अवधि का लेन-देन।
 * Intent extra "entry" = "expense" से खुलते ही ख़र्च वाला डायलॉग खुलता है।
 */
class CashLedgerActivity : InvListActivity() {

    override val useShell = false

    /**
     * Keys must match the cases in dates() and the ranges list; any other value is treated as
     * today.
     */
    private var range = "today"      // today | yesterday | week | month
    private var ledger = JsonObject()
    private var rows: List<JsonObject> = emptyList()

    /**
     * Locale.US keeps the digits ASCII in the dates sent to the server.
     */
    private val ymd = SimpleDateFormat("yyyy-MM-dd", Locale.US)
    private val ranges = listOf("today" to "आज", "yesterday" to "कल", "week" to "यह सप्ताह", "month" to "यह महीना")
    private val expenseCats = listOf("चाय-नाश्ता", "किराया", "बिजली", "वेतन", "ट्रांसपोर्ट", "अन्य")
    private val incomeCats = listOf("Opening Cash", "Owner से मिला", "अन्य")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitles("💵 Cash Ledger", "")
        drawChips()
        load()
        // Opened from the "ख़र्च जोड़ें" quick action: the entry dialog comes up at once.
        if (savedInstanceState == null && intent.getStringExtra("entry") == "expense") entryDialog(true)
    }

    private fun drawChips() {
        // A range change reloads only the history; the balances do not depend on the range.
        setChips(ranges, range) { range = it; drawChips(); loading(true); val (f, t) = dates(); lifecycleScope.launch { fetchHistory(f, t) } }
    }

    private fun dates(): Pair<String, String> {
        val c = Calendar.getInstance(); val today = ymd.format(c.time)
        // Returns the inclusive from/to dates sent as the history range; yesterday uses the same
        // day for both ends.
        return when (range) {
            "yesterday" -> { c.add(Calendar.DAY_OF_MONTH, -1); val y = ymd.format(c.time); y to y }
            "week" -> { c.add(Calendar.DAY_OF_MONTH, -((c.get(Calendar.DAY_OF_WEEK) + 5) % 7)); ymd.format(c.time) to today }
            "month" -> { c.set(Calendar.DAY_OF_MONTH, 1); ymd.format(c.time) to today }
            else -> today to today
        }
    }

    override fun load() {
        loading(true); message(null)
        val (from, to) = dates()
        lifecycleScope.launch {
            // If the boot fails, the screen is cleared and shows only the error; nothing is
            // fetched.
            InvRepo.boot().onFailure { loading(false); b.box.removeAllViews(); message("⚠️ ${it.message}"); return@launch }
            // loadPair runs as an extension of the launch scope, so both requests are children of
            // this coroutine.
            val (l, h) = loadPair(from, to)
            loading(false)
            // Without the balances there is nothing to show; a failed history still shows them.
            l.onFailure { b.box.removeAllViews(); message("⚠️ ${it.message}"); return@launch }
            ledger = l.getOrThrow()
            // A failed history keeps the balances on screen but empties the list and reports the
            // error in a toast.
            h.onSuccess { rows = it.arr("rows") }.onFailure { rows = emptyList(); toast("⚠️ ${it.message}") }
            draw()
        }
    }

    // Fetches the ledger data and the history for the range concurrently.
    private suspend fun CoroutineScope.loadPair(from: String, to: String): Pair<Result<JsonObject>, Result<JsonObject>> {
        val a = async { InvRepo.call("ledger_data") }
        val c = async { InvRepo.call("get_ledger_history", mapOf("from" to from, "to" to to)) }
        // Both calls are awaited. A failure stays inside its own Result and does not hide the other
        // result.
        return a.await() to c.await()
    }

    private suspend fun fetchHistory(from: String, to: String) {
        val h = InvRepo.call("get_ledger_history", mapOf("from" to from, "to" to to))
        // The spinner is cleared before either outcome, so a failure does not leave it showing.
        loading(false)
        h.onSuccess { d ->
            rows = d.arr("rows")
            draw()
        }
        h.onFailure { toast("⚠️ ${it.message}") }
    }

    private fun draw() {
        b.box.removeAllViews()
        message(null)
        val owner = InvRepo.isOwner
        // The owner's subtitle adds main cash, salesmen cash, bank and online; anyone else sees
        // only their own cash.
        b.tvSub.text = if (owner) "कुल ${Formats.money(ledger.num("my_cash") + ledger.num("salesmen_cash") + ledger.num("bank") + ledger.num("online"))}"
                       else "मेरा Cash ${Formats.money(ledger.num("my_cash"))}"

        // ── बैलेंस ──
        b.box.addView(InvUi.card(this).apply {
            // Adds one label/amount row to the card; the amount colour defaults to ink.
            fun line(k: String, v: Double, col: Int = R.color.ink) = addView(InvUi.row(context).apply {
                setPadding(0, InvUi.dp(context, 3), 0, 0)
                addView(InvUi.grow(InvUi.text(context, k, 13f, color = R.color.muted)))
                addView(InvUi.text(context, Formats.money(v), 14f, true, col))
            })
            if (owner) {
                line("💵 Main Cash", ledger.num("my_cash"), R.color.green)
                line("👥 Salesman के पास", ledger.num("salesmen_cash"))
                line("🏦 Bank + Online", ledger.num("bank") + ledger.num("online"))
            } else line("💵 मेरा Cash", ledger.num("my_cash"), R.color.green)
            line("🧾 आज का ख़र्च", ledger.num("today_expense"), R.color.raj_red)
            // हर व्यक्ति का cash: "नाम ₹बैलेंस"
            ledger.arr("balances").forEach { addView(InvUi.text(context, summaryLine(it).toString(), 12.5f, color = R.color.muted)) }
            addView(InvUi.btnRow(context,
                InvUi.btn(context, "➖ ख़र्च जोड़ें", 0xFFFEE2E2.toInt(), 0xFFB91C1C.toInt()) { entryDialog(true) },
                InvUi.btn(context, "➕ Cash जमा", 0xFFDCFCE7.toInt(), 0xFF15803D.toInt()) { entryDialog(false) },
            ))
        })

        // ── Owner की मंज़ूरी वाले cash-transfer ──
        val pending = ledger.arr("transfers")
        // The transfer section is left out entirely when nothing is pending.
        if (pending.isNotEmpty()) {
            b.box.addView(InvUi.text(this, "⏳ मंज़ूरी बाकी (${pending.size})", 13f, true).apply { setPadding(0, InvUi.dp(context, 4), 0, InvUi.dp(context, 6)) })
            pending.forEach { t -> b.box.addView(transferCard(t, owner)) }
        }

        // ── लेन-देन ──
        b.box.addView(InvUi.text(this, "📒 लेन-देन (${ranges.find { it.first == range }?.second ?: ""})", 13f, true)
            .apply { setPadding(0, InvUi.dp(context, 4), 0, InvUi.dp(context, 6)) })
        // The empty text appears when rows is empty, including after a failed history fetch.
        if (rows.isEmpty()) b.box.addView(InvUi.text(this, "इस अवधि में कोई लेन-देन नहीं", 13f, color = R.color.muted))
        rows.forEach { b.box.addView(historyRow(it)) }
    }

    /**
     * Card label made of the row name and its formatted balance, separated by one space.
     */
    private fun summaryLine(row: JsonObject): CharSequence =
        row.str("name") + " " + Formats.money(row.num("balance"))

    private fun transferCard(t: JsonObject, owner: Boolean) = InvUi.card(this).apply {
        addView(InvUi.row(context).apply {
            addView(InvUi.grow(InvUi.text(context, "👤 ${t.str("from_name")}", 13.5f, true, maxLines = 1)))
            addView(InvUi.text(context, Formats.money(t.num("amount")), 15f, true, R.color.raj_blue))
        })
        // Blank fields are dropped before joining, so the meta line has no empty separators and is
        // left out when all three are blank.
        val meta = listOf(Formats.dateHi(t.str("created_at")), t.str("mode"), t.str("note")).filter { it.isNotBlank() }.joinToString("  ·  ")
        if (meta.isNotBlank()) addView(InvUi.text(context, meta, 11.5f, color = R.color.muted, maxLines = 2))
        // Only the owner gets Approve / Reject; others see the card without buttons.
        if (owner) addView(InvUi.btnRow(context,
            InvUi.btn(context, "✅ Approve", 0xFF15803D.toInt(), Color.WHITE) { approveTransfer(t) },
            InvUi.btn(context, "❌ Reject", 0xFFFEE2E2.toInt(), 0xFFB91C1C.toInt()) { rejectTransfer(t) },
        ))
    }

    private fun historyRow(r: JsonObject) = InvUi.card(this).apply {
        setPadding(InvUi.dp(context, 12), InvUi.dp(context, 8), InvUi.dp(context, 12), InvUi.dp(context, 8))
        addView(InvUi.row(context).apply {
            addView(InvUi.grow(LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                addView(InvUi.text(context, r.str("label") + if (r.str("note").isBlank()) "" else "  ·  ${r.str("note")}", 13f, true, maxLines = 2))
                // The time is appended after a comma only when it is not blank.
                val meta = listOf(Formats.dateHi(r.str("created_at")) + Formats.timeHi(r.str("created_at")).let { if (it.isBlank()) "" else ", $it" },
                    r.str("by"), r.str("mode")).filter { it.isNotBlank() }.joinToString("  ·  ")
                addView(InvUi.text(context, meta, 11.5f, color = R.color.muted, maxLines = 1))
            }))
            addView(LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL; gravity = Gravity.END
                // Money in is green "+", money out red "−".
                if (r.num("in") > 0) addView(InvUi.text(context, "+ ${Formats.money(r.num("in"))}", 13f, true, R.color.green))
                // A row with both in and out above zero shows two stacked amounts.
                if (r.num("out") > 0) addView(InvUi.text(context, "− ${Formats.money(r.num("out"))}", 13f, true, R.color.raj_red))
            })
        })
    }

    // ── Transfer: Approve / Reject ──
    /**
     * Sends this transfer's "id" field with the "approve_transfer" action.
     */
    private fun approveTransfer(transfer: JsonObject) = act("approve_transfer", transfer.int("id"))

    /**
     * Sends this transfer's "id" field with the "reject_transfer" action.
     */
    private fun rejectTransfer(transfer: JsonObject) = act("reject_transfer", transfer.int("id"))

    /**
     * Asks for confirmation first, with wording picked by the action name, and sends the id as the
     * only parameter.
     */
    private fun act(action: String, id: Int) {
        AlertDialog.Builder(this)
            .setMessage(if (action == "approve_transfer") "यह cash मिल गया — Approve करें?" else "यह transfer Reject करें?")
            .setPositiveButton("हाँ") { _, _ -> loading(true); lifecycleScope.launch { runAction(action, mapOf("id" to id)) } }
            .setNegativeButton("नहीं", null).show()
    }

    private suspend fun runAction(action: String, params: Map<String, Any?>) {
        val r = InvRepo.call(action, params)
        loading(false)
        r.onSuccess {
            val msg = it.str("msg")
            // A blank server message falls back to a fixed text.
            toast("✅ ${msg.ifBlank { "हो गया" }}")
            // Reloads only after success, so the screen shows the changed state.
            load()
        }
        r.onFailure { toast("⚠️ ${it.message}") }
    }

    // ── नई एंट्री: ख़र्च (expense = true) या cash जमा ──
    private fun entryDialog(expense: Boolean) {
        val pad = InvUi.dp(this, 20)
        val form = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL; setPadding(pad, InvUi.dp(context, 8), pad, 0) }
        val amt = EditText(this).apply {
            // The numeric keyboard allows decimals; a minus sign cannot be typed.
            inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL; hint = "राशि (₹)"
        }
        form.addView(amt)
        val group = RadioGroup(this).apply {
            orientation = RadioGroup.HORIZONTAL
            // The fixed ids 301 and 302 let handleEntryClick read the checked button; 302 means
            // online, and everything else means cash.
            addView(RadioButton(context).apply { text = "💵 Cash"; id = 301; isChecked = true })
            addView(RadioButton(context).apply { text = "📲 Online / Bank"; id = 302 })
        }
        form.addView(group)
        val cat = EditText(this).apply { hint = "कैटेगरी"; inputType = InputType.TYPE_CLASS_TEXT }
        form.addView(cat)
        // Quick category chips fill the category field.
        form.addView(HorizontalScrollView(this).apply {
            isHorizontalScrollBarEnabled = false
            addView(InvUi.row(context).apply {
                (if (expense) expenseCats else incomeCats).forEach { name ->
                    addView(InvUi.pill(context, name, 0xFFF1F5F9.toInt(), 0xFF475569.toInt()).apply {
                        // A chip only sets the category text, so the user can still edit it
                        // afterwards.
                        setOnClickListener { cat.setText(name) }
                    }, LinearLayout.LayoutParams(-2, -2).apply { marginEnd = InvUi.dp(context, 6) })
                }
            })
        })
        val note = EditText(this).apply { hint = "नोट (वैकल्पिक)"; inputType = InputType.TYPE_CLASS_TEXT }
        form.addView(note)
        AlertDialog.Builder(this)
            .setTitle(if (expense) "➖ ख़र्च जोड़ें" else "➕ Cash जमा")
            .setView(form)
            .setPositiveButton("सेव करें") { _, _ -> handleEntryClick(amt, group, cat, note, expense) }
            .setNegativeButton("रद्द", null).show()
    }

    private fun handleEntryClick(input: EditText, group: RadioGroup, secondInput: EditText, thirdInput: EditText, flag: Boolean) {
        // Text that does not parse becomes 0.0, so empty input and "abc" are both rejected, as is
        // zero.
        val v = input.text.toString().toDoubleOrNull() ?: 0.0
        // The dialog closes either way; a wrong amount sends nothing.
        if (v <= 0) { toast("⚠️ सही राशि लिखें"); return }
        loading(true)
        lifecycleScope.launch {
            // flag picks expense or income. Category and note are sent trimmed and may be empty.
            runAction("add_ledger_entry", mapOf(
                "type" to if (flag) "expense" else "income",
                "amount" to v,
                "mode" to if (group.checkedRadioButtonId == 302) "online" else "cash",
                "category" to secondInput.text.toString().trim(),
                "note" to thirdInput.text.toString().trim(),
            ))
        }
    }

    private fun toast(t: String) = Toast.makeText(this, t, Toast.LENGTH_SHORT).show()
}
