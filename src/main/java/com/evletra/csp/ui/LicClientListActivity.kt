/*
 * Loads every LIC client and policy together, then works out the visible page in memory each time
 * the filter, search text or page changes. load() fills allClients, allPolicies and pageSize from
 * Repository.licData(). render() reads those values together with filterMode, currentPage and the
 * search box, rebuilds the card list and passes the clamped page state to LicNav. Policy counts
 * come from scanning allPolicies, so they reflect whatever the latest successful load returned.
 */
package com.evletra.csp.ui

import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.evletra.csp.Formats
import com.evletra.csp.data.LicClient
import com.evletra.csp.data.LicPolicy
import com.evletra.csp.data.Repository
import com.evletra.csp.databinding.ActivityLicClientListBinding
import com.evletra.csp.databinding.ItemLicClientBinding
import kotlinx.coroutines.launch

/**
 * LIC module — LIC Clients List:
 * search (name/phone), filter chips (All / Has Policy / No Policy — a client
 * "has a policy" when it appears in some policy's client_id), pagination,
 * WhatsApp/Call per client, an add button, and tapping a card opens that client's
 * policies. Bottom LIC nav + due shortcut to the dashboard.
 */
class LicClientListActivity : AppCompatActivity() {
    private lateinit var binding: ActivityLicClientListBinding

    private var allClients: List<LicClient> = emptyList()
    private var allPolicies: List<LicPolicy> = emptyList()
    /**
     * Starting at 1 means the screen first opens showing only clients who have at least one
     * policy.
     */
    private var filterMode = 1 // 0=All 1=Has Policy 2=No Policy
    private var currentPage = 1
    /**
     * This value is used until the first successful load replaces it with the server's
     * items_per_page.
     */
    private var pageSize = 10

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLicClientListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.btnBack.setOnClickListener { finish() }
        binding.btnAdd.setOnClickListener { startActivity(Intent(this, LicClientAddActivity::class.java)) }
        binding.swipe.setOnRefreshListener { load() }

        // Bottom LIC nav
        binding.navDash.setOnClickListener { LicNav.goDashboard(this) }
        binding.navClients.setOnClickListener { /* already here */ }
        binding.navPolicies.setOnClickListener { LicNav.switchTo(this, Intent(this, LicPolicyListActivity::class.java)) }
        binding.navDue.setOnClickListener { LicNav.goDashboardDue(this) }

        // Filter chips
        binding.chipAll.setOnClickListener { setFilter(0) }
        binding.chipHasPolicy.setOnClickListener { setFilter(1) }
        binding.chipNoPolicy.setOnClickListener { setFilter(2) }

        binding.pagPrev.setOnClickListener { if (currentPage > 1) { currentPage--; render() } }
        // There is no upper bound here, because render() clamps currentPage to totalPages.
        // Pressing Next on the last page just redraws that same page.
        binding.pagNext.setOnClickListener { currentPage++; render() }

        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Any edit to the search text returns to page 1, so the narrowed results are shown
            // from their first match.
            override fun afterTextChanged(s: Editable?) { currentPage = 1; render() }
        })
    }

    override fun onResume() {
        super.onResume()
        // onResume also runs right after onCreate, so this performs the first load. It also
        // refreshes the list when returning from the add screen or from a client's policies.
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
                    allClients = d.clients
                    allPolicies = d.policies
                    // coerceAtLeast(1) keeps the page-count division and the subList range valid
                    // if the server sends 0 or a negative value.
                    pageSize = d.items_per_page.coerceAtLeast(1)
                    render()
                }
                .onFailure { e ->
                    binding.swipe.isRefreshing = false
                    // On failure, allClients and allPolicies are left unchanged, so whatever was
                    // rendered earlier stays visible beneath the error text.
                    binding.txtError.text = e.message ?: "डेटा नहीं आया"
                    binding.txtError.visibility = View.VISIBLE
                }
        }
    }

    /**
     * This is a linear scan of every policy for one client. render() calls it once per client
     * while filtering and again for each card, so its cost grows with clients times policies.
     */
    private fun policyCount(c: LicClient) = allPolicies.count { it.client_id == c.id }

    private fun render() {
        val q = binding.etSearch.text.toString().trim().lowercase()

        val base = when (filterMode) {
            1 -> allClients.filter { policyCount(it) > 0 }   // Has Policy
            2 -> allClients.filter { policyCount(it) == 0 }  // No Policy
            else -> allClients
        }
        // The name is compared case-insensitively. The phone is checked as a raw substring against
        // the lowercased query, so typing "98" matches any number containing those digits.
        val filtered = if (q.isEmpty()) base else base.filter {
            it.name.lowercase().contains(q) || it.phone.contains(q)
        }

        val total = filtered.size
        // This is ceiling division. For example, 23 matches with pageSize 10 gives (23 + 9) / 10 =
        // 3 pages. Zero matches still counts as one page, so currentPage clamps to 1 and start
        // becomes 0.
        val totalPages = if (total == 0) 1 else (total + pageSize - 1) / pageSize
        if (currentPage > totalPages) currentPage = totalPages
        if (currentPage < 1) currentPage = 1
        val start = (currentPage - 1) * pageSize
        // On page 3 of 23 matches, start is 20 and the end is min(30, 23) = 23, so the page shows
        // three cards.
        val pageItems = filtered.subList(start, minOf(start + pageSize, total))

        // The first figure is always the full client count. The found figure appears only when the
        // filter or search has narrowed the list.
        binding.tvCount.text = "कुल: ${allClients.size}" +
            if (total != allClients.size) " • मिले: $total" else ""

        // Cards are rebuilt from scratch on every render. Each card's listeners capture their own
        // client c.
        binding.box.removeAllViews()
        binding.txtEmpty.visibility = if (total == 0) View.VISIBLE else View.GONE

        for (c in pageItems) {
            val ib = ItemLicClientBinding.inflate(layoutInflater, binding.box, false)
            ib.tvAvatar.text = Formats.initial(c.name)
            ib.tvAvatar.background = circle(Formats.avatarColor(c.name))
            ib.tvName.text = c.name
            ib.tvPhone.text = "📞 ${c.phone.ifBlank { "—" }}"
            if (c.email.isNullOrBlank()) ib.tvEmail.visibility = View.GONE
            else { ib.tvEmail.visibility = View.VISIBLE; ib.tvEmail.text = "✉️ ${c.email}" }
            ib.tvPolicies.text = "${policyCount(c)} पॉलिसी"

            ib.btnCall.setOnClickListener { call(c.phone) }
            ib.btnWhatsapp.setOnClickListener {
                whatsapp(
                    c.phone,
                    "नमस्कार ${c.name} जी 🙏, LIC सम्बंधी बात के लिए संपर्क कर रहा हूँ।"
                )
            }
            // This opens the policy list limited to this client through the clientId and
            // clientName extras. The bottom nav opens the same screen without those extras.
            ib.root.setOnClickListener {
                startActivity(
                    Intent(this, LicPolicyListActivity::class.java)
                        .putExtra("clientId", c.id)
                        .putExtra("clientName", c.name)
                )
            }
            binding.box.addView(ib.root)
        }

        updateChips()
        LicNav.updatePag(binding.pagBar, binding.pagInfo, binding.pagPrev, binding.pagNext, currentPage, totalPages)
    }

    private fun updateChips() {
        val chips = listOf(binding.chipAll, binding.chipHasPolicy, binding.chipNoPolicy)
        LicNav.paintChips(this, chips, filterMode)
    }

    private fun circle(color: Int) = GradientDrawable().apply { shape = GradientDrawable.OVAL; setColor(color) }

    // ── Call / WhatsApp ──────────────────────────────────────────
    private fun call(phone: String) {
        if (phone.isBlank()) { Toast.makeText(this, "नंबर उपलब्ध नहीं", Toast.LENGTH_SHORT).show(); return }
        // ACTION_DIAL only pre-fills the dialer, so no call permission is involved. The catch
        // shows a toast if no app can handle the intent.
        try { startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone"))) }
        catch (e: Exception) { Toast.makeText(this, "कॉल नहीं खुला", Toast.LENGTH_SHORT).show() }
    }

    private fun whatsapp(phone: String, msg: String) {
        // Everything except digits is removed, so "+91 98765-43210" becomes the 12-digit
        // "919876543210" and is passed through unchanged.
        val num = phone.filter { it.isDigit() }
        if (num.isBlank()) { Toast.makeText(this, "नंबर उपलब्ध नहीं", Toast.LENGTH_SHORT).show(); return }
        // 10-digit numbers get the 91 country code prepended
        val withCc = if (num.length == 10) "91$num" else num
        try {
            // The message is URI-encoded so its spaces, emoji and Devanagari text arrive intact in
            // the text query parameter.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://wa.me/$withCc?text=" + Uri.encode(msg))))
        } catch (e: Exception) { Toast.makeText(this, "WhatsApp नहीं खुला", Toast.LENGTH_SHORT).show() }
    }
}
