package com.evletra.csp.ui.csp

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.evletra.csp.Formats
import com.evletra.csp.R
import com.evletra.csp.TokenStore
import com.evletra.csp.data.TransferRow
import com.evletra.csp.databinding.ItemTransferHistoryBinding

/**
 * Adapter for the transfer history list.
 *
 * Each row shows:
 *   1) Line 1 — title:      direction, plus a pending tag
 *   2) Line 2 — subtitle:   date and who entered it
 *   3) Line 3 — action button
 *   4) Line 4 — collapsible details (hidden by default, revealed on tap)
 *
 * A single button shows the most relevant action for the current
 * (status, role) pair:
 *   - pending  + KO/admin   → "✅ स्वीकार / अस्वीकार"  (fires onApprove)
 *   - pending  + subko      → "🗑 कैंसिल"   (fires onCancel)
 *   - not pending + canDelete → "🗑 हटाएँ"    (fires onDelete)
 */
class TransferHistoryAdapter(
    private var items: List<TransferRow>,
    private val onApprove: (TransferRow) -> Unit,
    private val onCancel: (TransferRow) -> Unit,
    private val onDelete: (TransferRow) -> Unit,
) : RecyclerView.Adapter<TransferHistoryAdapter.VH>() {
    class VH(val b: ItemTransferHistoryBinding) : RecyclerView.ViewHolder(b.root)

    /** Track which rows are currently expanded (by id). */
    private val expandedIds = mutableSetOf<String>()

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val b = ItemTransferHistoryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return VH(b)
    }

    override fun onBindViewHolder(h: VH, position: Int) {
        val r = items[position]
        val pending = r.status == "pending"
        // Role and delete permission are read from TokenStore on every bind, so a role change only
        // shows once rows are rebound.
        val role = TokenStore.role
        val canApprove = role == "ko" || role == "admin"

        // ── LINE 1: Title (direction + status badge) ────────────────────────
        val dirText = if (r.direction == "cash_to_online") "कैश → ऑनलाइन"
                      else "ऑनलाइन → कैश"
        val pendingTag = if (pending) "  ⏳ पेंडिंग" else ""
        h.b.txtTitle.text = "$dirText$pendingTag"

        // ── LINE 2: Subtitle (date + entered_by) ────────────────────────────
        h.b.txtSub.text = "📅 ${Formats.dateHi(r.txn_date)} · by ${Formats.roleLabel(r.entered_by)}"

        // ── Amount column ───────────────────────────────────────────────────
        h.b.txtAmount.text = Formats.money(r.amount)

        // Amber when pending
        h.b.txtAmount.setTextColor(ContextCompat.getColor(
            h.b.root.context,
            if (pending) R.color.amber else R.color.ink
        ))

        // ── LINE 4: Collapsible details (description) ───────────────────────
        val isExpanded = expandedIds.contains(r.id)
        h.b.expandArea.visibility = if (isExpanded) View.VISIBLE else View.GONE
        h.b.txtDesc.text = r.note?.trim()
            ?.takeIf { it.isNotBlank() }
            ?: "कोई विवरण नहीं"
        h.b.imgChevron.rotation = if (isExpanded) 180f else 0f

        // ── LINE 3: action button (depends on status and role) ──────────────
        h.b.btnAction.visibility = View.GONE
        // Holders are recycled, so the button is hidden and its listener cleared first. Otherwise
        // a row could keep the previous row's button and fire its callback.
        h.b.btnAction.setOnClickListener(null)

        // The first matching branch wins. A pending row whose role is neither ko, admin nor subko
        // gets no button, and so does a non-pending row without canDelete.
        when {
            pending && canApprove -> {
                h.b.btnAction.visibility = View.VISIBLE
                h.b.btnAction.text = "✅ स्वीकार / अस्वीकार"
                h.b.btnAction.setOnClickListener { onApprove(r) }
            }
            pending && role == "subko" -> {
                h.b.btnAction.visibility = View.VISIBLE
                h.b.btnAction.text = "🗑 कैंसिल"
                h.b.btnAction.setOnClickListener { onCancel(r) }
            }
            // Not pending: delete only when the user is allowed to.
            !pending && TokenStore.canDelete -> {
                h.b.btnAction.visibility = View.VISIBLE
                h.b.btnAction.text = "🗑 हटाएँ"
                h.b.btnAction.setOnClickListener { onDelete(r) }
            }
        }

        // Tapping the row toggles the details region.
        h.b.rowMain.setOnClickListener {
            // isExpanded is captured at bind time. It stays correct because notifyItemChanged
            // rebinds this row, which attaches a new listener holding the new state.
            if (isExpanded) expandedIds.remove(r.id) else expandedIds.add(r.id)
            // Uses the holder's current adapter position, because the bind-time position can be
            // stale after the list changes.
            notifyItemChanged(h.bindingAdapterPosition)
        }
    }

    /**
     * expandedIds is keyed by id, not position, so a row stays expanded across submit if its id is
     * still present.
     */
    fun submit(list: List<TransferRow>) { items = list; notifyDataSetChanged() }
}
