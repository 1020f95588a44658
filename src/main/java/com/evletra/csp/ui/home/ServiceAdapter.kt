/*
 * Shows a fixed list of Service tiles in a RecyclerView, where each row displays its tile's label
 * and icon and runs that tile's action when tapped.
 */
package com.evletra.csp.ui.home

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evletra.csp.databinding.ItemServiceBinding

class ServiceAdapter(private val items: List<Service>) :
    RecyclerView.Adapter<ServiceAdapter.VH>() {

    class VH(val b: ItemServiceBinding) : RecyclerView.ViewHolder(b.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        VH(ItemServiceBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(h: VH, position: Int) {
        val s = items[position]
        h.b.label.text = s.label
        h.b.icon.setImageResource(s.iconRes)
        // Rebinding a recycled holder replaces this listener, so a tap always runs the action of
        // the tile now shown.
        h.b.root.setOnClickListener { s.onClick() }
    }
}
