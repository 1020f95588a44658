package com.evletra.csp.ui.home

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.bumptech.glide.Glide
import com.evletra.csp.ui.shop.InvUi

/** Catalog tile + its detail popup (photos, details, cart / call / WhatsApp). */
object CatalogUi {
    private const val INK = 0xFF0F172A.toInt()

    fun dp(c: Context, v: Int): Int = ShopOrderUi.dp(c, v)

    fun round(c: Context, color: Int, radiusDp: Int, strokeColor: Int = 0): Drawable =
        ShopOrderUi.round(c, color, radiusDp, strokeColor)

    /** Grid tile: image, name, price (MRP struck through), brand/unit, stock badge; tap → detail. */
    fun tile(a: Activity, item: CatItem, shop: CatShop, imageHeightDp: Int): View = LinearLayout(a).apply {
        orientation = LinearLayout.VERTICAL
        background = round(a, Color.WHITE, 14, 0xFFE2E8F0.toInt()); elevation = dp(a, 1).toFloat()
        setPadding(dp(a, 8), dp(a, 8), dp(a, 8), dp(a, 10))
        isClickable = true; isFocusable = true
        val iv = ImageView(a).apply { scaleType = ImageView.ScaleType.FIT_CENTER; background = round(a, 0xFFF8FAFC.toInt(), 10) }
        addView(iv, LinearLayout.LayoutParams(-1, dp(a, imageHeightDp)))
        val img = item.thumb.ifBlank { item.image }
        if (img.isNotBlank()) Glide.with(iv).load(img).fitCenter().placeholder(ColorDrawable(0xFFF1F5F9.toInt())).into(iv)
        addView(TextView(a).apply {
            text = item.name; textSize = 13.5f; setTypeface(typeface, Typeface.BOLD); setTextColor(INK)
            maxLines = 2; ellipsize = TextUtils.TruncateAt.END; setPadding(0, dp(a, 6), 0, 0)
        })
        addView(priceRow(a, item, 14f))
        val meta = listOf(item.brand, item.unit).filter { it.isNotBlank() }.joinToString(" · ")
        if (meta.isNotBlank()) addView(TextView(a).apply { text = meta; textSize = 11.5f; setTextColor(0xFF64748B.toInt()); maxLines = 1 })
        if (item.inStock == false) addView(InvUi.pill(a, "स्टॉक में नहीं", 0xFFFEE2E2.toInt(), 0xFFB91C1C.toInt()),
            LinearLayout.LayoutParams(-2, -2).apply { topMargin = dp(a, 4) })
        setOnClickListener { ProductTaste.viewed(a, item); detail(a, item, shop) }
    }

    private fun priceRow(c: Context, item: CatItem, size: Float) = LinearLayout(c).apply {
        orientation = LinearLayout.HORIZONTAL; gravity = Gravity.CENTER_VERTICAL; setPadding(0, dp(c, 4), 0, dp(c, 2))
        addView(TextView(c).apply {
            text = Catalog.rupee(item.price); textSize = size; setTypeface(typeface, Typeface.BOLD); setTextColor(0xFF15803D.toInt())
        })
        if (item.mrp > item.price) addView(TextView(c).apply {
            text = Catalog.rupee(item.mrp); textSize = size - 3; setTextColor(0xFF94A3B8.toInt())
            paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG; setPadding(dp(c, 6), 0, 0, 0)
        })
    }

    /** Detail popup. Cards are ordered through the shop (WhatsApp); products go into the cart. */
    private fun detail(a: Activity, item: CatItem, shop: CatShop) {
        var dlg: AlertDialog? = null
        val box = LinearLayout(a).apply { orientation = LinearLayout.VERTICAL; setPadding(dp(a, 16), dp(a, 12), dp(a, 16), dp(a, 8)) }
        val photos = LinearLayout(a).apply { orientation = LinearLayout.HORIZONTAL }
        item.images.ifEmpty { listOfNotNull(item.image.ifBlank { null }) }.forEach { url ->
            val iv = ImageView(a).apply { scaleType = ImageView.ScaleType.FIT_CENTER; background = round(a, 0xFFF8FAFC.toInt(), 10) }
            photos.addView(iv, LinearLayout.LayoutParams(dp(a, if (item.images.size > 1) 240 else 280), dp(a, 240)).apply { marginEnd = dp(a, 8) })
            Glide.with(iv).load(url).fitCenter().placeholder(ColorDrawable(0xFFF1F5F9.toInt())).into(iv)
        }
        if (photos.childCount > 0) box.addView(HorizontalScrollView(a).apply { addView(photos) })
        box.addView(TextView(a).apply {
            text = item.name; textSize = 17f; setTypeface(typeface, Typeface.BOLD); setTextColor(INK); setPadding(0, dp(a, 10), 0, 0)
        })
        box.addView(priceRow(a, item, 17f))
        val facts = listOfNotNull(
            item.category.ifBlank { null }?.let { "🏷️ $it" },
            item.brand.ifBlank { null }?.let { "ब्रांड: $it" },
            item.unit.ifBlank { null }?.let { "इकाई: $it" },
            item.warranty.ifBlank { null }?.let { "🛡️ वारंटी: $it" },
            if (item.inStock == false) "❌ अभी स्टॉक में नहीं" else null,
        )
        if (facts.isNotEmpty()) box.addView(TextView(a).apply {
            text = facts.joinToString("\n"); textSize = 13f; setTextColor(0xFF475569.toInt()); setPadding(0, dp(a, 6), 0, 0); setLineSpacing(0f, 1.2f)
        })
        if (item.short.isNotBlank()) box.addView(TextView(a).apply {
            text = item.short; textSize = 13.5f; setTextColor(0xFF334155.toInt()); setPadding(0, dp(a, 8), 0, 0)
        })
        fun btn(v: View) = box.addView(v, LinearLayout.LayoutParams(-1, -2).apply { topMargin = dp(a, 10) })
        val ask = "नमस्ते 🙏\n${if (item.isCard) "यह शादी कार्ड" else "यह सामान"} चाहिए: ${item.name} (#${item.id}) — ${Catalog.rupee(item.price)}"
        if (!item.isCard && item.inStock != false) btn(ShopOrderUi.bigBtn(a, "🛒 कार्ट में डालें", 0xFF16A34A.toInt()) {
            ShopCart.add(a, item)
            a.window.decorView.findViewWithTag<TextView>(ShopOrderUi.CART_TAG)?.text = "🛒 कार्ट (${ShopCart.count(a)})"
            Toast.makeText(a, "✅ कार्ट में डाल दिया", Toast.LENGTH_SHORT).show()
            dlg?.dismiss()
        })
        if (shop.whatsapp.isNotBlank()) btn(ShopOrderUi.outlineBtn(a,
            if (item.isCard) "💬 WhatsApp पर यह कार्ड ऑर्डर करें" else "💬 WhatsApp पर पूछें", 0xFF16A34A.toInt()) {
            InvUi.whatsapp(a, shop.whatsapp, ask) })
        if (shop.phone.isNotBlank()) btn(ShopOrderUi.outlineBtn(a, "📞 दुकान पर कॉल करें", 0xFF1D4ED8.toInt()) { InvUi.call(a, shop.phone) })
        dlg = AlertDialog.Builder(a).setView(ScrollView(a).apply { addView(box) })
            .setNegativeButton("बंद करें", null).show()
    }
}
