/*
 * Shows a list of RowVM values in a RecyclerView, one inflated transaction row per item; submit
 * replaces the whole list and redraws every row without any diffing.
 */
package com.evletra.csp.ui.common

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.evletra.csp.databinding.ItemTxnRowBinding

class RowAdapter(private var items: List<RowVM>) : RecyclerView.Adapter<RowAdapter.VH>() {
    class VH(val b: ItemTxnRowBinding) : RecyclerView.ViewHolder(b.root)
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        VH(ItemTxnRowBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    override fun getItemCount() = items.size
    override fun onBindViewHolder(h: VH, position: Int) {
        val r = items[position]
        h.b.txtTitle.text = r.title
        h.b.txtSub.text = r.subtitle
        // Blank or whitespace-only subtitles hide the line, so the row shows only the title and
        // amount.
        h.b.txtSub.visibility = if (r.subtitle.isBlank()) View.GONE else View.VISIBLE
        h.b.txtAmount.text = r.amountText
        h.b.txtAmount.setTextColor(ContextCompat.getColor(h.b.root.context, r.amountColorRes))
        // Set again on every bind, so a recycled row runs its current item's click, or nothing
        // when onClick is null.
        h.b.root.setOnClickListener { r.onClick?.invoke() }
    }
    fun submit(list: List<RowVM>) { items = list; notifyDataSetChanged() }
}
