/*
 * Loads page 1 of a customer's passbook and rebuilds the payment screen's list box. The box gets a
 * summary card, a heading, the ledger rows and, while more pages exist, a load-more button tagged
 * "more". That button fetches the next page, inserts its rows above itself and removes itself once
 * the last page arrives. On success the subline shows the balances and then() runs; on failure
 * only a toast is shown.
 */
package com.evletra.csp.ui.shop

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.lifecycle.lifecycleScope
import com.evletra.csp.Formats
import com.evletra.csp.R
import com.evletra.csp.data.InvRepo
import com.evletra.csp.data.arr
import com.evletra.csp.data.int
import com.evletra.csp.data.num
import kotlinx.coroutines.launch

internal suspend fun CustomerPaymentActivity.reloadPassbook(id: Int, then: () -> Unit) {
    val r = InvRepo.call("customer_passbook", mapOf("customer_id" to id, "page" to 1))
    loading(false)
    r.onSuccess { d ->
        due = d.num("due"); advance = d.num("advance"); pbPages = d.int("pages").coerceAtLeast(1)
        b.box.removeAllViews()
        b.box.addView(summaryCard())
        b.box.addView(
            InvUi.text(
                this,
                "📒 लेन-देन (नया पहले)",
                13f,
                bold = true,
                color = R.color.muted
            ).apply { setPadding(4, 12, 4, 8) })
        for (e in d.arr("rows")) b.box.addView(ledgerRow(e))
        if (pbPage < pbPages) b.box.addView(
            InvUi.btn(
                this, "⬇️ और पुराने लेन-देन", 0xFFEEF2FF.toInt(), 0xFF4338C8.toInt(), {
                    lifecycleScope.launch {
                        val mc = b.box.findViewWithTag<View>("more")
                        // The button stays disabled while the request runs, so repeated taps
                        // cannot fetch a page twice.
                        if (mc is Button) mc.isEnabled = false
                        pbPage++
                        val rr = InvRepo.call(
                            "customer_passbook",
                            mapOf("customer_id" to id, "page" to pbPage)
                        )
                        rr.onSuccess { dd ->
                            val rows = dd.arr("rows")
                            // If no child carries the tag, the new rows are appended at the end of
                            // the box.
                            val moreIdx = (0 until b.box.childCount).firstOrNull { i ->
                                b.box.getChildAt(i).tag == "more"
                            } ?: b.box.childCount
                            // Reversing the rows and inserting each at the same index keeps the
                            // server's order. For rows a, b, c with the button at index 5, c goes
                            // in at 5, then b at 5, then a at 5, leaving a, b, c and then the
                            // button.
                            rows.reversed().forEach { e ->
                                b.box.addView(ledgerRow(e), moreIdx)
                            }
                            if (pbPage >= dd.int("pages")) mc?.let { b.box.removeView(it) }
                            else if (mc is Button) mc.isEnabled = true
                        }
                        // The page counter is rolled back, so the next tap retries the same page.
                        rr.onFailure { e2 ->
                            pbPage--
                            if (mc is Button) mc.isEnabled = true
                            toast("⚠️ ${e2.message}")
                        }
                    }
                }).apply {
                tag = "more"; layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT
                )
            })
        b.tvSub.text =
            "बकाया ${Formats.money(due)}" + if (advance > 0) "  ·  Advance ${Formats.money(advance)}" else ""
        then()
    }
    r.onFailure { toast("⚠️ ${it.message}") }
}
