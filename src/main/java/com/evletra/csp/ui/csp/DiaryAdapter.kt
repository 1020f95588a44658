/*
 * Binds diary entries to rows showing the date, the note and an optional reminder badge, styled
 * red when the reminder is due or past and amber otherwise. The caller replaces the whole list
 * through submit, and each row's delete button hands its entry back through onDelete.
 */
package com.evletra.csp.ui.csp

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.evletra.csp.Formats
import com.evletra.csp.R
import com.evletra.csp.data.DiaryEntry
import com.evletra.csp.databinding.ItemDiaryEntryBinding
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DiaryAdapter(
    private var items: List<DiaryEntry>,
    private val onDelete: (DiaryEntry) -> Unit
) : RecyclerView.Adapter<DiaryAdapter.VH>() {

    class VH(val b: ItemDiaryEntryBinding) : RecyclerView.ViewHolder(b.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        VH(ItemDiaryEntryBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(h: VH, position: Int) {
        val e = items[position]
        val ctx = h.b.root.context
        h.b.txtDate.text = "📅 ${Formats.dateHi(e.date)}"
        h.b.txtNote.text = e.text ?: ""
        val remind = e.remindDate
        if (remind.isNullOrBlank()) {
            h.b.txtRemind.visibility = View.GONE
        } else {
            h.b.txtRemind.visibility = View.VISIBLE
            // Today is formatted as zero-padded year-month-day so the reminder can be compared as
            // text; this only orders correctly if remindDate uses the same shape, and the device
            // time zone decides which day is today.
            val today = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
            // Reminder dates on or before today are shown as overdue
            val overdue = remind <= today
            h.b.txtRemind.text = "🔔 ${Formats.dateHi(remind)}" + (if (overdue) " \u26a0\ufe0f" else "")
            // Both branches set the background and colour because holders are recycled; otherwise
            // red styling would stay on a reused, upcoming row.
            if (overdue) {
                h.b.txtRemind.setBackgroundResource(R.drawable.bg_card_soft_red)
                h.b.txtRemind.setTextColor(ContextCompat.getColor(ctx, R.color.raj_red))
            } else {
                h.b.txtRemind.setBackgroundResource(R.drawable.bg_card_soft_amber)
                h.b.txtRemind.setTextColor(ContextCompat.getColor(ctx, R.color.amber_deep))
            }
        }
        // The listener captures the entry itself, so the callback gets the bound entry rather than
        // a position.
        h.b.btnDelete.setOnClickListener { onDelete(e) }
    }

    fun submit(list: List<DiaryEntry>) {
        items = list
        notifyDataSetChanged()
    }
}
