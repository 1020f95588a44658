/*
 * Shows each Party as a row with name, mobile, a tinted initial avatar and a colored net-balance
 * badge, and passes row taps to onClick. submit replaces the whole list and redraws every row.
 */
package com.evletra.csp.ui.party

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.evletra.csp.Formats
import com.evletra.csp.R
import com.evletra.csp.data.Party
import com.evletra.csp.databinding.ItemPartyBinding

class PartyAdapter(
    private var items: List<Party>,
    private val onClick: (Party) -> Unit = {}
) : RecyclerView.Adapter<PartyAdapter.VH>() {

    class VH(val b: ItemPartyBinding) : RecyclerView.ViewHolder(b.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        VH(ItemPartyBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(h: VH, position: Int) {
        val p = items[position]
        val ctx = h.b.root.context

        h.b.txtName.text = p.name
        // A null mobile becomes an empty string, so a recycled row never keeps the previous
        // party's number.
        h.b.txtMobile.text = p.mobile ?: ""
        // The avatar's parent background is mutated before tinting, so the per-name color stays on
        // this row and does not spread to others sharing the drawable.
        h.b.txtAvatar.text = Formats.initial(p.name)
        (h.b.txtAvatar.parent as? FrameLayout)?.background?.mutate()
            ?.setTint(Formats.avatarColor(p.name))

        // Balances within 0.009 of zero count as cleared: net 0.004 takes the gray branch and
        // shows money(0.0), while net 150.0 takes this red branch.
        if (p.net > 0.009) {
            h.b.txtAmount.text = Formats.money(p.net)
            h.b.txtAmount.setTextColor(ContextCompat.getColor(ctx, R.color.raj_red))
            h.b.txtAmountLabel.text = "लेना है"
            h.b.txtAmountLabel.setTextColor(ContextCompat.getColor(ctx, R.color.raj_red))
            h.b.amountBadge.setBackgroundResource(R.drawable.bg_pill_soft_red)
        } else if (p.net < -0.009) {
            // Negated so the badge always shows a positive figure: net -250.0 displays as
            // money(250.0) in green.
            h.b.txtAmount.text = Formats.money(-p.net)
            h.b.txtAmount.setTextColor(ContextCompat.getColor(ctx, R.color.green))
            h.b.txtAmountLabel.text = "देना है"
            h.b.txtAmountLabel.setTextColor(ContextCompat.getColor(ctx, R.color.green))
            h.b.amountBadge.setBackgroundResource(R.drawable.bg_pill_soft_green)
        } else {
            h.b.txtAmount.text = Formats.money(0.0)
            h.b.txtAmount.setTextColor(ContextCompat.getColor(ctx, R.color.muted))
            h.b.txtAmountLabel.text = "क्लियर"
            h.b.txtAmountLabel.setTextColor(ContextCompat.getColor(ctx, R.color.muted))
            h.b.amountBadge.setBackgroundResource(R.drawable.bg_pill_soft_gray)
        }

        // Set again on every bind, so a recycled row reports the party now bound to it.
        h.b.root.setOnClickListener { onClick(p) }
    }

    fun submit(list: List<Party>) {
        items = list
        notifyDataSetChanged()
    }
}
