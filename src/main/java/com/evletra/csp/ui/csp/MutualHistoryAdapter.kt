/*
 * Shows mutual transfer rows in a RecyclerView, with one extra load-more row at the end while
 * hasMore is true. Each row takes its from/to names from TokenStore's ko and subko names, chosen
 * by from_role. Pending status comes from the pendingIds set rather than the row itself. Tapping a
 * row toggles its id in expandedIds and rebinds it. Callers replace rows, pending ids and hasMore
 * together through submit, which redraws the whole list.
 */
package com.evletra.csp.ui.csp

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.evletra.csp.Formats
import com.evletra.csp.R
import com.evletra.csp.TokenStore
import com.evletra.csp.data.MutualRow
import com.evletra.csp.databinding.ItemMutualHistoryBinding
import com.evletra.csp.databinding.ItemPartyLoadMoreBinding

// ── Mutual history ────────
// टैप पर विवरण "नीचे सरककर" (expand) खुलता है। पेंडिंग पर
// स्वीकार/अस्वीकार शॉर्टकट भी (ko/admin को)।
class MutualHistoryAdapter(
    private var items: List<MutualRow>,
    private var pendingIds: Set<String> = emptySet(),
    private var hasMore: Boolean = false,
    private val onLoadMore: () -> Unit = {},
    private val onApprove: (MutualRow) -> Unit,
    private val onCancel: (MutualRow) -> Unit,
    private val onDelete: (MutualRow) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val TYPE_TXN = 0
        private const val TYPE_LOAD_MORE = 1
    }

    // default बंद — विवरण पर टैप से नीचे खुलता है
    private val expandedIds = mutableSetOf<String>()

    // Any position at or past items.size is the load-more row; with 5 items and hasMore true,
    // position 5 gets TYPE_LOAD_MORE.
    override fun getItemViewType(position: Int): Int =
        if (position < items.size) TYPE_TXN else TYPE_LOAD_MORE

    // The load-more row adds one to the count only while hasMore is true, so 5 items give a count
    // of 5 or 6.
    override fun getItemCount(): Int = items.size + if (hasMore) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_LOAD_MORE) {
            val b = ItemPartyLoadMoreBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            LoadMoreVH(b)
        } else {
            val b = ItemMutualHistoryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            VH(b)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is LoadMoreVH) {
            holder.b.root.setOnClickListener { onLoadMore() }
            return
        }
        holder as VH
        val r = items[position]
        val pending = r.id in pendingIds
        val role = TokenStore.role
        val canApprove = (role == "ko" || role == "admin")

        val koName = TokenStore.koName
        val subkoName = TokenStore.subkoName
        // Any from_role other than "ko" is treated as coming from the subko side, so the two names
        // swap.
        val fromKoRow = r.from_role == "ko"
        val fromName = if (fromKoRow) koName else subkoName
        val toName = if (fromKoRow) subkoName else koName

        holder.b.txtTitle.text =
            "$fromName → $toName" + if (pending) "  ⏳ पेंडिंग" else ""
        holder.b.txtSub.text =
            "📅 ${Formats.dateHi(r.date)} · by ${Formats.roleLabel(r.entered_by)}"
        holder.b.txtAmount.text = Formats.money(r.amount)
        holder.b.txtAmount.setTextColor(
            ContextCompat.getColor(
                holder.b.root.context,
                if (pending) R.color.amber else R.color.pink,
            )
        )

        val isExpanded = r.id in expandedIds
        holder.b.expandArea.visibility = if (isExpanded) View.VISIBLE else View.GONE
        // A null, empty or whitespace-only description falls back to the placeholder text.
        holder.b.txtDesc.text =
            r.description?.trim()?.ifBlank { null } ?: "कोई विवरण नहीं"
        holder.b.imgChevron.rotation = if (isExpanded) 180f else 0f

        // पेंडिंग पर स्वीकार/अस्वीकार (KO/admin) या subko कैंसिल
        holder.b.btnAction.visibility = View.GONE
        // Together with the hide above, clearing the listener stops a recycled holder from keeping
        // the previous row's button and callback when no branch below applies.
        holder.b.btnAction.setOnClickListener(null)
        // Branch order matters: ko/admin get approve on pending rows, subko gets cancel, and any
        // other role sees no button on a pending row.
        if (pending && canApprove) {
            holder.b.btnAction.visibility = View.VISIBLE
            holder.b.btnAction.text = "✅ स्वीकार / अस्वीकार"
            holder.b.btnAction.setOnClickListener { onApprove(r) }
        } else if (pending && role == "subko") {
            holder.b.btnAction.visibility = View.VISIBLE
            holder.b.btnAction.text = "🗑 कैंसिल"
            holder.b.btnAction.setOnClickListener { onCancel(r) }
        } else if (!pending && TokenStore.canDelete) {
            // स्वीकृत entry हटाएं
            holder.b.btnAction.visibility = View.VISIBLE
            holder.b.btnAction.text = "🗑 हटाएँ"
            holder.b.btnAction.setOnClickListener { onDelete(r) }
        }

        // टैप → विवरण नीचे खुलता/बंद होता है
        holder.b.rowMain.setOnClickListener {
            // isExpanded was captured at bind time; this stays correct because the rebind below
            // captures it again after every toggle.
            if (isExpanded) expandedIds.remove(r.id) else expandedIds.add(r.id)
            // bindingAdapterPosition is read at click time, so the refresh targets the row's
            // current position rather than the position it was bound at.
            notifyItemChanged(holder.bindingAdapterPosition)
        }
    }

    // expandedIds is not cleared here, so a row whose id appears again after a submit stays
    // expanded.
    fun submit(list: List<MutualRow>, pendingIds: Set<String>, hasMore: Boolean = false) {
        items = list; this.pendingIds = pendingIds; this.hasMore = hasMore
        notifyDataSetChanged()
    }

    class VH(val b: ItemMutualHistoryBinding) : RecyclerView.ViewHolder(b.root)
    class LoadMoreVH(val b: ItemPartyLoadMoreBinding) : RecyclerView.ViewHolder(b.root)
}
