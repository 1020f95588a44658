/*
 * Shows income entries in a RecyclerView with their source label, date, role and amount, plus a
 * trailing load-more row while hasMore is true. Tapping an entry toggles its id in expandedIds and
 * rebinds it to show or hide the description. Delete and load-more taps go back through the
 * constructor callbacks. submit replaces the list and the flag at once and redraws all rows.
 */
package com.evletra.csp.ui.csp

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evletra.csp.Formats
import com.evletra.csp.TokenStore
import com.evletra.csp.data.EntryRow
import com.evletra.csp.databinding.ItemIncomeHistoryBinding
import com.evletra.csp.databinding.ItemPartyLoadMoreBinding

class IncomeHistoryAdapter(
    private var items: List<EntryRow>,
    private var hasMore: Boolean = false,
    private val onLoadMore: () -> Unit = {},
    private val onDelete: (EntryRow) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val TYPE_TXN = 0
        private const val TYPE_LOAD_MORE = 1
    }

    /** Ids of currently-expanded rows. */
    private val expandedIds = mutableSetOf<String>()

    override fun getItemViewType(position: Int): Int =
        if (position < items.size) TYPE_TXN else TYPE_LOAD_MORE

    override fun getItemCount(): Int = items.size + if (hasMore) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inf = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_LOAD_MORE) {
            LoadMoreVH(ItemPartyLoadMoreBinding.inflate(inf, parent, false))
        } else {
            VH(ItemIncomeHistoryBinding.inflate(inf, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is LoadMoreVH) {
            holder.b.root.setOnClickListener { onLoadMore() }
            return
        }
        val h = holder as VH
        val r = items[position]
        // The title comes from IncomeSources.label, so an unknown source shows its raw trimmed
        // value and a missing one shows a fixed fallback.
        h.b.txtTitle.text = IncomeSources.label(r.source)
        h.b.txtSub.text = "📅 ${Formats.dateHi(r.date)} · by ${Formats.roleLabel(r.entered_by)}"
        h.b.txtAmount.text = "+${Formats.money(r.amount)}"

        val expanded = expandedIds.contains(r.id)
        // Show the description area only for expanded rows.
        h.b.expandArea.visibility = if (expanded) View.VISIBLE else View.GONE
        h.b.txtDesc.text = r.description?.trim()?.takeIf { it.isNotBlank() } ?: "कोई विवरण नहीं"
        h.b.imgChevron.rotation = if (expanded) 180f else 0f

        // Read from TokenStore on every bind, so the button follows the value that was current
        // when the row was last bound.
        h.b.btnDelete.visibility = if (TokenStore.canDelete) View.VISIBLE else View.GONE

        h.b.rowMain.setOnClickListener {
            if (expanded) expandedIds.remove(r.id) else expandedIds.add(r.id)
            // Uses the holder's current position rather than the position from this bind, since
            // rows may have shifted since then.
            notifyItemChanged(h.bindingAdapterPosition)
        }
        h.b.btnDelete.setOnClickListener { onDelete(r) }
    }

    fun submit(list: List<EntryRow>, hasMore: Boolean = false) {
        items = list
        this.hasMore = hasMore
        notifyDataSetChanged()
    }

    class VH(val b: ItemIncomeHistoryBinding) : RecyclerView.ViewHolder(b.root)
    class LoadMoreVH(val b: ItemPartyLoadMoreBinding) : RecyclerView.ViewHolder(b.root)
}
