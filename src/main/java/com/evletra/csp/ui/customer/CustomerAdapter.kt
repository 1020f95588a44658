/*
 * Binds Customer records to list rows showing name, mobile, a reference or account line, the date
 * added, a tinted initial avatar and a passbook status badge. Tapping a row passes its customer to
 * onClick. submit replaces the whole list and redraws every row, and items() returns the current
 * list.
 */
package com.evletra.csp.ui.customer

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.evletra.csp.Formats
import com.evletra.csp.R
import com.evletra.csp.data.Customer
import com.evletra.csp.databinding.ItemCustomerBinding

class CustomerAdapter(
    private var items: List<Customer>,
    private val onClick: (Customer) -> Unit = {}
) : RecyclerView.Adapter<CustomerAdapter.VH>() {

    class VH(val b: ItemCustomerBinding) : RecyclerView.ViewHolder(b.root)

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val b = ItemCustomerBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return VH(b)
    }

    override fun onBindViewHolder(h: VH, position: Int) {
        val c = items[position]
        val ctx = h.b.root.context

        // Name + mobile + ref/account.
        h.b.txtName.text = c.name
        h.b.txtMobile.text = c.mobile ?: ""
        // ref_number takes priority over account_number, and blank values count as missing, so a
        // customer with neither gets an empty line.
        val ref = when {
            !c.ref_number.isNullOrBlank()  -> "रेफ: ${c.ref_number}"
            !c.account_number.isNullOrBlank() -> "खाता: ${c.account_number}"
            else -> ""
        }
        // The "·" separator is added only when a mobile number is shown before it. For example, a
        // mobile plus a ref of 12 gives "· रेफ: 12".
        h.b.txtRef.text = if (ref.isNotEmpty() && !c.mobile.isNullOrBlank()) {
            "· $ref"
        } else {
            ref
        }

        // Date — show "जोड़ा: <date>" when the customer has a date.
        h.b.txtDate.text = c.date
            ?.takeIf { it.isNotBlank() }
            ?.let { "📅 जोड़ा: ${Formats.dateHi(it)}" }
            ?: ""

        // Avatar — first letter + colour.
        h.b.txtAvatar.text = Formats.initial(c.name)
        (h.b.txtAvatar.parent as? FrameLayout)?.run {
            // mutate() makes this row's background drawable mutable so the tint does not change a
            // drawable state shared with other rows.
            background?.mutate()?.setTint(Formats.avatarColor(c.name))
        }

        // Status badge — id_delivered == 1 means a passbook has been issued.
        if (c.id_delivered == 1) {
            h.b.txtStatus.text = "✅ पासबुक जारी"
            h.b.txtStatus.setTextColor(ContextCompat.getColor(ctx, R.color.green))
            h.b.statusBadge.setBackgroundResource(R.drawable.bg_pill_soft_green)
        } else {
            // Any id_delivered value other than 1 shows the red pending badge.
            h.b.txtStatus.text = "⏳ पासबुक पेंडिंग"
            h.b.txtStatus.setTextColor(ContextCompat.getColor(ctx, R.color.raj_red))
            h.b.statusBadge.setBackgroundResource(R.drawable.bg_pill_soft_red)
        }

        h.b.root.setOnClickListener { onClick(c) }
    }

    // No diffing is done, so every visible row is rebound.
    fun submit(list: List<Customer>) { items = list; notifyDataSetChanged() }

    fun items(): List<Customer> = items
}
