/*
 * Shows the locally stored cart as editable rows with a running total, and sends it as a public
 * order together with the customer's details. onCreate builds the detail form, order button and
 * reusable containers once and keeps them in fields. draw() rebuilds the screen from ShopCart on
 * every change, detaching and reattaching those same views so typed text survives. send()
 * validates the form, posts the items through InvRepo in a coroutine, and on success saves the
 * customer, clears the cart and redraws into the empty state. The sending flag blocks repeat
 * submits and drives the button label.
 */
package com.evletra.csp.ui.home

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.evletra.csp.data.InvRepo
import com.evletra.csp.data.num
import com.evletra.csp.data.str
import com.evletra.csp.ui.shop.InvListActivity
import kotlinx.coroutines.launch

/** Cart aur customer order form. Customer details pehle se bhare milte hain. */
class CartActivity : InvListActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Pull-to-refresh and the base action button are turned off here; the cart is redrawn from
        // local state rather than refreshed.
        b.swipe.isEnabled = false; b.btnAction.visibility = View.GONE
        linesBox = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        // These views are created only once. draw() moves them in and out of b.box, so the same
        // EditText instances, and any text typed in them, persist across redraws.
        summary = ShopOrderUi.section(this)
        val card = ShopOrderUi.section(this, "📋 आपकी जानकारी")
        card.addView(ShopOrderUi.label(card.context, "नाम *"))
        etName = ShopOrderUi.input(card.context, "आपका नाम",
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS)
        card.addView(etName)
        card.addView(ShopOrderUi.label(card.context, "मोबाइल नंबर *"))
        etMobile = ShopOrderUi.input(card.context, "10 अंकों का मोबाइल",
            InputType.TYPE_CLASS_PHONE, maxLen = 13)
        card.addView(etMobile)
        card.addView(ShopOrderUi.label(card.context, "पता (होम डिलीवरी हो तो)"))
        etAddress = ShopOrderUi.input(card.context, "गाँव / मोहल्ला, पास की जगह",
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE, lines = 2)
        card.addView(etAddress)
        card.addView(ShopOrderUi.label(card.context, "नोट (वैकल्पिक)"))
        etNote = ShopOrderUi.input(card.context, "रंग, मॉडल या कोई ख़ास बात…",
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE, lines = 2)
        card.addView(etNote)
        formCard = card
        btnOrder = ShopOrderUi.bigBtn(this, "✅  ऑर्डर करें", 0xFF16A34A.toInt()) { send() }
        // Prefill runs before the first draw so the form already shows saved customer details.
        ShopOrderUi.prefill(this, etName, etMobile, etAddress)
        draw()
    }
    /**
     * The cart can change on other screens, so the whole list is rebuilt on every resume. The
     * isInitialized check skips draw() if onCreate has not yet built the views.
     */
    override fun onResume() { super.onResume(); if (::linesBox.isInitialized) draw() }
    /**
     * The base list loader is replaced by a redraw of the local cart.
     */
    override fun load() { draw() }

    private lateinit var linesBox: LinearLayout
    private lateinit var summary: LinearLayout
    private lateinit var formCard: LinearLayout
    private lateinit var btnOrder: android.widget.TextView
    private lateinit var etName: EditText
    private lateinit var etMobile: EditText
    private lateinit var etAddress: EditText
    /**
     * Internal, unlike the other fields, so code elsewhere in the module can read or set the note.
     */
    internal lateinit var etNote: EditText
    /**
     * True while place_order is in flight. It guards send() against double taps and switches the
     * order button label.
     */
    internal var sending = false

    fun draw() {
        val lines = ShopCart.lines(this)
        // Example: lines (price 250, qty 2) and (price 100, qty 1) give a total of 600, and the
        // subtitle counts 3 items.
        val total = lines.sumOf { it.price * it.qty }
        setTitles("🛒 मेरी कार्ट", if (lines.isEmpty()) "कार्ट खाली है"
            else "${lines.sumOf { it.qty }} सामान · ${Catalog.rupee(total)}")
        b.box.removeAllViews()
        message(null)
        // A View can have only one parent, and adding one that is still attached throws
        // IllegalStateException. The reused views are therefore detached before b.box is refilled.
        for (v in listOf(linesBox, summary, formCard, btnOrder)) (v.parent as? LinearLayout)?.removeView(v)
        // An empty cart shows only the empty state and returns early, so the customer form and
        // order button are not shown.
        if (lines.isEmpty()) {
            b.box.addView(LinearLayout(this).apply {
                orientation = LinearLayout.VERTICAL; gravity = Gravity.CENTER_HORIZONTAL
                setPadding(dp(16), dp(40), dp(16), dp(20))
                addView(TextView(context).apply {
                    text = "🛒"; textSize = 56f; gravity = Gravity.CENTER })
                addView(TextView(context).apply {
                    text = "आपकी कार्ट खाली है"; textSize = 18f
                    setTypeface(typeface, Typeface.BOLD); setTextColor(0xFF0F172A.toInt())
                    gravity = Gravity.CENTER; setPadding(0, dp(10), 0, dp(4)) })
                addView(TextView(context).apply {
                    text = "पसंद का सामान खोलकर \"🛒 कार्ट में डालें\" दबाएँ"
                    textSize = 13.5f; setTextColor(0xFF64748B.toInt()); gravity = Gravity.CENTER })
                addView(ShopOrderUi.bigBtn(context, "🛍️  सामान देखें", 0xFF1D4ED8.toInt()) {
                    // This opens the catalogue on the "elec" tab and finishes the cart, so back
                    // does not return to an empty cart.
                    startActivity(android.content.Intent(this@CartActivity, CatalogActivity::class.java)
                        .putExtra("tab", "elec")); finish() },
                    LinearLayout.LayoutParams(-1, -2).apply { topMargin = dp(22) })
                addView(ShopOrderUi.outlineBtn(context, "📦  मेरे ऑर्डर देखें", 0xFF1D4ED8.toInt()) {
                    startActivity(android.content.Intent(this@CartActivity, ShopOrdersActivity::class.java)) },
                    LinearLayout.LayoutParams(-1, -2).apply { topMargin = dp(10) })
            })
            return
        }
        linesBox.removeAllViews()
        lines.forEach { linesBox.addView(lineRow(it)) }
        b.box.addView(linesBox)

        summary.removeAllViews()
        summary.addView(ShopOrderUi.moneyRow(this, "सामान (${lines.sumOf { it.qty }})", Catalog.rupee(total)))
        summary.addView(View(this).apply { setBackgroundColor(0xFFE2E8F0.toInt()) },
            LinearLayout.LayoutParams(-1, dp(1)).apply { topMargin = dp(6); bottomMargin = dp(6) })
        summary.addView(ShopOrderUi.moneyRow(this, "कुल राशि", Catalog.rupee(total), true, 0xFF15803D.toInt()))
        summary.addView(TextView(this).apply {
            text = "भुगतान सामान मिलने पर / दुकान पर — ऑर्डर के बाद दुकान आपसे बात करके कन्फर्म करेगी"
            textSize = 11.5f; setTextColor(0xFF64748B.toInt()); setPadding(0, dp(6), 0, 0) })
        b.box.addView(summary)

        b.box.addView(formCard)
        // The order button repeats the total, e.g. total 600 is passed to Catalog.rupee, unless a
        // send is running.
        btnOrder.text = if (sending) "⏳  भेज रहे हैं…" else "✅  ऑर्डर करें — ${Catalog.rupee(total)}"
        b.box.addView(btnOrder, LinearLayout.LayoutParams(-1, -2).apply { bottomMargin = dp(10) })

        b.box.addView(TextView(this).apply {
            text = "🛍️ और सामान जोड़ें"; textSize = 14f; setTypeface(typeface, Typeface.BOLD)
            setTextColor(0xFF1D4ED8.toInt()); gravity = Gravity.CENTER
            setPadding(0, dp(8), 0, dp(20))
            setOnClickListener { startActivity(android.content.Intent(context, CatalogActivity::class.java)
                .putExtra("tab", "elec")) }
        })
    }

    private fun lineRow(l: ShopCart.Line): View {
        val row = LinearLayout(this).apply {
            orientation = LinearLayout.HORIZONTAL; gravity = Gravity.CENTER_VERTICAL
            background = ShopOrderUi.round(context, Color.WHITE, 14, 0xFFE2E8F0.toInt()); elevation = dp(1).toFloat()
            setPadding(dp(10), dp(10), dp(8), dp(10))
            layoutParams = LinearLayout.LayoutParams(-1, -2).apply { bottomMargin = dp(10) }
        }
        row.addView(android.widget.ImageView(this).apply {
            scaleType = android.widget.ImageView.ScaleType.FIT_CENTER
            background = ShopOrderUi.round(context, 0xFFF8FAFC.toInt(), 10)
        }, LinearLayout.LayoutParams(dp(66), dp(66)))
        // Rows with a blank image URL keep the plain rounded box. Child 0 is the ImageView added
        // just above.
        if (l.image.isNotBlank()) Glide.with(this).load(l.image).fitCenter()
            .placeholder(ColorDrawable(0xFFF1F5F9.toInt())).into(row.getChildAt(0) as ImageView)
        val col = LinearLayout(row.context).apply { orientation = LinearLayout.VERTICAL; setPadding(dp(10), 0, dp(4), 0) }
        col.addView(TextView(col.context).apply { text = l.name; textSize = 14f
            setTypeface(typeface, Typeface.BOLD); setTextColor(0xFF0F172A.toInt()); maxLines = 2
            ellipsize = TextUtils.TruncateAt.END })
        col.addView(TextView(col.context).apply { text = "${Catalog.rupee(l.price)} / पीस"; textSize = 12f
            setTextColor(0xFF64748B.toInt()) })
        val stepper = LinearLayout(col.context).apply {
            orientation = LinearLayout.HORIZONTAL; gravity = Gravity.CENTER_VERTICAL
            setPadding(0, dp(6), 0, 0) }
        // The lambda captures l.qty as it was when the row was drawn, so each tap calls draw() to
        // rebuild every row with fresh quantities. What qty 0 means is left to ShopCart.setQty.
        stepper.addView(stepBtn("−") { ShopCart.setQty(this, l.id, l.qty - 1); draw() })
        stepper.addView(TextView(stepper.context).apply { text = "${l.qty}"; textSize = 15f
            setTypeface(typeface, Typeface.BOLD); setTextColor(0xFF0F172A.toInt()); gravity = Gravity.CENTER },
            LinearLayout.LayoutParams(dp(40), -2))
        stepper.addView(stepBtn("+") { ShopCart.setQty(this, l.id, l.qty + 1); draw() })
        stepper.addView(View(stepper.context), LinearLayout.LayoutParams(0, 1, 1f))
        stepper.addView(TextView(stepper.context).apply { text = Catalog.rupee(l.qty * l.price)
            textSize = 15f; setTypeface(typeface, Typeface.BOLD); setTextColor(0xFF15803D.toInt()) })
        col.addView(stepper)
        row.addView(col, LinearLayout.LayoutParams(0, -2, 1f))
        row.addView(TextView(row.context).apply { text = "✕"; textSize = 16f
            setTextColor(0xFFDC2626.toInt()); gravity = Gravity.CENTER
            // Removing an item sets its quantity to 0 rather than calling a separate delete.
            setOnClickListener { ShopCart.setQty(this@CartActivity, l.id, 0)
                toast("कार्ट से हटा दिया"); draw() } }, LinearLayout.LayoutParams(dp(32), dp(40)))
        return row
    }
    /**
     * Builds a fixed-size tappable label used for the − and + quantity controls.
     */
    private fun stepBtn(t: String, onClick: () -> Unit) = TextView(this).apply {
        text = t; textSize = 18f; setTypeface(typeface, Typeface.BOLD); setTextColor(0xFF1D4ED8.toInt())
        gravity = Gravity.CENTER; background = ShopOrderUi.round(context, 0xFFEFF6FF.toInt(), 8, 0xFFBFDBFE.toInt())
        layoutParams = LinearLayout.LayoutParams(dp(34), dp(32))
        setOnClickListener { onClick() }
    }

    private fun send() {
        if (sending) return
        // The cart is re-read from ShopCart here rather than taken from the last draw().
        val lines = ShopCart.lines(this); if (lines.isEmpty()) { toast("कार्ट खाली है"); return }
        val name = etName.text.toString().trim()
        // Only the result of cleanMobile is checked and sent. It must be exactly 10 characters,
        // whatever the user typed.
        val mobile = ShopOrderUi.cleanMobile(etMobile.text.toString())
        if (name.isEmpty()) { etName.requestFocus(); toast("अपना नाम भरें"); return }
        if (mobile.length != 10) { etMobile.requestFocus(); toast("10 अंकों का सही मोबाइल नंबर भरें"); return }
        val address = etAddress.text.toString().trim()
        val note = etNote.text.toString().trim()
        // Only id and qty go to the server, e.g. [{"id":…,"qty":2}]. Name and price are not sent,
        // so any total comes from the server's response.
        val arr = JsonArray(); lines.forEach {
            arr.add(JsonObject().apply { addProperty("id", it.id); addProperty("qty", it.qty) })
        }
        // sending is set before draw() so the redrawn button already shows the in-progress label.
        sending = true; draw(); loading(true)
        lifecycleScope.launch {
            val r = InvRepo.pub("place_order", mapOf(
                "items" to arr.toString(), "name" to name, "mobile" to mobile,
                "address" to address,
                "note" to (note + if (note.isBlank()) "(Sample Shop ऐप से)" else " · (Sample Shop ऐप से)")))
            // The flag is reset before the success or failure branches, so the draw() in either
            // branch shows the normal button label again.
            sending = false; loading(false)
            r.onSuccess { d ->
                ShopCart.saveCustomer(this@CartActivity, name, mobile, address)
                ShopCart.clear(this@CartActivity); etNote.setText("")
                // With the cart now cleared, this draw shows the empty-cart state behind the
                // confirmation.
                draw()
                ShopOrderUi.placed(this@CartActivity, "ऑर्डर मिल गया!", d.str("order_no"),
                    Catalog.rupee(d.num("total")), mobile, d.str("wa_link")) {}
            }.onFailure { draw(); toast("⚠️ ${it.message ?: "ऑर्डर नहीं गया"}") }
        }
    }

    fun toast(t: String) = Toast.makeText(this, t, Toast.LENGTH_SHORT).show()
    /**
     * Converts dp to pixels through ShopOrderUi for the hand-built layouts in this screen.
     */
    private fun dp(v: Int) = ShopOrderUi.dp(this, v)
}
