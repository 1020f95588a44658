/*
 * Shows a party's transactions as expandable rows, with an optional trailing row that calls
 * onLoadMore when tapped. Positions below items.size are transactions. The one extra position,
 * present only when hasMore is set, is the load-more row. submit swaps both the list and that flag
 * and redraws everything. Expanded rows are tracked in expandedIds by row id, so that state
 * survives rebinding, scrolling and later submits.
 */
package com.evletra.csp.ui.party

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.evletra.csp.Formats
import com.evletra.csp.R
import com.evletra.csp.data.PartyHistoryRow
import com.evletra.csp.databinding.ItemPartyLoadMoreBinding
import com.evletra.csp.databinding.ItemPartyTxnRowBinding

class PartyHistoryAdapter(
    private var items: List<PartyHistoryRow>,
    private var hasMore: Boolean = false,
    private val onLoadMore: () -> Unit = {}
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class TxnVH(val b: ItemPartyTxnRowBinding) : RecyclerView.ViewHolder(b.root)
    class LoadMoreVH(val b: ItemPartyLoadMoreBinding) : RecyclerView.ViewHolder(b.root)

    private val expandedIds = mutableSetOf<String>()

    companion object {
        private const val TYPE_TXN = 0
        private const val TYPE_LOAD_MORE = 1
    }

    // With 5 items and hasMore true, getItemCount gives 6 and position 5 maps to TYPE_LOAD_MORE.
    override fun getItemViewType(position: Int) =
        if (position < items.size) TYPE_TXN else TYPE_LOAD_MORE

    override fun getItemCount(): Int = items.size + if (hasMore) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_LOAD_MORE) {
            LoadMoreVH(ItemPartyLoadMoreBinding.inflate(inflater, parent, false))
        } else {
            TxnVH(ItemPartyTxnRowBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is LoadMoreVH) {
            holder.b.root.setOnClickListener { onLoadMore() }
            return
        }

        // Any holder that is not a LoadMoreVH is a TxnVH, since onCreateViewHolder builds only
        // these two.
        holder as TxnVH
        val r = items[position]
        val ctx = holder.b.root.context
        // Only the exact type "receive" gets the green plus styling; every other type value falls
        // to the red minus branch.
        val recv = r.type == "receive"

        holder.b.txtTitle.text = if (recv) "पार्टी से लिया" else "पार्टी को दिया"
        holder.b.txtSub.text = "📅 ${Formats.dateHi(r.date)} · by ${Formats.roleLabel(r.entered_by)}"
        holder.b.txtAmount.text = Formats.money(r.amount)

        if (recv) {
            holder.b.txtAmount.setTextColor(ContextCompat.getColor(ctx, R.color.green))
            holder.b.iconCircle.setBackgroundResource(R.drawable.bg_circle_soft_green)
            holder.b.txtSign.text = "+"
            holder.b.txtSign.setTextColor(ContextCompat.getColor(ctx, R.color.green))
        } else {
            holder.b.txtAmount.setTextColor(ContextCompat.getColor(ctx, R.color.raj_red))
            holder.b.iconCircle.setBackgroundResource(R.drawable.bg_circle_soft_red)
            holder.b.txtSign.text = "−"
            holder.b.txtSign.setTextColor(ContextCompat.getColor(ctx, R.color.raj_red))
        }

        val isOpen = expandedIds.contains(r.id)
        holder.b.txtDesc.visibility = if (isOpen) View.VISIBLE else View.GONE
        // A null description, or one that is blank after trimming, is replaced with fixed
        // placeholder text.
        holder.b.txtDesc.text = r.description?.trim()?.ifBlank { null } ?: "कोई विवरण नहीं"
        holder.b.imgChevron.rotation = if (isOpen) 180f else 0f

        holder.b.rowMain.setOnClickListener {
            // isOpen is the state captured at bind time. Toggling the id and notifying this row
            // rebinds it, which reads the new state and sets a fresh listener.
            if (isOpen) expandedIds.remove(r.id) else expandedIds.add(r.id)
            notifyItemChanged(holder.bindingAdapterPosition)
        }
    }

    fun submit(list: List<PartyHistoryRow>, hasMore: Boolean = false) {
        items = list
        this.hasMore = hasMore
        notifyDataSetChanged()
    }
}
