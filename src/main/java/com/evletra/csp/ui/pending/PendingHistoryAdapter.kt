/*
 * Shows pending-balance history rows as receive or payment entries. Rows whose type is "receive"
 * get green color, a down arrow and a plus sign. All other types get red, an up arrow and a minus
 * sign. submit replaces the whole list and redraws every row.
 */
package com.evletra.csp.ui.pending

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.evletra.csp.Formats
import com.evletra.csp.R
import com.evletra.csp.data.PendingHistoryRow
import com.evletra.csp.databinding.ItemPendingHistoryBinding

class PendingHistoryAdapter(
    private var items: List<PendingHistoryRow>
) : RecyclerView.Adapter<PendingHistoryAdapter.VH>() {

    class VH(val b: ItemPendingHistoryBinding) : RecyclerView.ViewHolder(b.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val binding = ItemPendingHistoryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return VH(binding)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(h: VH, position: Int) {
        val r = items[position]
        val ctx = h.b.root.context

        // receive = green, down arrow; otherwise red, up arrow
        val isReceive = r.type == "receive"

        h.b.txtName.text = r.name
        // Any entered_by value other than "subko" or "ko", including null, gives a blank label
        // that is dropped from the description.
        val by = when (r.entered_by) {
            "subko" -> "एजेंट"
            "ko" -> "संचालक"
            else -> ""
        }
        // Parts are joined with " · " after blanks and nulls are dropped. The date falls back to
        // entry_date when created_at is null. A receive row entered by subko with no description
        // reads "पैसा लिया · एजेंट · date".
        h.b.txtDesc.text = listOfNotNull(
            if (isReceive) "पैसा लिया" else "भुगतान",
            by.takeIf { it.isNotBlank() },
            Formats.dateHi(r.created_at ?: r.entry_date).takeIf { it.isNotBlank() },
            r.description?.takeIf { it.isNotBlank() }
        ).joinToString(" · ")
        // The minus is the typographic "−" character, not a hyphen.
        h.b.txtAmount.text = (if (isReceive) "+" else "−") + Formats.money(r.amount)

        val colorRes = if (isReceive) R.color.green else R.color.raj_red
        val color = ContextCompat.getColor(ctx, colorRes)

        h.b.txtAmount.setTextColor(color)
        h.b.icon.setImageResource(
            if (isReceive) R.drawable.ic_arrow_down else R.drawable.ic_arrow_up
        )
        // mutate keeps this row's tint from changing other views that share the same background
        // drawable. The step is skipped when there is no background.
        h.b.iconWrap.background?.mutate()?.setTint(color)
    }

    /**
     * Replaces the list reference and redraws all rows, with no diffing.
     */
    fun submit(list: List<PendingHistoryRow>) {
        items = list
        notifyDataSetChanged()
    }
}
