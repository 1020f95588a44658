/*
 * Binds pending customer balances into cards, each colored with a hue derived from the customer's
 * name. A tap on the card or on its pay button passes that row's item to onPay. submit replaces
 * the whole list and redraws every row.
 */
package com.evletra.csp.ui.pending

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import com.evletra.csp.Formats
import com.evletra.csp.R
import com.evletra.csp.data.PendingActive
import com.evletra.csp.databinding.ItemPendingBinding

class PendingAdapter(
    private var items: List<PendingActive>,
    private val onPay: (PendingActive) -> Unit
) : RecyclerView.Adapter<PendingAdapter.VH>() {

    class VH(val b: ItemPendingBinding) : RecyclerView.ViewHolder(b.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        VH(
            ItemPendingBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )

    override fun getItemCount() = items.size

    override fun onBindViewHolder(h: VH, position: Int) {
        val c = items[position]

        h.b.txtName.text = c.name
        h.b.txtAvatar.text = Formats.initial(c.name)

        // Per-customer colors: drive the card's left strip + tinted fill
        // and the avatar — all from one derived hue.
        val accent = Formats.avatarColor(c.name)
        // Mixes 10% accent into white to get a pale fill, so a pure red accent (255,0,0) gives
        // about (255,230,230).
        val lightFill = ColorUtils.blendARGB(Color.WHITE, accent, 0.10f)

        // Avatar circle: tint the background of the parent FrameLayout with the accent.
        (h.b.txtAvatar.parent as? FrameLayout)?.background
            ?.mutate()?.setTint(accent)

        // Card: mutate a fresh copy, then hue-tint BOTH the left strip (stripLayer) and the
        // background fill (fillLayer) so the whole card carries this customer's hue.
        val cardBg = ContextCompat.getDrawable(h.b.root.context, R.drawable.bg_pending_card)
            ?.mutate()
        // If the card drawable is not a LayerDrawable, or a layer id is absent, the tint calls are
        // skipped and the card gets an untinted copy.
        val layers = cardBg as? LayerDrawable
        (layers?.findDrawableByLayerId(R.id.stripLayer) as? GradientDrawable)?.setColor(accent)
        (layers?.findDrawableByLayerId(R.id.fillLayer) as? GradientDrawable)?.setColor(lightFill)
        // Setting a new background on every bind replaces the previous customer's colors on a
        // recycled holder.
        h.b.root.background = cardBg

        // Blank parts are dropped before joining, so a date and time give "date · 🕒 time", a date
        // alone shows just the date, and neither leaves the text empty.
        h.b.txtDateTime.text = listOfNotNull(
            Formats.dateHi(c.created_at).takeIf { it.isNotBlank() },
            Formats.timeHi(c.created_at).takeIf { it.isNotBlank() }?.let { "🕒 $it" }
        ).joinToString(" · ")

        // Amounts above 0.009 count as nonzero. With subko_amt 50 and ko_amt 0 the agent label is
        // shown. When both amounts are nonzero, or both are zero, the label is blank and hidden.
        val by = when {
            c.subko_amt > 0.009 && c.ko_amt <= 0.009 -> "👤 एजेंट"
            c.ko_amt > 0.009 && c.subko_amt <= 0.009 -> "👤 संचालक"
            else -> ""
        }
        h.b.txtSub.text = by
        h.b.txtSub.visibility = if (by.isBlank()) View.GONE else View.VISIBLE

        // Hidden when blank, so an empty value takes no space in the card.
        val daysAgo = Formats.daysAgoHi(c.created_at)
        h.b.txtDaysAgo.text = daysAgo
        h.b.txtDaysAgo.visibility = if (daysAgo.isBlank()) View.GONE else View.VISIBLE

        h.b.txtBalance.text = Formats.money(c.balance)

        // The listeners are reset on each bind and capture this position's item, so a recycled
        // holder never pays the wrong customer.
        h.b.btnPay.setOnClickListener { onPay(c) }
        h.b.root.setOnClickListener { onPay(c) }
    }

    /**
     * Swaps the list reference and redraws everything, with no diffing.
     */
    fun submit(list: List<PendingActive>) {
        items = list
        notifyDataSetChanged()
    }
}
