/*
 * Joins each LIC premium payment to its policy and client once per fetch, then filters, searches
 * and pages that list in memory without fetching again. load fetches the full LIC data, rebuilds
 * allRows and the receivable total, and render applies filterMode, the search text and currentPage
 * to allRows before handing one page to LicPaymentHistoryAdapter. The adapter calls back into the
 * recover, receipt and delete handlers passed in onCreate, and a successful recover or delete
 * reloads everything.
 */
package com.evletra.csp.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.evletra.csp.AppLock
import com.evletra.csp.Formats
import com.evletra.csp.data.LicCalc
import com.evletra.csp.data.LicPayment
import com.evletra.csp.data.Repository
import com.evletra.csp.databinding.ActivityLicPaymentHistoryBinding
import com.evletra.csp.databinding.DialogLicRecoverBinding
import kotlinx.coroutines.launch

/** One payment with the names it is shown under. */
data class PaymentHistoryRow(val payment: LicPayment, val clientName: String, val policyNumber: String)

/**
 * LIC module — Payment History: every recorded premium, newest first, with its client and
 * policy. Search (client name/policy number), filter chips (All / agent loan still due /
 * cleared), pagination and the total agent receivable. Per row: receipt, recover (records a
 * recovery of the agent loan) and delete (only with the delete permission).
 */
class LicPaymentHistoryActivity : AppCompatActivity() {
    private lateinit var binding: ActivityLicPaymentHistoryBinding
    private lateinit var adapter: LicPaymentHistoryAdapter

    /**
     * The sorted, joined rows from the last successful load; render only reads this and never
     * changes it.
     */
    private var allRows: List<PaymentHistoryRow> = emptyList()
    private var filterMode = 0 // 0=All 1=Due 2=Clear
    private var currentPage = 1
    /**
     * Replaced by the server's items_per_page on each load; 10 applies only until the first load
     * completes.
     */
    private var pageSize = 10

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLicPaymentHistoryBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.btnBack.setOnClickListener { finish() }
        binding.swipe.setOnRefreshListener { load() }

        adapter = LicPaymentHistoryAdapter(emptyList(), ::showRecoverDialog, ::openReceipt, ::confirmDelete)
        binding.rv.layoutManager = LinearLayoutManager(this)
        binding.rv.adapter = adapter

        binding.chipAll.setOnClickListener { setFilter(0) }
        binding.chipDue.setOnClickListener { setFilter(1) }
        binding.chipClear.setOnClickListener { setFilter(2) }

        binding.pagPrev.setOnClickListener { if (currentPage > 1) { currentPage--; render() } }
        // No upper bound here: render clamps currentPage down to the last page if it overshoots.
        binding.pagNext.setOnClickListener { currentPage++; render() }

        // Each change in the search text goes back to page 1 so results are shown from the top.
        binding.etSearch.doAfterTextChanged { currentPage = 1; render() }

        load()
    }

    private fun setFilter(m: Int) { filterMode = m; currentPage = 1; render() }

    private fun load() {
        binding.swipe.isRefreshing = true
        lifecycleScope.launch {
            Repository.licData()
                .onSuccess { d ->
                    binding.swipe.isRefreshing = false
                    // payment → policy → client
                    val policies = d.policies.associateBy { it.id }
                    val clients = d.clients.associateBy { it.id }
                    // Newest first by payment_date text; a missing date sorts as an empty string
                    // and so ends up last, and payments on the same date are ordered by id, higher
                    // first.
                    allRows = d.payments
                        .sortedWith(compareByDescending<LicPayment> { it.payment_date ?: "" }.thenByDescending { it.id })
                        .map { pay ->
                            val pol = policies[pay.policy_id]
                            // A payment whose policy is not in the data shows a dash as client and
                            // "#" plus policy_id as number; a policy whose client is missing shows
                            // the client id in place of a name.
                            PaymentHistoryRow(
                                pay,
                                pol?.let { clients[it.client_id]?.name ?: "ग्राहक #${it.client_id}" } ?: "—",
                                pol?.policy_number ?: "#${pay.policy_id}"
                            )
                        }
                    // coerceAtLeast(1) keeps the page arithmetic in render from dividing by zero
                    // when items_per_page is 0 or negative.
                    pageSize = d.items_per_page.coerceAtLeast(1)

                    // Computed over every payment, not the filtered page, so the total does not
                    // change with the chips or the search.
                    val receivable = LicCalc.agentReceivable(d.payments)
                    binding.tvTotalReceivable.text = Formats.money(receivable)
                    // The summary row shows only above one paisa, so a sum that is zero apart from
                    // rounding hides the row.
                    binding.rowReceivableSummary.visibility = if (receivable > 0.01) View.VISIBLE else View.GONE
                    render()
                }
                .onFailure { e ->
                    binding.swipe.isRefreshing = false
                    Toast.makeText(this@LicPaymentHistoryActivity, e.message ?: "डेटा नहीं आया", Toast.LENGTH_SHORT).show()
                }
        }
    }

    private fun render() {
        val q = binding.etSearch.text.toString().trim().lowercase()
        val base = when (filterMode) {
            // Due and cleared split on remaining with the same 0.01 threshold, so each payment
            // falls into exactly one of the two chips.
            1 -> allRows.filter { LicCalc.receivableInfo(it.payment).remaining > 0.01 }
            2 -> allRows.filter { LicCalc.receivableInfo(it.payment).remaining <= 0.01 }
            else -> allRows
        }
        // Matches the lowercased query as a substring of the client name or the policy number; an
        // empty query keeps every row of the chosen filter.
        val filtered = if (q.isEmpty()) base else base.filter {
            it.clientName.lowercase().contains(q) || it.policyNumber.lowercase().contains(q)
        }

        val total = filtered.size
        // Ceiling division: 23 rows at 10 per page give (23 + 9) / 10 = 3 pages; with no rows it
        // is still 1, so currentPage clamps to 1 and start stays 0.
        val totalPages = if (total == 0) 1 else (total + pageSize - 1) / pageSize
        if (currentPage > totalPages) currentPage = totalPages
        if (currentPage < 1) currentPage = 1
        // In the example page 3 starts at 20, and subList takes 20 until min(30, 23) = 23, the
        // last three rows.
        val start = (currentPage - 1) * pageSize
        adapter.submit(filtered.subList(start, minOf(start + pageSize, total)))
        binding.tvEmpty.visibility = if (total == 0) View.VISIBLE else View.GONE

        // Chips and the pager are repainted on every render so they follow filterMode and the
        // clamped page.
        LicNav.paintChips(this, listOf(binding.chipAll, binding.chipDue, binding.chipClear), filterMode)
        LicNav.updatePag(binding.pagBar, binding.pagInfo, binding.pagPrev, binding.pagNext, currentPage, totalPages)
    }


    // ── Recover the agent loan ───────────────────────────────────
    private fun showRecoverDialog(row: PaymentHistoryRow) {
        // Figures come from the payment as last loaded; the amount box is prefilled with the whole
        // remaining sum, so accepting it as is records a recovery of everything still owed.
        val info = LicCalc.receivableInfo(row.payment)
        val dv = DialogLicRecoverBinding.inflate(layoutInflater)
        dv.tvRecTotal.text = Formats.money(info.gap)
        dv.tvRecDone.text = Formats.money(info.recovered)
        dv.tvRecRemaining.text = Formats.money(info.remaining)
        dv.etRecoverAmount.setText(Formats.plainAmount(info.remaining))

        AlertDialog.Builder(this)
            .setTitle("वसूली दर्ज करें — ${row.clientName}")
            .setView(dv.root)
            .setPositiveButton("सेव करें") { _, _ ->
                val amt = dv.etRecoverAmount.text.toString().trim().toDoubleOrNull()
                if (amt == null || amt <= 0.0) {
                    Toast.makeText(this, "सही राशि लिखें", Toast.LENGTH_SHORT).show(); return@setPositiveButton
                }
                // One paisa of slack, as on the payment screen.
                if (amt > info.remaining + 0.01) {
                    Toast.makeText(this, "राशि बाकी उधार से अधिक नहीं हो सकती", Toast.LENGTH_SHORT).show(); return@setPositiveButton
                }
                lifecycleScope.launch {
                    // The typed amount is sent; on success the full reload refreshes the row, the
                    // chip split and the receivable total together.
                    Repository.licPaymentRecover(row.payment.id, amt)
                        .onSuccess { Toast.makeText(this@LicPaymentHistoryActivity, "✅ वसूली दर्ज हुई", Toast.LENGTH_SHORT).show(); load() }
                        .onFailure { e -> Toast.makeText(this@LicPaymentHistoryActivity, e.message ?: "वसूली दर्ज नहीं हुई", Toast.LENGTH_SHORT).show() }
                }
            }
            .setNegativeButton("रद्द", null)
            .show()
    }

    private fun confirmDelete(row: PaymentHistoryRow) {
        AlertDialog.Builder(this)
            .setTitle("भुगतान हटाएँ?")
            .setMessage("${row.clientName} • पॉलिसी ${row.policyNumber} • ${Formats.money(row.payment.amount ?: 0.0)}")
            .setPositiveButton("हटाएँ") { _, _ ->
                lifecycleScope.launch {
                    // Deletes by the payment's id; on success load rebuilds the list and the
                    // receivable total, and on failure the list stays as it was.
                    Repository.licPaymentDelete(row.payment.id)
                        .onSuccess { Toast.makeText(this@LicPaymentHistoryActivity, "भुगतान हटाया गया", Toast.LENGTH_SHORT).show(); load() }
                        .onFailure { e -> Toast.makeText(this@LicPaymentHistoryActivity, e.message ?: "हटाया नहीं गया", Toast.LENGTH_SHORT).show() }
                }
            }
            .setNegativeButton("रद्द", null)
            .show()
    }

    private fun openReceipt(url: String) {
        try {
            // AppLock.allowExternal is called just before the outside viewer starts; if no app can
            // open the URL, startActivity throws and the catch shows the toast instead.
            AppLock.allowExternal()
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: Exception) { Toast.makeText(this, "रसीद नहीं खुली", Toast.LENGTH_SHORT).show() }
    }
}
