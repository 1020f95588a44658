package com.evletra.csp.ui.home

import android.app.DatePickerDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Typeface
import android.os.Bundle
import android.text.InputType
import android.view.Gravity
import android.view.View
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.evletra.csp.RajFirebaseMessagingService
import com.evletra.csp.TokenStore
import com.evletra.csp.data.ApiClient
import com.evletra.csp.data.arr
import com.evletra.csp.data.bool
import com.evletra.csp.data.int
import com.evletra.csp.data.num
import com.evletra.csp.data.obj
import com.evletra.csp.data.str
import com.evletra.csp.ui.shop.InvListActivity
import com.evletra.csp.ui.shop.InvUi
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * मेरे रेल टिकट ऑर्डर — इस फ़ोन पर सेव ऑर्डर (OrderStore) की ताज़ा स्थिति (rpStatus),
 * टिकट PDF (rpTickets: प्रिंट / शेयर), बकाया QR, और दुकान से बदलाव की रिक्वेस्ट:
 * तारीख / क्लास बदलें, सुधारें, रद्द, हटाएँ, मना करें। लॉगिन हो तो खाते के ऑर्डर (rpMy)
 * और मोबाइल नंबर से खोजे ऑर्डर (rpByMobile) भी यहीं जुड़ते हैं। Push (RP_ORDER_CHANGED)
 * आते ही सूची अपने-आप ताज़ा होती है।
 *
 * Server replies read here (top-level fields, no envelope):
 *  - status:  {"success":true,"orders":[{id, st, label?, msg?, pnr?, due?, qr?, actions:[…]}]}
 *             actions ⊂ reschedule · edit · request_edit · cancel · delete · decline
 *  - tickets: {"ticket_access":…, "tickets":[{id, pdf, pnr?}]}
 *  - my / by-mobile: {"orders":[{id, key, mobile, journey_date, from, to, ticket_class, pax:[…], created_at}]}
 *  - order-detail: {"success":true,"order":{from, to, journey_date, ticket_class, pax:[…], mobile, note}}
 */
class OrderStatusActivity : InvListActivity() {

    private var orders: List<SavedOrder> = emptyList()
    private var states: Map<Int, JsonObject> = emptyMap()
    private var tickets: Map<Int, JsonObject> = emptyMap()
    private var loaded = false
    private lateinit var etMobile: EditText

    private val changed = object : BroadcastReceiver() {
        override fun onReceive(c: Context?, i: Intent?) { load() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitles("🎫 मेरे टिकट ऑर्डर", "स्थिति · टिकट · बदलाव")
        etMobile = ShopOrderUi.input(this, "ऑर्डर वाला 10 अंकों का मोबाइल", InputType.TYPE_CLASS_PHONE, 13)
        etMobile.setText(getSharedPreferences("rp_order", MODE_PRIVATE).getString("mobile", "") ?: "")
        orders = OrderStore.showable(this)
        draw()
        load()
    }

    /** Back from the booking form (CLEAR_TOP | SINGLE_TOP): show the new order. */
    override fun onNewIntent(intent: Intent) { super.onNewIntent(intent); load() }

    override fun onStart() {
        super.onStart()
        ContextCompat.registerReceiver(this, changed,
            IntentFilter(RajFirebaseMessagingService.ACTION_RP_ORDER_CHANGED), ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    override fun onStop() { runCatching { unregisterReceiver(changed) }; super.onStop() }

    override fun load() {
        loading(true)
        lifecycleScope.launch {
            if (TokenStore.isLoggedIn()) adopt(withContext(Dispatchers.IO) { loadMyRequest() })
            OrderStore.pruneTravelled(this@OrderStatusActivity)
            val local = OrderStore.showable(this@OrderStatusActivity)
            val body = JsonObject().apply { add("orders", JsonArray().apply { local.forEach { add(ref(it)) } }) }
            val st = async(Dispatchers.IO) { statusJob(local, body) }
            val tk = async(Dispatchers.IO) { ticketsJob(local.isNotEmpty(), body) }
            val s = st.await(); val t = tk.await()
            s?.arr("orders")?.forEach { o ->
                if (o.str("st").isNotBlank()) OrderStore.setState(this@OrderStatusActivity, o.int("id"), o.str("st"))
            }
            // A failed call keeps what was shown before.
            if (s != null) states = s.arr("orders").associateBy { it.int("id") }
            if (t != null) tickets = t.arr("tickets").associateBy { it.int("id") }
            orders = OrderStore.showable(this@OrderStatusActivity)
            loaded = true; loading(false)
            message(if (s == null) "⚠️ स्थिति नहीं आई — इंटरनेट जाँचें और ऊपर ↻ दबाएँ" else null)
            draw()
        }
    }

    private fun draw() {
        b.box.removeAllViews()
        b.box.addView(ShopOrderUi.bigBtn(this, "🎫 नया टिकट बुक करें", 0xFF1D4ED8.toInt()) {
            startActivity(Intent(this, TicketOrderActivity::class.java)) },
            LinearLayout.LayoutParams(-1, -2).apply { bottomMargin = dp(12) })
        if (orders.isEmpty()) b.box.addView(TextView(this).apply {
            text = if (loaded) "📭\n\nइस फ़ोन पर कोई चालू टिकट ऑर्डर नहीं\nनीचे मोबाइल नंबर से अपने ऑर्डर खोजें" else "⏳ ऑर्डर आ रहे हैं…"
            textSize = 14f; gravity = Gravity.CENTER; setTextColor(0xFF64748B.toInt()); setPadding(0, dp(24), 0, dp(24))
        })
        orders.forEach { b.box.addView(card(it)) }

        val find = ShopOrderUi.section(this, "🔎 मोबाइल नंबर से अपने ऑर्डर खोजें")
        (etMobile.parent as? LinearLayout)?.removeView(etMobile)
        find.addView(LinearLayout(this).apply {
            orientation = LinearLayout.HORIZONTAL; gravity = Gravity.CENTER_VERTICAL
            addView(etMobile, LinearLayout.LayoutParams(0, -2, 1f))
            addView(ShopOrderUi.bigBtn(this@OrderStatusActivity, "खोजें", 0xFF1D4ED8.toInt()) { search() }
                .also { it.textSize = 15f; it.setPadding(dp(18), dp(12), dp(18), dp(12)) },
                LinearLayout.LayoutParams(-2, -2).apply { marginStart = dp(8) })
        })
        b.box.addView(find)
    }

    // ===== one order card =====
    private fun card(o: SavedOrder): View {
        val s = states[o.id]
        val st = s?.str("st")?.ifBlank { null } ?: o.st
        val c = ShopOrderUi.section(this)
        val (label, bg, fg) = look(st)
        c.addView(LinearLayout(this).apply {
            orientation = LinearLayout.HORIZONTAL; gravity = Gravity.CENTER_VERTICAL
            addView(TextView(this@OrderStatusActivity).apply {
                text = "🚆 ${o.from} → ${o.to}"; textSize = 15f; setTypeface(typeface, Typeface.BOLD); setTextColor(0xFF0F172A.toInt())
            }, LinearLayout.LayoutParams(0, -2, 1f))
            addView(InvUi.pill(this@OrderStatusActivity, s?.str("label")?.ifBlank { null } ?: label, bg, fg))
        })
        c.addView(line("📅 ${TicketCardUi.prettyDate(o.journeyDate)} · 🎫 ${TicketOrderActivity.className(o.ticketClass)}", 13.5f, 0xFF334155.toInt()))
        if (o.pax.isNotEmpty()) c.addView(line("👥 " + o.pax.joinToString("\n     "), 13f, 0xFF475569.toInt()))
        val pnr = tickets[o.id]?.str("pnr")?.ifBlank { null } ?: s?.str("pnr").orEmpty()
        if (pnr.isNotBlank()) c.addView(line("PNR: $pnr", 13.5f, 0xFF1D4ED8.toInt()).apply { setTypeface(typeface, Typeface.BOLD) })
        if (s != null && s.str("msg").isNotBlank()) c.addView(line("💬 दुकान: ${s.str("msg")}", 13f, 0xFF92400E.toInt()))

        // बकाया → भुगतान QR
        if (s != null && s.num("due") > 0) {
            c.addView(line("💰 बकाया: ${Catalog.rupee(s.num("due"))} — भुगतान के बाद टिकट मिलेगा", 13.5f, 0xFFB91C1C.toInt()))
            if (s.str("qr").isNotBlank()) btnInto(c, ShopOrderUi.outlineBtn(this, "📱 भुगतान QR दिखाएँ", 0xFF7C3AED.toInt()) { showQr(s.str("qr")) })
        }
        // टिकट PDF
        val pdf = tickets[o.id]?.str("pdf").orEmpty()
        if (pdf.isNotBlank()) c.addView(LinearLayout(this).apply {
            orientation = LinearLayout.HORIZONTAL; setPadding(0, dp(10), 0, 0)
            addView(ShopOrderUi.bigBtn(this@OrderStatusActivity, "🖨️ प्रिंट", 0xFF0F766E.toInt()) {
                printRow(this@OrderStatusActivity, pdf, o.from, o.to, o.journeyDate) }, LinearLayout.LayoutParams(0, -2, 1f).apply { marginEnd = dp(8) })
            addView(ShopOrderUi.bigBtn(this@OrderStatusActivity, "📤 शेयर", 0xFF16A34A.toInt()) {
                shareRow(this@OrderStatusActivity, pdf, o.from, o.to, o.journeyDate) }, LinearLayout.LayoutParams(0, -2, 1f))
        })
        // दुकान जो बदलाव अभी होने दे
        s?.get("actions")?.takeIf { it.isJsonArray }?.asJsonArray?.mapNotNull { if (it.isJsonPrimitive) it.asString else null }?.forEach { act ->
            when (act) {
                "reschedule" -> btnInto(c, ShopOrderUi.outlineBtn(this, "📅 तारीख / क्लास बदलें", 0xFF1D4ED8.toInt()) { reschedule(o) })
                "edit" -> btnInto(c, ShopOrderUi.outlineBtn(this, "✏️ ऑर्डर सुधारें", 0xFF1D4ED8.toInt()) { startEdit(o) })
                "request_edit" -> btnInto(c, ShopOrderUi.outlineBtn(this, "✏️ सुधार की रिक्वेस्ट भेजें", 0xFF1D4ED8.toInt()) {
                    confirmAction(o, "✏️ सुधार की रिक्वेस्ट?", "दुकान आपसे बात करके टिकट में सुधार करेगी।", ApiClient.inv::rpRequestEdit) })
                "cancel" -> btnInto(c, ShopOrderUi.outlineBtn(this, "🚫 रद्द करने की रिक्वेस्ट", 0xFFB91C1C.toInt()) {
                    confirmAction(o, "🚫 टिकट रद्द करें?", "दुकान को रद्द करने की रिक्वेस्ट जाएगी — रिफ़ंड रेलवे के नियम से।", ApiClient.inv::rpCancelRequest) })
                "delete" -> btnInto(c, ShopOrderUi.outlineBtn(this, "🗑️ ऑर्डर हटाने की रिक्वेस्ट", 0xFFB91C1C.toInt()) {
                    confirmAction(o, "🗑️ ऑर्डर हटाएँ?", "यह ऑर्डर अभी बुक नहीं हुआ — दुकान इसे हटा देगी।", ApiClient.inv::rpRequestDelete) {
                        OrderStore.remove(this, o.id) } })
                "decline" -> btnInto(c, ShopOrderUi.outlineBtn(this, "🙅 मना करें", 0xFF475569.toInt()) {
                    confirmAction(o, "🙅 मना करें?", "दुकान ने जो बताया वह आपको नहीं चाहिए — दुकान को बता दिया जाएगा।", ApiClient.inv::rpDecline) })
            }
        }
        if (o.createdAt > 0) c.addView(line("ऑर्डर: " + SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.US).format(Date(o.createdAt)), 11.5f, 0xFF94A3B8.toInt()))
        return c
    }

    private fun look(st: String): Triple<String, Int, Int> = when (st) {
        "booked" -> Triple("✅ टिकट बुक", 0xFFDCFCE7.toInt(), 0xFF15803D.toInt())
        "booking" -> Triple("⏳ बुकिंग चल रही", 0xFFE0E7FF.toInt(), 0xFF3730A3.toInt())
        "failed" -> Triple("❌ बुक नहीं हुआ", 0xFFFEE2E2.toInt(), 0xFFB91C1C.toInt())
        "cancelled" -> Triple("🚫 रद्द", 0xFFFEE2E2.toInt(), 0xFFB91C1C.toInt())
        else -> Triple("🕒 दुकान को मिला", 0xFFFEF3C7.toInt(), 0xFF92400E.toInt())
    }

    private fun line(t: String, size: Float, color: Int) = TextView(this).apply {
        text = t; textSize = size; setTextColor(color); setPadding(0, dp(6), 0, 0)
    }

    private fun btnInto(c: LinearLayout, v: View) = c.addView(v, LinearLayout.LayoutParams(-1, -2).apply { topMargin = dp(8) })

    private fun dp(v: Int) = ShopOrderUi.dp(this, v)
    private fun toast(t: String) = Toast.makeText(this, t, Toast.LENGTH_SHORT).show()

    private fun ref(o: SavedOrder) = JsonObject().apply {
        addProperty("id", o.id); addProperty("key", o.key)
        addProperty("mobile", o.mobile); addProperty("journey_date", o.journeyDate)
    }

    /** Save orders the server knows but this phone doesn't; returns how many were new. */
    private fun adopt(j: JsonObject?): Int {
        val have = OrderStore.all(this).map { it.id }.toSet()
        val fresh = j?.arr("orders").orEmpty().filter { it.int("id") > 0 && it.str("key").isNotBlank() && it.int("id") !in have }
        fresh.forEach { o ->
            OrderStore.save(this, SavedOrder(o.int("id"), o.str("key"), o.str("mobile"), o.str("journey_date"),
                o.str("from"), o.str("to"), o.str("ticket_class"),
                o.get("pax")?.takeIf { it.isJsonArray }?.asJsonArray?.mapNotNull { if (it.isJsonPrimitive) it.asString else null }.orEmpty(),
                o.num("created_at").toLong()))
        }
        return fresh.size
    }

    private fun search() {
        val m = ShopOrderUi.cleanMobile(etMobile.text.toString())
        if (m.length != 10) { toast("10 अंकों का सही मोबाइल नंबर भरें"); return }
        loading(true)
        lifecycleScope.launch {
            val j = withContext(Dispatchers.IO) { mobileSearchRequest(m) }
            if (j == null) { loading(false); toast("⚠️ खोज नहीं हो पाई — इंटरनेट जाँचें"); return@launch }
            ProfileRepo.rememberMobile(this@OrderStatusActivity, m)
            val n = adopt(j)
            toast(if (n > 0) "✅ $n ऑर्डर जुड़ गए" else "इस नंबर पर कोई नया ऑर्डर नहीं मिला")
            load()
        }
    }

    private fun showQr(url: String) {
        val iv = ImageView(this).apply { scaleType = ImageView.ScaleType.FIT_CENTER }
        val box = LinearLayout(this).apply { setPadding(dp(12), dp(12), dp(12), dp(12)); addView(iv, LinearLayout.LayoutParams(-1, dp(280))) }
        AlertDialog.Builder(this).setTitle("📱 QR स्कैन करके भुगतान करें").setView(box)
            .setPositiveButton("ठीक है", null).show()
        lifecycleScope.launch { loadQrInto(iv, this@OrderStatusActivity, url) }
    }

    private fun confirmAction(o: SavedOrder, title: String, msg: String,
                              call: suspend (JsonObject) -> retrofit2.Response<JsonObject>, onOk: (JsonObject) -> Unit = OrderActionOk) =
        styledConfirm(title, msg) {
            loading(true)
            lifecycleScope.launch { runOrderAction(o, call, onOk) }
        }

    /** Confirm popup: title, text, "नहीं" (dismiss) and "हाँ" (dismiss, then onYes). */
    private fun styledConfirm(title: String, msg: String, onYes: () -> Unit) {
        val box = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL; setPadding(dp(20), dp(18), dp(20), dp(14)) }
        box.addView(TextView(this).apply { text = title; textSize = 17f; setTypeface(typeface, Typeface.BOLD); setTextColor(0xFF0F172A.toInt()) })
        box.addView(TextView(this).apply { text = msg; textSize = 14f; setTextColor(0xFF475569.toInt()); setPadding(0, dp(8), 0, dp(14)) })
        val dlg = AlertDialog.Builder(this).setView(box).create()
        box.addView(LinearLayout(this).apply {
            orientation = LinearLayout.HORIZONTAL
            addView(ShopOrderUi.outlineBtn(this@OrderStatusActivity, "नहीं", 0xFF475569.toInt(), StyledConfirmDismiss(dlg)),
                LinearLayout.LayoutParams(0, -2, 1f).apply { marginEnd = dp(8) })
            addView(ShopOrderUi.bigBtn(this@OrderStatusActivity, "हाँ", 0xFF1D4ED8.toInt(), StyledConfirmYes(dlg, onYes)),
                LinearLayout.LayoutParams(0, -2, 1f))
        })
        dlg.show()
    }

    private class StyledConfirmYes(private val dlg: AlertDialog, private val onYes: () -> Unit) : () -> Unit {
        /**
         * Dismisses before calling onYes, so the callback runs with the dialog closed.
         */
        fun dismissAndConfirm() { dlg.dismiss(); onYes() }
        override fun invoke() { dismissAndConfirm() }
    }

    /**
     * Passable directly as a () -> Unit callback; invoking it only dismisses.
     */
    private class StyledConfirmDismiss(private val dlg: AlertDialog) : () -> Unit {
        fun dismissDialog() {
            dlg.dismiss()
        }
        override fun invoke() { dismissDialog() }
    }

    /** New journey date and/or class; either may stay unchanged. */
    private fun reschedule(o: SavedOrder) {
        var nd = ""
        val box = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL; setPadding(dp(20), dp(12), dp(20), dp(4)) }
        val dateBtn = ShopOrderUi.outlineBtn(this, "📅 नई तारीख: बदलाव नहीं", 0xFF1D4ED8.toInt()) {} as TextView
        dateBtn.setOnClickListener {
            val cal = Calendar.getInstance()
            DatePickerDialog(this, { _, y, m, d ->
                nd = String.format(Locale.US, "%04d-%02d-%02d", y, m + 1, d)
                dateBtn.text = "📅 नई तारीख: " + TicketCardUi.prettyDate(nd)
            }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH))
                .apply { datePicker.minDate = cal.timeInMillis - 1000 }.show()
        }
        box.addView(dateBtn)
        val classes = listOf("" to "🎫 क्लास: बदलाव नहीं") + TicketOrderActivity.CLASSES.filter { it.first != o.ticketClass }
        val sp = Spinner(this).apply {
            adapter = ArrayAdapter(this@OrderStatusActivity, android.R.layout.simple_spinner_dropdown_item, classes.map { it.second })
        }
        box.addView(sp, LinearLayout.LayoutParams(-1, -2).apply { topMargin = dp(10) })
        AlertDialog.Builder(this).setTitle("📅 तारीख / क्लास बदलें")
            .setMessage("अभी: ${TicketCardUi.prettyDate(o.journeyDate)} · ${TicketOrderActivity.className(o.ticketClass)}")
            .setView(box)
            .setNegativeButton("रहने दें", null)
            .setPositiveButton("भेजें") { _, _ ->
                val newDate = if (nd == o.journeyDate) "" else nd
                val cls = classes[sp.selectedItemPosition].first
                if (newDate.isEmpty() && cls.isEmpty()) { toast("कोई बदलाव नहीं चुना"); return@setPositiveButton }
                loading(true)
                lifecycleScope.launch { sendRescheduleRequest(newDate, o, cls) }
            }.show()
    }

    // ───────────────────────────── reschedule submit ─────────────────────────────

    /**
     * Submit a reschedule / ticket-class-change request. On success the saved
     * order is updated in OrderStore with the key and journey date returned by
     * the server, then the list is reloaded.
     */
    private suspend fun sendRescheduleRequest(
        nd: String,
        order: SavedOrder,
        newCls: String,
    ) {
        val body = JsonObject().apply {
            addProperty("id", order.id)
            addProperty("key", order.key)
            addProperty("mobile", order.mobile)
            addProperty("journey_date", order.journeyDate)
            addProperty("new_journey_date", nd)
            // The new_ticket_class field is omitted rather than sent empty when no class was chosen.
            if (newCls.isNotEmpty()) addProperty("new_ticket_class", newCls)
        }
        val res = withContext(Dispatchers.IO) {
            // Any thrown network or conversion error becomes null, which falls through to the error
            // branch.
            try { ApiClient.inv.rpReschedule(body) } catch (_: Throwable) { null }
        }
        val j = res?.body()
        // Success requires HTTP 2xx, a non-null body and "success": true; anything else counts as
        // failure.
        if (res != null && res.isSuccessful && j != null && j.get("success")?.asBoolean == true) {
            // The server returns a new `key` for the rescheduled order;
            // the saved entry is updated with it.
            OrderStore.reschedule(
                this, order.id,
                j.get("key").asString,
                j.get("journey_date")?.takeIf { it.isJsonPrimitive }?.asString
                    ?: (if (nd.isNotEmpty()) nd else order.journeyDate),
            )
            val msg = when {
                nd.isNotEmpty() && newCls.isNotEmpty() -> "📅 नई तारीख और टिकट प्रकार भेज दिया — दुकान फिर से बुक करेगी"
                nd.isNotEmpty() -> "📅 नई तारीख भेज दी — दुकान फिर से बुक करेगी"
                else -> "🎫 नया टिकट प्रकार भेज दिया — दुकान फिर से बुक करेगी"
            }
            Toast.makeText(this, msg, Toast.LENGTH_LONG).show()
            // refresh list from OrderStore
            load()
        } else {
            // Loading is turned off only here; the success path calls load() instead.
            loading(false)
            val msg = runCatching {
                // A missing, non-JSON or message-less error body falls back to the generic text below.
                JsonParser.parseString(res?.errorBody()?.string() ?: "").asJsonObject
                    .get("message")?.asString
            }.getOrNull() ?: "बदलाव नहीं भेज पाए — इंटरनेट जाँचकर दोबारा कोशिश करें"
            Toast.makeText(this, "⚠️ $msg", Toast.LENGTH_LONG).show()
        }
    }

    /** Fetch the order's detail, then open the booking form filled with it (same id and key). */
    private fun startEdit(o: SavedOrder) {
        loading(true)
        lifecycleScope.launch {
            val det = withContext(Dispatchers.IO) { fetchOrderDetail(ref(o)) }?.takeIf { it.bool("success") }?.obj("order")
            loading(false)
            if (det == null) { toast("⚠️ ऑर्डर की जानकारी नहीं आई — दोबारा कोशिश करें"); return@launch }
            det.addProperty("id", o.id); det.addProperty("key", o.key)
            startActivity(Intent(this@OrderStatusActivity, TicketOrderActivity::class.java).putExtra("edit", det.toString()))
        }
    }

    /**
     * Fetch the full order detail; null if the request fails.
     */
    private suspend fun fetchOrderDetail(body: JsonObject): JsonObject? =
        runCatching { ApiClient.inv.rpOrderDetail(body).body() }.getOrNull()

    /** सेव्ड ऑर्डर्स का status; कोई ऑर्डर न हो तो खाली सफल जवाब */
    private suspend fun statusJob(orders: List<SavedOrder>, body: JsonObject): JsonObject? =
        if (orders.isEmpty()) JsonObject().apply {
            // With no saved orders, no request is sent and an empty success reply is returned.
            addProperty("success", true); add("orders", JsonArray())
        } else try { ApiClient.inv.rpStatus(body).body() } catch (e: Throwable) { null }

    /** लोकल हो तो टिकट्स लाओ; वरना या गड़बड़ी पर null */
    private suspend fun ticketsJob(local: Boolean, body: JsonObject): JsonObject? =
        if (!local) null else try {
            // Null means either not local or a failed request.
            ApiClient.inv.rpTickets(body).body()
        } catch (e: Throwable) { null }

    /** मेरी रिक्वेस्ट्स लाओ; कोई भी गड़बड़ी हो तो null */
    private suspend fun loadMyRequest(): JsonObject? = try {
        // The request body is an empty JSON object, and a non-2xx reply also gives null.
        ApiClient.inv.rpMy(JsonObject()).body()
    } catch (e: Throwable) { null }

    /** मोबाइल नंबर से रिक्वेस्ट्स लाओ; गड़बड़ी पर null */
    private suspend fun mobileSearchRequest(mobile: String): JsonObject? {
        val body = JsonObject().apply { addProperty("mobile", mobile) }
        // A non-2xx reply also yields null, because body() is then null.
        return try { ApiClient.inv.rpByMobile(body).body() } catch (e: Throwable) { null }
    }
}
