/*
 * Status text, colour and button visibility for each row come from LicCalc.receivableInfo and
 * TokenStore. Clicks go to three callbacks supplied by the owner. Row views are recycled, so every
 * branch sets each button's visibility explicitly.
 */
package com.evletra.csp.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.evletra.csp.Formats
import com.evletra.csp.R
import com.evletra.csp.TokenStore
import com.evletra.csp.data.LicCalc
import com.evletra.csp.databinding.ItemLicPaymentHistoryBinding

/**
 * Payment history rows: client, policy, date + amount, whether the full amount
 * came from the client or an agent loan is still open, plus receipt / recover /
 * delete buttons.
 */
class LicPaymentHistoryAdapter(
    private var items: List<PaymentHistoryRow>,
    private val onRecover: (PaymentHistoryRow) -> Unit,
    private val onReceipt: (String) -> Unit,
    private val onDelete: (PaymentHistoryRow) -> Unit
) : RecyclerView.Adapter<LicPaymentHistoryAdapter.VH>() {

    class VH(val b: ItemLicPaymentHistoryBinding) : RecyclerView.ViewHolder(b.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        VH(ItemLicPaymentHistoryBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount(): Int = items.size

    fun submit(newItems: List<PaymentHistoryRow>) {
        items = newItems
        // Replaces the whole list and rebinds every row, with no per-item diffing.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(h: VH, position: Int) {
        val row = items[position]
        val p = row.payment

        h.b.tvPhName.text = row.clientName
        h.b.tvPhPolicy.text = "पॉलिसी: ${row.policyNumber}  •  ${Formats.dueDateDisplay(p.payment_date)}"
        // A null amount is shown as zero.
        h.b.tvPhAmount.text = Formats.money(p.amount ?: 0.0)

        val ctx = h.b.root.context
        val info = LicCalc.receivableInfo(p)
        when {
            // The 0.01 tolerance treats tiny floating-point leftovers as zero, so a gap of 0.005
            // counts as fully paid by the client.
            info.gap <= 0.01 -> {
                h.b.tvPhSource.text = "✅ ग्राहक से पूरी राशि मिली"
                h.b.tvPhSource.setTextColor(ContextCompat.getColor(ctx, R.color.green))
                h.b.btnPhRecover.visibility = View.GONE
            }
            // Here a gap exists, but remaining at or below 0.01 means the agent loan is fully
            // recovered, so the original gap amount is shown.
            info.remaining <= 0.01 -> {
                h.b.tvPhSource.text =
                    "🟣 एजेंट उधार ${Formats.money(info.gap)} — पूरी वसूल हो चुकी ✅"
                h.b.tvPhSource.setTextColor(ContextCompat.getColor(ctx, R.color.purple))
                h.b.btnPhRecover.visibility = View.GONE
            }
            else -> {
                // For example, with recovered 200 and remaining 300, the text shows 300
                // outstanding followed by a note that 200 was recovered.
                val recoveredNote = if (info.recovered > 0.01)
                    " (${Formats.money(info.recovered)} वसूल हुई)" else ""
                h.b.tvPhSource.text =
                    "🟣 एजेंट उधार ${Formats.money(info.remaining)} बाकी$recoveredNote"
                h.b.tvPhSource.setTextColor(ContextCompat.getColor(ctx, R.color.purple))
                h.b.btnPhRecover.visibility = View.VISIBLE
                // The listener is set only in this branch; the other branches hide the button, so
                // a stale listener from a recycled row cannot fire.
                h.b.btnPhRecover.setOnClickListener { onRecover(row) }
            }
        }

        // Receipt button only when the payment has a receipt URL.
        val receiptUrl = p.receipt_url
        if (!receiptUrl.isNullOrBlank()) {
            h.b.btnPhReceipt.visibility = View.VISIBLE
            // The local receiptUrl is captured as a non-null String, so the callback never
            // receives null.
            h.b.btnPhReceipt.setOnClickListener { onReceipt(receiptUrl) }
        } else {
            h.b.btnPhReceipt.visibility = View.GONE
        }

        // canDelete is read at bind time, so a permission change appears only after rows are
        // rebound, for example through submit.
        if (TokenStore.canDelete) {
            h.b.btnPhDelete.visibility = View.VISIBLE
            h.b.btnPhDelete.setOnClickListener { onDelete(row) }
        } else {
            h.b.btnPhDelete.visibility = View.GONE
        }
    }
}
