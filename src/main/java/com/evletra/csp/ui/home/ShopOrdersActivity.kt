/*
 * Shows a customer's shop orders, looked up by a 10-digit mobile number, as one card per order
 * with its status, items, payment, an optional wedding-card progress tracker and a design-approval
 * action. onCreate picks a starting number and calls load() when it has ten digits. load() fetches
 * "my_orders" through InvRepo, stores the response in head and orders, sets loaded and calls
 * draw(). draw() rebuilds the whole list from those fields on every call, reuses the single
 * etMobile field, and builds each order through orderCard(), which uses tracker() and
 * statusLook(). Approving a design posts "card_approve" and then calls load() again, so every card
 * is redrawn from fresh data.
 */
package com.evletra.csp.ui.home

import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.InputType
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.google.gson.JsonObject
import com.evletra.csp.TokenStore
import com.evletra.csp.data.InvRepo
import com.evletra.csp.data.arr
import com.evletra.csp.data.bool
import com.evletra.csp.data.int
import com.evletra.csp.data.num
import com.evletra.csp.data.obj
import com.evletra.csp.data.str
import com.evletra.csp.ui.shop.InvListActivity
import com.evletra.csp.ui.shop.InvUi
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.launch

/**
 * Customer's OWN orders — look up by mobile number.
 * If no number is known and the user is logged in, the profile's mobile is used.
 *
 * Each order card shows:
 *  - kind icon (🛒 goods / 💌 card), order number and status pill
 *  - created date
 *  - items list
 *  - payment summary: total / paid / due, or the total amount
 *  - a 6-step "experience" tracker for wedding cards
 *  - if a card is cancelled → explicit "रद्द" note
 *  - design approval button while a card awaits approval
 *  - WhatsApp shop-help link when the shop has a WhatsApp number
 */
class ShopOrdersActivity : InvListActivity() {

    /**
     * Orders from the last successful response's "orders" array. A failed load leaves the previous
     * list in place, so draw() repaints it.
     */
    private var orders: List<JsonObject> = emptyList()
    /**
     * The whole last successful response, which draw() reads for the greeting name and the
     * "pending" count.
     */
    private var head: JsonObject? = null
    /**
     * The number used by load(). It changes only in onCreate or search(), and search() stores only
     * a value that has exactly ten digits after cleaning.
     */
    private var mobile = ""
    /**
     * Created once in onCreate and moved into each new lookup card by draw(), so typed text
     * survives every redraw.
     */
    private lateinit var etMobile: EditText
    private var loaded = false   // set once orders have been loaded

    // ---- helpers ----
    private fun dp(v: Int) = ShopOrderUi.dp(this, v)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        b.btnAction.visibility = View.GONE
        setTitles("📦 मेरे ऑर्डर", "सामान और शादी कार्ड — दुकान के ऑर्डर")

        // The editor action listener makes the keyboard's search key run the same check as the
        // button; returning true consumes the event.
        etMobile = ShopOrderUi.input(this, "अपना 10 अंकों का मोबाइल नंबर", InputType.TYPE_CLASS_PHONE, 13).apply {
            imeOptions = android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH
            setOnEditorActionListener { _, _, _ -> search(); true }
        }

        // The starting number is the first non-blank of the "mobile" intent extra, the cart's
        // customer mobile, or the "mobile" value saved in the "rp_order" preferences. Only the
        // intent value goes through cleanMobile here.
        mobile = ShopOrderUi.cleanMobile(intent.getStringExtra("mobile") ?: "")
            .ifBlank { ShopCart.custMobile(this).ifBlank { getSharedPreferences("rp_order", MODE_PRIVATE).getString("mobile", "") ?: "" } }
        etMobile.setText(mobile)
        // Drawn before any fetch so the lookup card appears at once; because loaded is still
        // false, draw() stops after that card.
        draw()
        // Only an exactly ten-digit starting number triggers an immediate load.
        if (mobile.length == 10) load()
        else if (TokenStore.isLoggedIn())
            // With no usable number, the profile is fetched in the background. Its mobile is
            // applied only if it has ten digits and the field is still blank, so nothing the user
            // typed in the meantime is overwritten; search() then loads with it.
            lifecycleScope.launch {
                ProfileRepo.load()?.let { if (it.mobile.length == 10 && etMobile.text.isBlank()) { etMobile.setText(it.mobile); search() } }
            }
    }

    private fun search() {
        // Validation shared by the button and the keyboard search key. An invalid entry shows a
        // toast and leaves mobile and the current list untouched.
        val m = ShopOrderUi.cleanMobile(etMobile.text.toString())
        if (m.length != 10) { toast("10 अंकों का सही मोबाइल नंबर भरें"); return }
        mobile = m; load()
    }

    override fun load() {
        // Without a ten-digit number no request is made; the spinner is cleared and the page is
        // redrawn as it stands.
        if (mobile.length != 10) { loading(false); draw(); return }
        loading(true)
        lifecycleScope.launch {
            // The number is sent as the only parameter, and the result is split into the success
            // and failure branches below.
            val r = InvRepo.pub("my_orders", mapOf("mobile" to mobile))
            // The spinner is turned off before either branch, so it stops on both success and
            // failure.
            loading(false)
            r.onSuccess { d ->
                head = d
                // loaded is set only here, after head and orders, so draw() never sees loaded as
                // true without a response in head.
                orders = d.arr("orders"); loaded = true; draw()
            }.onFailure { toast("⚠️ ${it.message ?: "ऑर्डर नहीं मिले"}"); draw() }
        }
    }

    private fun draw() {
        // Everything is rebuilt from scratch on each call; nothing from the previous draw survives
        // except etMobile.
        b.box.removeAllViews(); message(null)

        // --- Lookup card ---
        val lookup = ShopOrderUi.section(this, "🔎 मोबाइल नंबर से अपने ऑर्डर देखें")
        (etMobile.parent as? LinearLayout)?.removeView(etMobile)
        lookup.addView(LinearLayout(this).apply {
            orientation = LinearLayout.HORIZONTAL; gravity = Gravity.CENTER_VERTICAL
            addView(etMobile, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            addView(ShopOrderUi.bigBtn(this@ShopOrdersActivity, "देखें", 0xFF1D4ED8.toInt()) { search() }
                .also { it.textSize = 15f; it.setPadding(dp(18), dp(12), dp(18), dp(12)) },
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .apply { marginStart = dp(8) })
        })
        b.box.addView(lookup)

        // Before the first successful load, only the lookup card is shown.
        if (!loaded) return

        val h = head
        // For an empty result, an empty-state message and the top links are shown, and the method
        // returns before the greeting and the cards.
        if (orders.isEmpty()) {
            b.box.addView(LinearLayout(this).apply {
                orientation = LinearLayout.VERTICAL; gravity = Gravity.CENTER_HORIZONTAL
                setPadding(dp(16), dp(26), dp(16), dp(16))
                addView(TextView(this@ShopOrdersActivity).apply {
                    text = "📭"; textSize = 48f; gravity = Gravity.CENTER
                })
                addView(TextView(this@ShopOrdersActivity).apply {
                    text = "इस नंबर पर कोई ऑर्डर नहीं मिला"; textSize = 16f; setTypeface(typeface, Typeface.BOLD)
                    setTextColor(0xFF0F172A.toInt()); gravity = Gravity.CENTER; setPadding(0, dp(8), 0, dp(4))
                })
                addView(TextView(this@ShopOrdersActivity).apply {
                    text = "ऑर्डर करते समय जो मोबाइल नंबर डाला था, वही डालें"; textSize = 13f
                    setTextColor(0xFF64748B.toInt()); gravity = Gravity.CENTER
                })
            })
            b.box.addView(ShopOrderUi.topLinks(this)); return
        }
        // h is null only if no response was ever stored; in that case the pending count falls back
        // to 0.
        val pending = if (h != null) h.int("pending") else 0

        // --- Greeting + summary ---
        b.box.addView(TextView(this).apply {
            // Example: with a blank name, 3 orders and pending 2, this reads "कुल 3 ऑर्डर · 2
            // चालू". A non-blank name adds a greeting prefix, and pending 0 drops the suffix.
            text = "${h?.str("name")?.takeIf { it.isNotBlank() }?.let { "🙏 नमस्ते $it — " } ?: ""}कुल ${orders.size} ऑर्डर${if (pending > 0) " · $pending चालू" else ""}"
            textSize = 14f; setTypeface(typeface, Typeface.BOLD); setTextColor(0xFF334155.toInt()); setPadding(dp(4), 0, 0, dp(10))
        })

        // Cards appear in the same order as the response lists them.
        for (o in orders) b.box.addView(orderCard(o))

        // --- Refresh hint ---
        b.box.addView(TextView(this).apply {
            text = "नीचे खींचकर ताज़ा करें ↻"; textSize = 12f; setTextColor(0xFF94A3B8.toInt())
            gravity = Gravity.CENTER; setPadding(0, dp(4), 0, dp(20))
        })
    }

    // ===== One order card =====
    private fun orderCard(o: JsonObject): View {
        // An order counts as a wedding card if its kind is "card" or it carries a "tracker" key,
        // even when kind says otherwise.
        val isCard = o.str("kind") == "card" || o.has("tracker")
        val rawSt = o.str("raw_status")
        val stPretty = o.str("status")
        // Cancelled and delivered are each recognised from either the raw status or the display
        // status, the latter compared without case. Together they steer the pill, the tracker and
        // the cancelled note.
        val cancelled = rawSt == "cancelled" || stPretty.equals("Cancelled", true) || stPretty == "CANCELLED"
        val delivered = rawSt == "delivered" || stPretty.equals("Delivered", true) || stPretty == "DELIVERED"

        val c = ShopOrderUi.section(this)

        // Header: kind icon + order number + status pill
        c.addView(LinearLayout(this).apply {
            orientation = LinearLayout.HORIZONTAL; gravity = Gravity.CENTER_VERTICAL
            addView(TextView(this@ShopOrdersActivity).apply {
                text = if (isCard) "💌" else "🛒"; textSize = 22f
            })
            addView(LinearLayout(this@ShopOrdersActivity).apply {
                orientation = LinearLayout.VERTICAL; setPadding(dp(10), 0, dp(6), 0)
                addView(TextView(this@ShopOrdersActivity).apply {
                    text = o.str("order_number"); textSize = 14.5f; setTypeface(typeface, Typeface.BOLD); setTextColor(0xFF0F172A.toInt())
                })
                addView(TextView(this@ShopOrdersActivity).apply {
                    text = (if (isCard) "शादी कार्ड" else "सामान") + " · " + fdate(o.str("created_at"))
                    textSize = 12f; setTextColor(0xFF64748B.toInt())
                })
            }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            // statusLook tests cancelled and delivered before anything else, so those two labels
            // win for both kinds of order.
            val look = statusLook(isCard, stPretty, rawSt, cancelled, delivered)
            addView(InvUi.pill(this@ShopOrdersActivity, look.label, look.bg, look.fg))
        })

        // Items
        val items = o.arr("items")
        if (items.isNotEmpty()) c.addView(TextView(this).apply {
            // Each item becomes one bullet line with its name, its quantity through qty() and its
            // line total through Catalog.rupee. An empty items array adds no view.
            text = items.joinToString("\n") { i ->
                "• ${i.str("product_name")} × ${qty(i.num("quantity"))} — ${Catalog.rupee(i.num("total"))}"
            }
            textSize = 13.5f; setTextColor(0xFF334155.toInt()); setPadding(0, dp(10), 0, 0); setLineSpacing(0f, 1.2f)
        })

        // 6-step tracker (cards only, skip if cancelled)
        if (isCard && !cancelled) {
            // step is clamped to 1..6 so it always falls within cardSteps; for example, 0 becomes
            // 1 and 9 becomes 6.
            val step = o.int("step").coerceIn(1, 6)
            c.addView(tracker(step, delivered))
        }
        // Cancelled cards get this note instead of the tracker; goods orders get neither.
        if (isCard && cancelled) {
            c.addView(TextView(this).apply {
                text = "❌ यह Order रद्द कर दिया गया है।"; textSize = 13.5f
                setTextColor(0xFFB91C1C.toInt()); setPadding(0, dp(10), 0, 0)
            })
        }

        // Payment summary
        val pay = o.obj("pay")
        // A "pay" object with "total" gives a total, paid and due breakdown. Paid appears only
        // when above zero, and due is red when above zero and green otherwise. Without "total",
        // only "total_amount" is shown.
        if (pay.has("total")) {
            c.addView(View(this).apply { setBackgroundColor(0xFFE2E8F0.toInt()) },
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(1)).apply { topMargin = dp(10); bottomMargin = dp(6) })
            c.addView(ShopOrderUi.moneyRow(this, "कुल", Catalog.rupee(pay.num("total"))))
            if (pay.num("paid") > 0) c.addView(ShopOrderUi.moneyRow(this, "जमा", Catalog.rupee(pay.num("paid")), color = 0xFF15803D.toInt()))
            c.addView(ShopOrderUi.moneyRow(this, "बाकी", Catalog.rupee(pay.num("due")), bold = true,
                color = if (pay.num("due") > 0) 0xFFB91C1C.toInt() else 0xFF15803D.toInt()))
        } else {
            val a = o.num("total_amount")
            c.addView(ShopOrderUi.moneyRow(this, "कुल राशि", Catalog.rupee(a), bold = true, color = 0xFF15803D.toInt()).apply {
                setPadding(0, dp(10), 0, 0)
            })
        }
        // The delivery and note lines are added only when their strings are non-blank; fdate
        // reformats the delivery value when it parses.
        if (o.str("delivery").isNotBlank())
            c.addView(TextView(this).apply {
                text = "🚚 डिलीवरी: ${fdate(o.str("delivery"))}"
                textSize = 13f; setTypeface(typeface, Typeface.BOLD); setTextColor(0xFF1D4ED8.toInt()); setPadding(0, dp(6), 0, 0)
            })
        if (o.str("note").isNotBlank())
            c.addView(TextView(this).apply {
                text = "📝 ${o.str("note")}"; textSize = 12.5f; setTextColor(0xFF64748B.toInt()); setPadding(0, dp(6), 0, 0)
            })

        // 🎨 Design approval gate (wedding cards awaiting approval) — the
        // one-tap "Design OK → send to print" button, sourced from the
        // backend's await_approval flag.
        if (o.bool("await_approval")) {
            // The approval prompt and button depend only on the await_approval flag, not on the
            // status; the button passes this order's number to approve().
            c.addView(TextView(this).apply {
                text = "🎨 आपके कार्ड का Design / Matter तैयार है — दुकान से देखकर (WhatsApp पर) जाँच लें, ठीक हो तो Approve करें।"
                textSize = 13f; setTextColor(0xFF92400E.toInt())
                background = ShopOrderUi.round(this@ShopOrdersActivity, 0xFFFFFBEB.toInt(), 10, 0xFFFDE68A.toInt())
                setPadding(dp(10), dp(8), dp(10), dp(8))
            }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .apply { topMargin = dp(10) })
            c.addView(ShopOrderUi.bigBtn(this, "✅  Design ठीक है — Approve करें", 0xFF16A34A.toInt()) {
                approve(o.str("order_number"))
            }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .apply { topMargin = dp(8) })
        }

        // WhatsApp help
        val wa = Catalog.cachedShop()?.whatsapp ?: ""
        // The help link appears only when a cached shop with a non-blank WhatsApp number exists;
        // tapping it opens a prefilled message that quotes this order's number.
        if (wa.isNotBlank()) c.addView(TextView(this).apply {
            text = "💬 इस ऑर्डर के बारे में दुकान से पूछें"; textSize = 13f; setTypeface(typeface, Typeface.BOLD); setTextColor(0xFF16A34A.toInt())
            setPadding(0, dp(10), 0, 0)
            setOnClickListener { InvUi.whatsapp(this@ShopOrdersActivity, wa,
                "नमस्ते 🙏\nमेरा ऑर्डर नं. ${o.str("order_number")} — इसकी जानकारी चाहिए।\n\n(Demo Seva ऐप से)") }
        })

        return c
    }

    // ===== 6-step experience tracker =====
    private val cardSteps = listOf(
        "ORDER RECEIVED" to "आपका Order सफलतापूर्वक प्राप्त हो गया है।",
        "CONFIRMED" to "आपका Order Confirm हो गया है। धन्यवाद!",
        "DESIGN / MATTER APPROVAL" to "आपका Design तैयार है। कृपया जाँचकर Approval दें।",
        "APPROVED" to "आपका Design Approve हो गया है। अब Printing में जाएगा।",
        "PRINTING" to "आपका कार्ड Printing में है।",
        "READY / DELIVERED" to "आपका कार्ड तैयार है। आप अपना Order प्राप्त कर सकते हैं।",
    )

    /**
     * Draws cardSteps as rows numbered n from 1. Rows before cur are done, cur is current and
     * later rows are upcoming, while done marks every row complete. Only the current row shows its
     * message, except that when done the last row is retitled DELIVERED with a delivered message.
     * Example: cur 3 with done false gives ✓ ✓ ● ○ ○ ○, with step 3's message under the third row.
     */
    private fun tracker(cur: Int, done: Boolean): View {
        val wrap = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            background = ShopOrderUi.round(this@ShopOrdersActivity, 0xFFF8FAFC.toInt(), 12, 0xFFE2E8F0.toInt())
            setPadding(dp(10), dp(8), dp(10), dp(8))
            // The layout params are set on the view itself because orderCard adds it without
            // params, so the top margin travels with the view.
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .apply { topMargin = dp(10) }
        }
        cardSteps.forEachIndexed { i, (title, msg) ->
            val n = i + 1
            val state = when {
                done || n < cur -> 0   // done
                n == cur -> 1          // current
                else -> 2              // upcoming
            }
            wrap.addView(LinearLayout(this).apply {
                orientation = LinearLayout.HORIZONTAL; setPadding(0, dp(3), 0, dp(3))
                addView(TextView(this@ShopOrdersActivity).apply {
                    text = when (state) { 0 -> "✓"; 1 -> "●"; else -> "○" }
                    textSize = 12f; setTypeface(typeface, Typeface.BOLD); gravity = Gravity.CENTER
                    // Done and current rows get a white glyph on a filled green or pink circle;
                    // upcoming rows get a grey glyph on a light circle.
                    setTextColor(if (state == 2) 0xFF94A3B8.toInt() else 0xFFFFFFFF.toInt())
                    background = GradientDrawable().apply {
                        shape = GradientDrawable.OVAL
                        setColor(when (state) { 0 -> 0xFF16A34A.toInt(); 1 -> 0xFFBE185D.toInt(); else -> 0xFFE2E8F0.toInt() })
                    }
                }, LinearLayout.LayoutParams(dp(22), dp(22)))
                addView(LinearLayout(this@ShopOrdersActivity).apply {
                    orientation = LinearLayout.VERTICAL; setPadding(dp(10), 0, 0, 0)
                    addView(TextView(this@ShopOrdersActivity).apply {
                        text = if (n == 6 && done) "DELIVERED" else title
                        textSize = 12.5f; setTypeface(typeface, Typeface.BOLD)
                        setTextColor(when (state) { 0 -> 0xFF15803D.toInt(); 1 -> 0xFFBE185D.toInt(); else -> 0xFF94A3B8.toInt() })
                    })
                    if (state == 1 || (n == 6 && done)) addView(TextView(this@ShopOrdersActivity).apply {
                        text = if (n == 6 && done) "आपका Order सफलतापूर्वक Deliver कर दिया गया है।" else msg
                        textSize = 12f; setTextColor(0xFF475569.toInt())
                    })
                }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            })
        }
        return wrap
    }

    /**
     * Label text plus background and foreground colours for one status pill.
     */
    private data class Look(val label: String, val bg: Int, val fg: Int)
    /**
     * First match wins: cancelled, then delivered, then the card raw statuses, then any other card
     * as a new order. Goods orders are matched on the display status ignoring case, and any other
     * status is shown as-is, or as a dash when blank.
     */
    private fun statusLook(isCard: Boolean, st: String, raw: String, cancelled: Boolean, delivered: Boolean): Look = when {
        cancelled -> Look("❌ रद्द", 0xFFFEE2E2.toInt(), 0xFFB91C1C.toInt())
        delivered -> Look("✅ डिलीवर", 0xFFDCFCE7.toInt(), 0xFF15803D.toInt())
        isCard && raw == "design_sent" -> Look("🎨 Approval बाकी", 0xFFFEF3C7.toInt(), 0xFF92400E.toInt())
        isCard && raw == "printed" -> Look("📦 तैयार", 0xFFDCFCE7.toInt(), 0xFF15803D.toInt())
        isCard && raw == "in_print" -> Look("🖨️ प्रिंट में", 0xFFE0E7FF.toInt(), 0xFF3730A3.toInt())
        isCard && raw == "approved" -> Look("👍 Approved", 0xFFDBEAFE.toInt(), 0xFF1D4ED8.toInt())
        isCard && raw == "confirmed" -> Look("✔ कन्फर्म", 0xFFDBEAFE.toInt(), 0xFF1D4ED8.toInt())
        isCard -> Look("🕒 नया ऑर्डर", 0xFFFEF3C7.toInt(), 0xFF92400E.toInt())
        st.equals("Confirmed", true) -> Look("✔ कन्फर्म", 0xFFDBEAFE.toInt(), 0xFF1D4ED8.toInt())
        st.equals("Pending", true) -> Look("🕒 बाकी", 0xFFFEF3C7.toInt(), 0xFF92400E.toInt())
        else -> Look(st.ifBlank { "—" }, 0xFFF1F5F9.toInt(), 0xFF475569.toInt())
    }

    /** One-tap design approval: confirm, send to the shop, then show a thank-you popup. */
    private fun approve(orderNo: String) {
        AlertDialog.Builder(this)
            .setTitle("✅ Design Approve करें?")
            .setMessage("क्या आपने Design / Matter (नाम, तारीख, पता…) अच्छे से जाँच लिया है?\nApprove करते ही कार्ड Printing के लिए भेज दिया जाएगा।")
            .setNegativeButton("अभी नहीं", null)
            .setPositiveButton("हाँ, Approve करें") { _, _ ->
                loading(true)
                // Runs only after the user confirms; the negative button has no listener and just
                // closes the dialog.
                lifecycleScope.launch {
                    val r = InvRepo.pub("card_approve", mapOf("order_no" to orderNo))
                    loading(false)
                    r.onSuccess { d ->
                        val msg = d.str("msg")
                        // Shows the server's "msg" when it is non-blank, otherwise a default
                        // thank-you text.
                        AlertDialog.Builder(this@ShopOrdersActivity)
                            .setTitle("🙏 धन्यवाद!")
                            .setMessage(msg.ifBlank { "आपका Approval मिल गया — अब कार्ड Printing के लिए भेजा जाएगा।" })
                            .setPositiveButton("ठीक है", null).show()
                        // Reloads the orders so all cards are redrawn from a fresh response. On
                        // failure only a toast appears, and the list stays as it was.
                        load()
                    }.onFailure { toast("⚠️ ${it.message ?: "Approve नहीं हो पाया"}") }
                }
            }.show()
    }

    /**
     * Whole numbers print without a decimal part and others as Double text: 2.0 gives "2" and 1.5
     * gives "1.5".
     */
    private fun qty(n: Double): String = if (n == Math.floor(n)) n.toLong().toString() else n.toString()
    private fun fdate(s: String): String = try {
        // Strings of 19 or more characters are read with a date-time pattern and shorter ones as a
        // plain date; parse reads from the start, so text after the matched part is ignored. The
        // result is reordered as day-month-year, and any parse failure returns the input
        // unchanged. Locale.US keeps the digits fixed whatever the device language.
        val i = if (s.length >= 19) SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
        else SimpleDateFormat("yyyy-MM-dd", Locale.US)
        SimpleDateFormat("dd-MM-yyyy", Locale.US).format(i.parse(s)!!)
    } catch (e: Throwable) { s }
    private fun toast(s: String) = Toast.makeText(this, s, Toast.LENGTH_SHORT).show()
}
