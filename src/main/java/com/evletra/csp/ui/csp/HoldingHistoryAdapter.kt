/*
 * Shows holding entries in a RecyclerView, followed by one load-more row while hasMore is true.
 * Each entry row binds date, role and amount. A tap toggles the row's id in expandedIds and
 * rebinds that row so the chevron and details follow. Delete and load-more taps go back through
 * the constructor callbacks, and submit swaps the list and the flag together.
 */
package com.evletra.csp.ui.csp

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evletra.csp.Formats
import com.evletra.csp.TokenStore
import com.evletra.csp.data.EntryRow
import com.evletra.csp.databinding.ItemHoldingHistoryBinding
import com.evletra.csp.databinding.ItemPartyLoadMoreBinding

/**
 * होल्डिंग हिस्ट्री — रो टैप पर inline expand/collapse
 * (title + description); अंत में लोड‑मोर पंक्ति।
 */
class HoldingHistoryAdapter(
    private var items: List<EntryRow>,
    private var hasMore: Boolean = false,
    private val onLoadMore: () -> Unit = {},
    private val onDelete: (EntryRow) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val TYPE_TXN = 0
        private const val TYPE_LOAD_MORE = 1
    }

    // Keyed by row id rather than position, so a row stays expanded across submit as long as the
    // same id comes back.
    private val expandedIds = mutableSetOf<String>()

    override fun getItemViewType(position: Int): Int =
        if (position < items.size) TYPE_TXN else TYPE_LOAD_MORE

    // The load-more row, when present, sits at position items.size; for example, 20 entries with
    // hasMore give 21 rows, the last at position 20.
    override fun getItemCount(): Int = items.size + if (hasMore) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inf = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_LOAD_MORE) {
            LoadMoreVH(ItemPartyLoadMoreBinding.inflate(inf, parent, false))
        } else {
            VH(ItemHoldingHistoryBinding.inflate(inf, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is LoadMoreVH) {
            holder.b.root.setOnClickListener { onLoadMore() }
            return
        }
        val h = holder as VH
        val r = items[position]
        // Falls back to a fixed label when the description is null or blank after trimming.
        h.b.txtTitle.text = r.description?.trim()?.takeIf { it.isNotBlank() } ?: "होल्डिंग"
        h.b.txtSub.text = "📅 ${Formats.dateHi(r.date)} · by ${Formats.roleLabel(r.entered_by)}"
        h.b.txtAmount.text = "+${Formats.money(r.amount)}"

        val expanded = expandedIds.contains(r.id)
        h.b.expandArea.visibility = if (expanded) View.VISIBLE else View.GONE
        h.b.txtDesc.text = r.description?.trim()?.takeIf { it.isNotBlank() } ?: "कोई विवरण नहीं"
        h.b.imgChevron.rotation = if (expanded) 180f else 0f
        h.b.btnDelete.visibility = if (TokenStore.canDelete) View.VISIBLE else View.GONE

        h.b.rowMain.setOnClickListener {
            // expanded is the value captured at this bind; notifyItemChanged rebinds the row, so
            // the next tap sees the toggled state.
            if (expanded) expandedIds.remove(r.id) else expandedIds.add(r.id)
            notifyItemChanged(h.bindingAdapterPosition)
        }
        h.b.btnDelete.setOnClickListener { onDelete(r) }
    }

    fun submit(list: List<EntryRow>, hasMore: Boolean = false) {
        items = list
        this.hasMore = hasMore
        // A full refresh is used because both the entry count and the presence of the load-more
        // row may change.
        notifyDataSetChanged()
    }

    class VH(val b: ItemHoldingHistoryBinding) : RecyclerView.ViewHolder(b.root)
    class LoadMoreVH(val b: ItemPartyLoadMoreBinding) : RecyclerView.ViewHolder(b.root)
}
