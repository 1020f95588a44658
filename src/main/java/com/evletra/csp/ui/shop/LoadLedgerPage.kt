/*
 * Fetches one passbook page for a customer, at the activity's pbPage, and appends its rows to the
 * list, refreshing due, advance, the subtitle and a trailing load-more button. A failed non-reset
 * load steps pbPage back so the same page is requested again.
 */
package com.evletra.csp.ui.shop

import android.widget.LinearLayout
import com.evletra.csp.Formats
import com.evletra.csp.R
import com.evletra.csp.data.InvRepo
import com.evletra.csp.data.arr
import com.evletra.csp.data.int
import com.evletra.csp.data.num
import kotlin.ranges.coerceAtLeast

suspend fun CustomerPaymentActivity.loadLedgerPage(id: Int, reset: Boolean): Unit = with(this) {
    val r = InvRepo.call("customer_passbook", mapOf("customer_id" to id, "page" to pbPage))
    loading(false)
    // Drops the response if another customer was opened meanwhile, so stale rows never land in the
    // list.
    if (id != openId) return@with
    r.onSuccess { d ->
        due = d.num("due"); advance = d.num("advance")
        // Kept at least 1, so a zero page count still hides the button: with pbPage 1 and pages 0,
        // 1 < 1 is false.
        pbPages = d.int("pages").coerceAtLeast(1)
        if (reset) { b.box.removeAllViews(); b.box.addView(summaryCard())
            b.box.addView(InvUi.text(this, "📒 लेन-देन (नया पहले)", 13f, true, R.color.muted).apply { setPadding(4, 12, 4, 8) })
        }
        // रिच लिस्ट में पहले से "और" बटन हो तो हटाकर नीचे फिर लगाएँ
        b.box.let { box -> (0 until box.childCount).map { box.getChildAt(it) }.filter { it.tag == "more" }.forEach { box.removeView(it) } }
        val rows = d.arr("rows")
        if (rows.isEmpty() && pbPage == 1) b.box.addView(InvUi.text(this, "कोई लेन-देन नहीं", 13f, false, R.color.muted))
        rows.forEach { b.box.addView(ledgerRow(it)) }
        if (pbPage < pbPages) {
            b.box.addView(InvUi.btn(this, "⬇️ और पुराने लेन-देन", 0xFFEEF2FF.toInt(), 0xFF4338CA.toInt()) { pbPage++; loadLedger(false) }.apply {
                tag = "more"; layoutParams = LinearLayout.LayoutParams(-1, -2) })
        }
        b.tvSub.text = "बकाया ${Formats.money(due)}" + if (advance > 0) "  ·  Advance ${Formats.money(advance)}" else ""
    }.onFailure { if (!reset && pbPage > 1) pbPage--; message("⚠️ ${it.message}") }
}
