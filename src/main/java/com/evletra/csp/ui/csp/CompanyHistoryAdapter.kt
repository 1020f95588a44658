/*
 * Shows company transaction rows, each of which can expand to reveal its note and a delete button.
 * The module string set at construction decides the sign and colours of every row: the "banking"
 * module renders red debits and any other module renders teal credits. Expanded rows are tracked
 * by id in expandedIds, so the state carries through rebinding, and submit replaces the list and
 * redraws everything.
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
import com.evletra.csp.data.CompanyTxnRow
import com.evletra.csp.databinding.ItemCompanyHistoryBinding

class CompanyHistoryAdapter(
    private var items: List<CompanyTxnRow>,
    private val module: String,
    private val onDelete: (CompanyTxnRow) -> Unit
) : RecyclerView.Adapter<CompanyHistoryAdapter.VH>() {

    // ★ UI STATE: Kaun sa row expanded hai
    private val expandedIds = mutableSetOf<String>()

    class VH(val b: ItemCompanyHistoryBinding) : RecyclerView.ViewHolder(b.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val binding = ItemCompanyHistoryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return VH(binding)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(h: VH, position: Int) {
        val r = items[position]
        // With module "banking", isDeposit is false, so every row gets "−" and the red colours;
        // with any other module, every row gets "+" and teal.
        val isDeposit = module != "banking"   // banking ke alawa sab (+), banking me (−)

        h.b.txtTitle.text = r.company_name ?: "कंपनी"
        // In the banking module the label is always online; elsewhere it is cash unless mode is
        // exactly "online", so a null mode shows cash.
        val modeLabel = when {
            module != "banking" && r.mode != "online" -> "कैश"
            else -> "ऑनलाइन"
        }
        h.b.txtSub.text = "$modeLabel · by ${Formats.roleLabel(r.entered_by)}"

        h.b.txtSign.text = if (isDeposit) "+" else "−"
        h.b.txtAmount.text = (if (isDeposit) "+" else "−") + Formats.money(r.amount)

        val colorRes = if (isDeposit) R.color.teal else R.color.raj_red
        h.b.txtAmount.setTextColor(ContextCompat.getColor(h.b.root.context, colorRes))
        h.b.txtSign.setTextColor(ContextCompat.getColor(h.b.root.context, colorRes))

        // Circle icon background ka tint
        h.b.iconCircle.background?.mutate()?.setTint(
            ContextCompat.getColor(h.b.root.context,
                if (isDeposit) R.color.soft_teal_bg else R.color.soft_red_bg)
        )

        // ★ EXPANSION LOGIC
        val isExpanded = expandedIds.contains(r.id)
        h.b.expandArea.visibility = if (isExpanded) View.VISIBLE else View.GONE
        h.b.txtDesc.text = r.note?.trim()?.takeIf { it.isNotBlank() } ?: "कोई विवरण नहीं"
        h.b.imgChevron.rotation = if (isExpanded) 180f else 0f
        h.b.btnDelete.visibility = if (!TokenStore.canDelete) View.GONE else View.VISIBLE

        // ★ CLICK ACTION: Sirf rowMain par listener
        h.b.rowMain.setOnClickListener {
            // The captured isExpanded reflects the state at bind time; notifyItemChanged rebinds
            // the row so the next tap toggles from the new state.
            if (isExpanded) expandedIds.remove(r.id) else expandedIds.add(r.id)
            notifyItemChanged(h.bindingAdapterPosition)
        }

        h.b.btnDelete.setOnClickListener { onDelete(r) }
    }

    fun submit(list: List<CompanyTxnRow>) {
        items = list
        notifyDataSetChanged()
    }
}
