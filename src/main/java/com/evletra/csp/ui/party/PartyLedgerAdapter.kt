/*
 * Binds each PartyLedgerRow to one item view. The date string is split into day, month label and
 * year, the type string picks the received or given colour, icon, badge and sign, and the party's
 * running net picks one of three badge styles. Taps pass the party's id and name to onOpen. Long
 * presses ask for confirmation and then pass the row id to onDelete. The list is replaced only
 * through submit, which rebinds every visible row.
 */
package com.evletra.csp.ui.party

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.evletra.csp.Formats
import com.evletra.csp.R
import com.evletra.csp.TokenStore
import com.evletra.csp.data.PartyLedgerRow
import com.evletra.csp.databinding.ItemPartyLedgerRowBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * The all-parties ledger feed: one row per party transaction with its date block, party, type
 * badge and the party's net after it. A tap opens the party; a long press offers the delete
 * (only with delete permission), after a confirm.
 */
class PartyLedgerAdapter(
    private var items: List<PartyLedgerRow>,
    private val onOpen: (partyId: String, partyName: String) -> Unit,
    private val onDelete: (id: String) -> Unit
) : RecyclerView.Adapter<PartyLedgerAdapter.VH>() {

    /**
     * Holds the generated binding, so onBindViewHolder reaches every row view through b.
     */
    class VH(val b: ItemPartyLedgerRowBinding) : RecyclerView.ViewHolder(b.root)

    /**
     * Twelve month labels indexed from zero; the month number parsed from the date picks one of
     * them.
     */
    private val monthsShort = arrayOf("जन", "फ़र", "मार्च", "अप्रै", "मई", "जून", "जुला", "अग", "सित", "अक्टू", "नव", "दिस")

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        VH(ItemPartyLedgerRowBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(h: VH, position: Int) {
        val r = items[position]
        val ctx = h.b.root.context
        // Any type other than "receive" is money given.
        val recv = r.type == "receive"

        // Date block from "yyyy-MM-dd"; a short or missing date leaves the parts blank.
        val d = r.date.orEmpty()
        h.b.txtDay.text = d.takeIf { it.length >= 10 }?.substring(8, 10) ?: ""
        // The month digits at positions 5..6 become an index: "03" gives index 2, the third label.
        // A value outside 1..12, or a non-numeric one, makes getOrNull return null, and the label
        // is left blank.
        h.b.txtMon.text = d.takeIf { it.length >= 7 }?.substring(5, 7)?.toIntOrNull()?.let { monthsShort.getOrNull(it - 1) } ?: ""
        // The year is the first four characters, so a shorter date shows whatever it has.
        h.b.txtYear.text = d.take(4)
        // Only the first five characters of the time are kept, for example hours and minutes from
        // an HH:mm:ss value.
        h.b.txtTime.text = r.time?.take(5) ?: ""

        h.b.txtName.text = r.party_name
        h.b.txtMobile.text = r.mobile ?: ""
        // The avatar background is mutated before tinting, so the per-name colour does not spread
        // to other views that share the same drawable.
        h.b.txtAvatar.text = Formats.initial(r.party_name)
        (h.b.txtAvatar.parent as? FrameLayout)?.background?.mutate()
            ?.setTint(Formats.avatarColor(r.party_name))

        val color = ContextCompat.getColor(ctx, if (recv) R.color.green else R.color.raj_red)
        h.b.txtTypeLabel.text = if (recv) "लिया" else "दिया"
        h.b.txtTypeLabel.setTextColor(color)
        h.b.imgTypeIcon.setImageResource(if (recv) R.drawable.ic_arrow_down else R.drawable.ic_arrow_up)
        h.b.imgTypeIcon.setColorFilter(color)
        h.b.typeBadge.setBackgroundResource(if (recv) R.drawable.bg_pill_soft_green else R.drawable.bg_pill_soft_red)
        // The sign comes from the type and not from the amount, so the formatted amount is
        // expected to be unsigned.
        h.b.txtAmount.text = (if (recv) "+" else "−") + Formats.money(r.amount)
        h.b.txtAmount.setTextColor(color)

        val note = r.description?.trim()?.takeIf { it.isNotBlank() }
        // The note line is hidden when the description is null or blank, but its text is still
        // set, so a recycled view never keeps stale text.
        h.b.txtNote.visibility = if (note != null) View.VISIBLE else View.GONE
        h.b.txtNote.text = "📝 ${note ?: ""} · by ${Formats.roleLabel(r.entered_by)}"

        // Party net after this entry: > 0 the party owes us, < 0 we owe the party.
        when {
            // Values within 0.009 of zero count as settled. For example, 0.005 shows the grey
            // clear badge, 12.5 shows in red as owed to us, and -12.5 shows as 12.5 in green with
            // the we-owe label.
            r.party_net > 0.009 -> {
                h.b.txtNet.text = Formats.money(r.party_net); h.b.txtNetLabel.text = "लेना है"
                h.b.netBadge.setBackgroundResource(R.drawable.bg_pill_soft_red)
                h.b.txtNet.setTextColor(ContextCompat.getColor(ctx, R.color.raj_red))
            }
            r.party_net < -0.009 -> {
                // The net is negated here, so the badge always shows a positive amount and the
                // label carries the direction.
                h.b.txtNet.text = Formats.money(-r.party_net); h.b.txtNetLabel.text = "देना है"
                h.b.netBadge.setBackgroundResource(R.drawable.bg_pill_soft_green)
                h.b.txtNet.setTextColor(ContextCompat.getColor(ctx, R.color.green))
            }
            else -> {
                h.b.txtNet.text = Formats.money(0.0); h.b.txtNetLabel.text = "क्लियर"
                h.b.netBadge.setBackgroundResource(R.drawable.bg_pill_soft_gray)
                h.b.txtNet.setTextColor(ContextCompat.getColor(ctx, R.color.muted))
            }
        }

        h.b.rowMain.setOnClickListener {
            // A row with a null party_id ignores the tap.
            r.party_id?.let { onOpen(it, r.party_name) }
        }
        h.b.rowMain.setOnLongClickListener {
            // Returning false leaves the long press unconsumed when the user lacks delete
            // permission, so no dialog appears.
            if (!TokenStore.canDelete) return@setOnLongClickListener false
            MaterialAlertDialogBuilder(ctx)
                .setTitle("एंट्री हटाएँ?")
                .setMessage("${r.party_name} की ${Formats.money(r.amount)} वाली एंट्री हटा दें?")
                .setPositiveButton("हटाएँ") { _, _ -> onDelete(r.id) }
                .setNegativeButton("रद्द", null).show()
            // Returning true consumes the long press, so the row does not also handle it as a
            // click.
            true
        }
    }

    /**
     * Replaces the whole list and redraws every row; items is not changed anywhere else.
     */
    fun submit(list: List<PartyLedgerRow>) {
        items = list
        notifyDataSetChanged()
    }
}
