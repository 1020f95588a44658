/*
 * Lists expense entries as collapsible rows, followed by one footer row while hasMore is true.
 * Positions below items.size are expenses and position items.size is the footer, so the view type
 * and the item count follow the same boundary. Tapping a row toggles its id in expandedIds and
 * rebinds only that row; delete and load-more taps go to the caller's callbacks.
 */
package com.evletra.csp.ui.csp

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evletra.csp.Formats
import com.evletra.csp.TokenStore
import com.evletra.csp.data.EntryRow
import com.evletra.csp.databinding.ItemExpenseHistoryBinding
import com.evletra.csp.databinding.ItemPartyLoadMoreBinding

/** Expense history with expandable rows and an optional "load more" footer. */
class ExpenseHistoryAdapter(
    private var items: List<EntryRow>,
    private var hasMore: Boolean = false,
    private val onLoadMore: () -> Unit = {},
    private val onDelete: (EntryRow) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // Keyed by entry id rather than position, so a row stays expanded when a new list moves it;
    // submit never clears this set.
    private val expandedIds = mutableSetOf<String>()

    companion object {
        private const val TYPE_TXN = 0
        private const val TYPE_LOAD_MORE = 1
    }

    override fun getItemViewType(position: Int): Int =
        if (position < items.size) TYPE_TXN else TYPE_LOAD_MORE

    // For example, 20 entries with hasMore give 21 rows, and position 20 is the footer.
    override fun getItemCount(): Int = items.size + if (hasMore) 1 else 0

    class VH(val b: ItemExpenseHistoryBinding) : RecyclerView.ViewHolder(b.root)

    class LoadMoreVH(val b: ItemPartyLoadMoreBinding) : RecyclerView.ViewHolder(b.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_LOAD_MORE) {
            LoadMoreVH(ItemPartyLoadMoreBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        } else {
            VH(ItemExpenseHistoryBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is LoadMoreVH) {
            holder.b.root.setOnClickListener { onLoadMore() }
            return
        }
        val h = holder as VH
        val r = items[position]

        h.b.txtTitle.text = ExpenseCategories.label(r.description)
        h.b.txtSub.text = "📅 ${Formats.dateHi(r.date)} · by ${Formats.roleLabel(r.entered_by)}"
        h.b.txtAmount.text = "−" + Formats.money(r.amount)

        // The click handler below toggles against this captured state, and notifyItemChanged
        // rebinds the row so the next tap sees the new state.
        val isExpanded = expandedIds.contains(r.id)
        h.b.expandArea.visibility = if (isExpanded) View.VISIBLE else View.GONE
        h.b.txtDesc.text = r.details?.trim()?.takeIf { it.isNotBlank() } ?: "कोई विवरण नहीं"
        h.b.imgChevron.rotation = if (isExpanded) 180f else 0f
        h.b.btnDelete.visibility = if (TokenStore.canDelete) View.VISIBLE else View.GONE

        h.b.rowMain.setOnClickListener {
            if (isExpanded) expandedIds.remove(r.id) else expandedIds.add(r.id)
            // bindingAdapterPosition is read at click time because the row may have moved since it
            // was bound.
            notifyItemChanged(h.bindingAdapterPosition)
        }
        h.b.btnDelete.setOnClickListener { onDelete(r) }
    }

    fun submit(list: List<EntryRow>, hasMore: Boolean = false) {
        items = list
        this.hasMore = hasMore
        notifyDataSetChanged()
    }
}
