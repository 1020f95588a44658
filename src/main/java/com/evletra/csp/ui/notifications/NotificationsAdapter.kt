/*
 * Shows notification rows in a RecyclerView and sends taps back to the caller through three
 * callbacks. Each bind fills the title, optional body, timestamp and unread dot. It colors a
 * status chip from the row's action_status and shows accept and reject buttons only for pending
 * rows that need action. Data changes only through submit, which swaps the whole list.
 */
package com.evletra.csp.ui.notifications

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.evletra.csp.Formats
import com.evletra.csp.R
import com.evletra.csp.data.NotificationRow
import com.evletra.csp.databinding.ItemNotificationBinding

/**
 * items is replaced only by submit; the three lambdas receive the tapped row itself, not its
 * position.
 */
class NotificationsAdapter(
    private var items: List<NotificationRow>,
    private val onOpen: (NotificationRow) -> Unit,
    private val onAccept: (NotificationRow) -> Unit,
    private val onReject: (NotificationRow) -> Unit
) : RecyclerView.Adapter<NotificationsAdapter.VH>() {

    class VH(val b: ItemNotificationBinding) : RecyclerView.ViewHolder(b.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        VH(ItemNotificationBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount() = items.size

    /**
     * Holders are recycled, so every branch below sets visibility explicitly; otherwise a row
     * could keep a previous row's hidden body, chip or buttons.
     */
    override fun onBindViewHolder(h: VH, position: Int) {
        val n = items[position]
        val ctx = h.b.root.context

        h.b.txtTitle.text = n.title ?: ""
        if (n.body.isNullOrBlank()) {
            h.b.txtBody.visibility = View.GONE
        } else {
            h.b.txtBody.visibility = View.VISIBLE
            h.b.txtBody.text = n.body
        }
        // Both halves come from the same created_at value, formatted separately by Formats.
        h.b.txtTime.text = "${Formats.dateHi(n.created_at)} · ${Formats.timeHi(n.created_at)}"
        h.b.dotUnread.visibility = if (n.is_read) View.GONE else View.VISIBLE

        // status chip
        when (n.action_status) {
            "pending" -> {
                h.b.chipStatus.visibility = View.VISIBLE
                h.b.chipStatus.text = "⏳ पेंडिंग"
                h.b.chipStatus.setBackgroundResource(R.drawable.bg_card_soft_amber)
                h.b.chipStatus.setTextColor(ContextCompat.getColor(ctx, R.color.amber_deep))
            }
            "accepted" -> {
                h.b.chipStatus.visibility = View.VISIBLE
                h.b.chipStatus.text = "✅ स्वीकृत"
                h.b.chipStatus.setBackgroundResource(R.drawable.bg_card_soft_green)
                h.b.chipStatus.setTextColor(ContextCompat.getColor(ctx, R.color.green))
            }
            "rejected" -> {
                h.b.chipStatus.visibility = View.VISIBLE
                h.b.chipStatus.text = "❌ अस्वीकृत"
                h.b.chipStatus.setBackgroundResource(R.drawable.bg_card_soft_red)
                h.b.chipStatus.setTextColor(ContextCompat.getColor(ctx, R.color.raj_red))
            }
            "cancelled" -> {
                // Cancelled reuses the pending amber styling and differs only in its label; any
                // other status, including null, falls to the else branch and hides the chip.
                h.b.chipStatus.visibility = View.VISIBLE
                h.b.chipStatus.text = "रद्द"
                h.b.chipStatus.setBackgroundResource(R.drawable.bg_card_soft_amber)
                h.b.chipStatus.setTextColor(ContextCompat.getColor(ctx, R.color.amber_deep))
            }
            else -> h.b.chipStatus.visibility = View.GONE
        }

        // action buttons  (only if needs_action AND pending)
        val showActions = n.needs_action && n.action_status == "pending"
        // For example, a row with needs_action true but action_status "accepted" gets no buttons.
        h.b.actionRow.visibility = if (showActions) View.VISIBLE else View.GONE

        // Listeners are rebound on each bind so a recycled holder reports its current row; they
        // are set even when the action row is hidden.
        h.b.btnAccept.setOnClickListener { onAccept(n) }
        h.b.btnReject.setOnClickListener { onReject(n) }
        h.b.root.setOnClickListener { onOpen(n) }
    }

    /**
     * Replaces the whole list without diffing, so every visible row is rebound.
     */
    fun submit(list: List<NotificationRow>) {
        items = list
        notifyDataSetChanged()
    }
}
