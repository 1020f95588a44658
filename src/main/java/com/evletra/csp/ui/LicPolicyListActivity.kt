/*
 * Lists LIC policies, optionally narrowed to one client, as cards built straight into a container,
 * with filtering, search and paging done in memory over the loaded list. onCreate reads the extras
 * and wires the buttons but does not fetch; onResume fetches on every return, and load stores the
 * client map and policy list that render reads. render narrows by filterMode, then by search,
 * sorts by next_due_date, cuts out currentPage and inflates one card per policy, each opening the
 * payment screen with that policy's id.
 */
package com.evletra.csp.ui

import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.lifecycleScope
import com.evletra.csp.Formats
import com.evletra.csp.R
import com.evletra.csp.data.LicCalc
import com.evletra.csp.data.LicClient
import com.evletra.csp.data.LicPolicy
import com.evletra.csp.data.Repository
import com.evletra.csp.databinding.ActivityLicPolicyListBinding
import com.evletra.csp.databinding.ItemLicPolicyBinding
import kotlinx.coroutines.launch

/**
 * LIC module — Policies List: every policy, or one client's (extras clientId, clientName).
 * Search (client name/phone/policy number), filter chips (All / Active / Due — "due" as on the
 * dashboard: from seven days before the due date onward), pagination, and tapping a card opens
 * that policy's payment screen. With pickForPayment the list opens on the due policies so one
 * can be picked to record a premium. Bottom LIC nav + due shortcut to the dashboard.
 */
class LicPolicyListActivity : AppCompatActivity() {
    private lateinit var binding: ActivityLicPolicyListBinding

    private var allPolicies: List<LicPolicy> = emptyList()
    /**
     * Used for both the client name and the phone search; a policy whose client is missing is
     * shown under its client id.
     */
    private var clientsById: Map<Int, LicClient> = emptyMap()
    /**
     * Read once from the intent extras; 0 or less means policies of all clients.
     */
    private var clientId = 0
    private var filterMode = 0 // 0=All 1=Active 2=Due
    private var currentPage = 1
    private var pageSize = 10

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLicPolicyListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // 0 (no extra) means all clients.
        clientId = intent.getIntExtra("clientId", 0)
        // Picking only changes the title and the starting filter; tapping a card still opens the
        // payment screen as usual.
        val pick = intent.getBooleanExtra("pickForPayment", false)
        binding.tvTitle.text = when {
            pick -> "भुगतान के लिए पॉलिसी चुनें"
            clientId > 0 -> intent.getStringExtra("clientName") ?: "ग्राहक #$clientId"
            else -> "LIC पॉलिसी"
        }
        // Set before the first render, so the first load already shows only due policies; the user
        // can still switch chips afterwards.
        if (pick) filterMode = 2

        binding.btnBack.setOnClickListener { finish() }
        binding.btnAdd.setOnClickListener { startActivity(Intent(this, LicPolicyAddActivity::class.java)) }
        binding.swipe.setOnRefreshListener { load() }

        // Bottom LIC nav
        binding.navDash.setOnClickListener { LicNav.goDashboard(this) }
        binding.navClients.setOnClickListener { LicNav.switchTo(this, Intent(this, LicClientListActivity::class.java)) }
        // Left empty, so tapping the current section does nothing.
        binding.navPolicies.setOnClickListener { /* already here */ }
        binding.navDue.setOnClickListener { LicNav.goDashboardDue(this) }

        // Filter chips
        binding.chipAll.setOnClickListener { setFilter(0) }
        binding.chipActive.setOnClickListener { setFilter(1) }
        binding.chipDue.setOnClickListener { setFilter(2) }

        binding.pagPrev.setOnClickListener { if (currentPage > 1) { currentPage--; render() } }
        binding.pagNext.setOnClickListener { currentPage++; render() }

        binding.etSearch.doAfterTextChanged { currentPage = 1; render() }
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so a new policy or a recorded payment shows on return.
        if (::binding.isInitialized) load()
    }

    private fun setFilter(m: Int) { filterMode = m; currentPage = 1; render() }

    private fun load() {
        binding.txtError.visibility = View.GONE
        binding.swipe.isRefreshing = true
        lifecycleScope.launch {
            Repository.licData()
                .onSuccess { d ->
                    binding.swipe.isRefreshing = false
                    clientsById = d.clients.associateBy { it.id }
                    // The client narrowing happens here at load, so the chips, search and the
                    // total count only ever see this client's policies.
                    allPolicies = d.policies.filter { clientId <= 0 || it.client_id == clientId }
                    // Same guard as on the payment history screen: at least 1, so the page
                    // arithmetic never divides by zero.
                    pageSize = d.items_per_page.coerceAtLeast(1)
                    render()
                }
                .onFailure { e ->
                    binding.swipe.isRefreshing = false
                    binding.txtError.text = e.message ?: "डेटा नहीं आया"
                    binding.txtError.visibility = View.VISIBLE
                }
        }
    }

    private fun clientName(p: LicPolicy) = clientsById[p.client_id]?.name ?: "ग्राहक #${p.client_id}"

    private fun render() {
        val q = binding.etSearch.text.toString().trim().lowercase()

        val base = when (filterMode) {
            // Status is compared ignoring case, so "active" and "ACTIVE" both count as Active.
            1 -> allPolicies.filter { it.status.equals("Active", ignoreCase = true) }
            // Uses the same LicCalc.isDueForReminder test that decides whether a card gets a due
            // badge below.
            2 -> allPolicies.filter { LicCalc.isDueForReminder(it) }
            else -> allPolicies
        }
        // The phone is matched as stored against the lowercased query; the result is then sorted
        // ascending by next_due_date text, where a missing date counts as an empty string and so
        // comes first.
        val filtered = (if (q.isEmpty()) base else base.filter {
            clientName(it).lowercase().contains(q) ||
                (clientsById[it.client_id]?.phone ?: "").contains(q) ||
                it.policy_number.lowercase().contains(q)
        }).sortedBy { it.next_due_date ?: "" }

        val total = filtered.size
        // Same ceiling division as on the payment history screen: 23 matches at 10 per page give 3
        // pages, and no matches still give 1.
        val totalPages = if (total == 0) 1 else (total + pageSize - 1) / pageSize
        if (currentPage > totalPages) currentPage = totalPages
        if (currentPage < 1) currentPage = 1
        val start = (currentPage - 1) * pageSize
        val pageItems = filtered.subList(start, minOf(start + pageSize, total))

        // Shows the count before chips and search, plus the match count only when they narrowed
        // it: 40 policies with 7 matches shows both numbers, 40 with 40 shows one.
        binding.tvCount.text = "कुल: ${allPolicies.size}" +
            if (total != allPolicies.size) " • मिले: $total" else ""

        binding.box.removeAllViews()
        binding.txtEmpty.visibility = if (total == 0) View.VISIBLE else View.GONE

        for (p in pageItems) {
            val ib = ItemLicPolicyBinding.inflate(layoutInflater, binding.box, false)
            val name = clientName(p)
            ib.tvAvatar.text = Formats.initial(name)
            ib.tvAvatar.background = circle(Formats.avatarColor(name))
            ib.tvName.text = name
            ib.tvPolicyNo.text = "पॉलिसी: ${p.policy_number}"
            // listOfNotNull drops a missing type label and a blank frequency, so no empty piece
            // sits between the separators.
            ib.tvMeta.text = listOfNotNull(
                typeLabel(p.policy_type),
                p.premium_frequency?.takeIf { it.isNotBlank() },
                "देय: ${Formats.dueDateDisplay(p.next_due_date)}"
            ).joinToString("  •  ")
            // The outstanding amount when something is due, the premium otherwise.
            val outstanding = LicCalc.outstanding(p)
            // With nothing outstanding the premium is shown in green, and a null premium shows as
            // 0.
            ib.tvAmount.text = Formats.money(if (outstanding > 0) outstanding else (p.premium_amount ?: 0.0))
            ib.tvAmount.setTextColor(ContextCompat.getColor(this, if (outstanding > 0) R.color.raj_red else R.color.green))

            // The badge is asked for only when the policy is due for a reminder; a null from
            // dueBadge hides the badge as well.
            val badge = if (LicCalc.isDueForReminder(p)) Formats.dueBadge(p.next_due_date) else null
            if (badge != null) {
                ib.tvDueBadge.visibility = View.VISIBLE
                ib.tvDueBadge.text = badge.text
                if (badge.overdue) {
                    ib.tvDueBadge.setBackgroundResource(R.drawable.bg_pill_soft_red)
                    ib.tvDueBadge.setTextColor(ContextCompat.getColor(this, R.color.raj_red))
                } else {
                    ib.tvDueBadge.setBackgroundResource(R.drawable.bg_pill_soft_green)
                    ib.tvDueBadge.setTextColor(ContextCompat.getColor(this, R.color.green))
                }
            } else ib.tvDueBadge.visibility = View.GONE

            ib.root.setOnClickListener {
                // Only the policy id is passed; the payment screen finds the policy from that id.
                startActivity(Intent(this, LicPolicyPaymentActivity::class.java).putExtra("policyId", p.id))
            }
            binding.box.addView(ib.root)
        }

        LicNav.paintChips(this, listOf(binding.chipAll, binding.chipActive, binding.chipDue), filterMode)
        LicNav.updatePag(binding.pagBar, binding.pagInfo, binding.pagPrev, binding.pagNext, currentPage, totalPages)
    }

    /** Labels as on the add-policy screen; a blank type is left out. */
    private fun typeLabel(t: String?): String? = when (t) {
        "life" -> "लाइफ इंश्योरेंस"
        "health" -> "हेल्थ इंश्योरेंस"
        "car" -> "कार इंश्योरेंस"
        // A null or empty type gives no label, and any other unknown type is shown as its raw
        // text.
        null, "" -> null
        else -> t
    }

    /**
     * A fresh oval is built for each call, so each avatar carries its own colour without sharing
     * one drawable.
     */
    private fun circle(color: Int) = GradientDrawable().apply { shape = GradientDrawable.OVAL; setColor(color) }
}
