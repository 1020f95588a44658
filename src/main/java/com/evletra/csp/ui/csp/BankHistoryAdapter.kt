/*
 * Shows withdrawal entries as a RecyclerView list in which each row can expand to show its
 * description and a delete button. When hasMore is true, one extra row is added at the end, and
 * tapping it calls onLoadMore. submit replaces both the list and that flag, then redraws every
 * row. Expansion state is kept by row id in expandedIds rather than by position, so it carries
 * through rebinding and list replacement.
 */
package com.evletra.csp.ui.csp

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evletra.csp.Formats
import com.evletra.csp.TokenStore
import com.evletra.csp.data.EntryRow
import com.evletra.csp.databinding.ItemBankHistoryBinding
import com.evletra.csp.databinding.ItemPartyLoadMoreBinding

class BankHistoryAdapter(
    private var items: List<EntryRow>,
    private var hasMore: Boolean = false,
    private val onLoadMore: () -> Unit = {},
    private val onDelete: (EntryRow) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // ★ UI STATE: Kaun sa row expanded hai (Persistent across notifyDataSetChanged)
    private val expandedIds = mutableSetOf<String>()

    companion object {
        private const val TYPE_TXN = 0
        private const val TYPE_LOAD_MORE = 1
    }

    class VH(val b: ItemBankHistoryBinding) : RecyclerView.ViewHolder(b.root)
    class LoadMoreVH(val b: ItemPartyLoadMoreBinding) : RecyclerView.ViewHolder(b.root)

    // Any position at or past items.size is the load-more row; with 3 items and hasMore true,
    // getItemCount gives 4 and position 3 gets TYPE_LOAD_MORE.
    override fun getItemViewType(position: Int) =
        if (position < items.size) TYPE_TXN else TYPE_LOAD_MORE

    override fun getItemCount() = items.size + if (hasMore) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_LOAD_MORE) {
            LoadMoreVH(ItemPartyLoadMoreBinding.inflate(inflater, parent, false))
        } else {
            VH(ItemBankHistoryBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is LoadMoreVH) {
            holder.b.root.setOnClickListener { onLoadMore() }
            return
        }

        // Every holder that is not a LoadMoreVH came from the TYPE_TXN branch of
        // onCreateViewHolder, so it is a VH here.
        holder as VH
        val r = items[position]

        // Only to_role "subko" gets the agent label; any other value, null included, shows the
        // operator label.
        holder.b.txtTitle.text = "निकासी → ${if (r.to_role == "subko") "एजेंट" else "संचालक"}"
        holder.b.txtSub.text = "📅 ${Formats.dateHi(r.date)} · by ${Formats.roleLabel(r.entered_by)}"
        // Every entry in this list is shown as an outflow, so the minus sign is added whatever the
        // amount.
        holder.b.txtAmount.text = "−${Formats.money(r.amount)}"

        // ★ EXPANSION LOGIC: Expanded row me description dikhao
        val isExpanded = expandedIds.contains(r.id)
        holder.b.expandArea.visibility = if(isExpanded) View.VISIBLE else View.GONE
        // A null, empty or whitespace-only description falls back to the placeholder text.
        holder.b.txtDesc.text = r.description?.trim()?.takeIf { it.isNotBlank() } ?: "कोई विवरण नहीं"

        // Chevron rotation
        holder.b.imgChevron.rotation = if(isExpanded) 180f else 0f

        // Delete Button sirf canDelete hone par
        holder.b.btnDelete.visibility = if (!TokenStore.canDelete) View.GONE else View.VISIBLE

        // ★ CLICK ACTION: Sirf rowMain par click hone par expand/collapse hoga
        holder.b.rowMain.setOnClickListener {
            // isExpanded is captured at bind time; notifyItemChanged rebinds the row, so the next
            // listener sees the flipped state.
            if (isExpanded) expandedIds.remove(r.id) else expandedIds.add(r.id)
            notifyItemChanged(holder.bindingAdapterPosition)
        }

        holder.b.btnDelete.setOnClickListener { onDelete(r) }
    }

    // The hasMore flag is replaced as well, and defaults to false, so callers must pass true again
    // on every page that has more to load.
    fun submit(list: List<EntryRow>, hasMore: Boolean = false) {
        items = list
        this.hasMore = hasMore
        notifyDataSetChanged()
    }
}
