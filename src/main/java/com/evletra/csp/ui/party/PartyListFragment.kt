/*
 * Shows the party list screen: it loads every party once from Repository into allParties, and each
 * change to the filter chips, the search box or "see all" re-derives the list from that cached
 * copy in render(). Each party falls into due, advance or clear by the sign of its net, with a
 * ±0.009 tolerance so tiny remainders count as clear. A typed query overrides the chip and
 * searches every party. The FAB opens a dialog that upserts a party and then calls load() again,
 * and onDestroyView resets the shared flags so a recreated view can load.
 */
package com.evletra.csp.ui.party

import android.os.Bundle
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.evletra.csp.Formats
import com.evletra.csp.R
import com.evletra.csp.data.Party
import com.evletra.csp.data.PartyAccount
import com.evletra.csp.data.PartyUpsertRequest
import com.evletra.csp.data.Repository
import com.evletra.csp.databinding.DialogPartyAddBinding
import com.evletra.csp.databinding.FragmentPartyListBinding
import com.evletra.csp.ui.FabHandler
import com.evletra.csp.ui.MainActivity
import kotlinx.coroutines.launch

/**
 * पार्टी खोजें — a single search box, four quick-filter chips,
 * and a party list with live totals.
 */
class PartyListFragment : Fragment(), FabHandler {
    /**
     * Non-null only between onCreateView and onDestroyView; render() and the load coroutine check
     * it before touching views.
     */
    internal var binding: FragmentPartyListBinding? = null
    /**
     * Throws once the view is gone, so code that may run late must check binding first.
     */
    private val b get() = binding!!
    /**
     * Created once per fragment instance, so it outlives a destroyed view and is reattached to the
     * new RecyclerView in onViewCreated.
     */
    private val adapter = PartyAdapter(emptyList()) { p ->
        // Tap opens the party detail
        (activity as? MainActivity)?.openFragment(PartyDetailFragment.Companion.of(p.id, p.name))
    }
    /**
     * Last successful server list; the totals, the chip filters and search are all computed from
     * it, and it is emptied on load failure.
     */
    private var allParties: List<Party> = emptyList()
    private var activeFilter: Filter = Filter.DUE
    /**
     * When true, render() shows the whole filtered list instead of the first PREVIEW_SIZE rows;
     * switching chips resets it.
     */
    private var expanded: Boolean = false
    /**
     * Set by load() and cleared when the request finishes or the view is destroyed.
     */
    private var isLoading: Boolean = false

    private enum class Filter { DUE, ADVANCE, CLEAR, ALL }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentPartyListBinding.inflate(inflater, container, false)
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        b.recycler.layoutManager = LinearLayoutManager(requireContext())
        b.recycler.adapter = adapter

        // Search keyboard action re-renders the list
        b.inSearch.setOnEditorActionListener { _: android.widget.TextView, actionId: Int, _: android.view.KeyEvent? ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Returning true consumes the search key; the text watcher below already
                // re-renders on every edit.
                render(); true
            } else {
                false
            }
        }
        b.inSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Re-rendering on each keystroke filters only the cached list, so no request is made.
            override fun afterTextChanged(s: android.text.Editable?) { render() }
        })

        b.chipDue.setOnClickListener { selectFilter(Filter.DUE) }
        b.chipAdvance.setOnClickListener { selectFilter(Filter.ADVANCE) }
        b.chipClear.setOnClickListener { selectFilter(Filter.CLEAR) }
        b.chipAll.setOnClickListener { selectFilter(Filter.ALL) }

        b.txtSeeAll.setOnClickListener {
            expanded = true
            render()
        }

        // Styled before the first load so the default DUE chip already looks selected.
        applyChipStyles()
        load()
    }

    override fun onFabClick() { newPartyDialog() }

    /**
     * Editable new-party dialog. The user types party details + optional
     * first account, then hits Save. On success, if the view is still alive,
     * the dialog closes and load() refreshes the list.
     */
    private fun newPartyDialog() {
        val d = DialogPartyAddBinding.inflate(layoutInflater)
        val dialog = com.google.android.material.dialog.MaterialAlertDialogBuilder(requireContext())
            .setView(d.root)
            .create()
        // Clears the window background so only the dialog layout's own background is visible.
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        d.btnClose.setOnClickListener { dialog.dismiss() }
        d.btnCancel.setOnClickListener { dialog.dismiss() }
        d.btnSave.setOnClickListener {
            // Name is the only required field; an empty name shows a toast and keeps the dialog
            // open.
            val name = d.inName.text?.toString()?.trim().orEmpty()
            if (name.isEmpty()) {
                Toast.makeText(requireContext(), "पार्टी का नाम भरें", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // Blank optional fields are sent as null, not as empty strings.
            val mobile = d.inMobile.text?.toString()?.trim()?.takeIf { it.isNotBlank() }
            val aadhar = d.inAadhar.text?.toString()?.trim()?.takeIf { it.isNotBlank() }
            val address = d.inAddress.text?.toString()?.trim()?.takeIf { it.isNotBlank() }
            val accNumber = d.inAccountNumber.text?.toString()?.trim().orEmpty()
            // Any other checked id, including none, falls back to "savings".
            val accType = when (d.rgAccType.checkedRadioButtonId) {
                d.rbCurrent.id -> "current"
                d.rbLoan.id -> "loan"
                else -> "savings"
            }
            // An account is sent only when a number was typed; e.g. a blank number with "loan"
            // checked sends an empty list.
            val accounts = if (accNumber.isNotEmpty()) {
                listOf(PartyAccount(accNumber, accType))
            } else emptyList()
            // Disabled while the request is in flight so repeated taps cannot send duplicate
            // upserts.
            d.btnSave.isEnabled = false
            viewLifecycleOwner.lifecycleScope.launch {
                val res = Repository.partyUpsert(
                    PartyUpsertRequest(name, mobile, aadhar, address, null, accounts)
                )
                if (res.isSuccess) {
                    if (binding != null) { // view still alive
                        Toast.makeText(requireContext(), "✅ पार्टी जुड़ गई", Toast.LENGTH_SHORT).show()
                        dialog.dismiss()
                        load()
                    }
                } else {
                    // Re-enabled only on failure so the user can correct the input and retry.
                    d.btnSave.isEnabled = true
                    Toast.makeText(
                        requireContext(),
                        res.exceptionOrNull()?.message ?: "सेव नहीं हुआ",
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }
        dialog.show()
    }

    private fun currentQuery(): String = b.inSearch.text?.toString()?.trim().orEmpty()

    private fun selectFilter(f: Filter) {
        // Tapping the already active chip does nothing, which keeps an expanded list expanded.
        if (activeFilter == f) return
        activeFilter = f
        expanded = false
        applyChipStyles()
        render()
    }

    internal fun load() {
        if (isLoading) return // synchronous guard against double-load
        isLoading = true
        // Hides any earlier error or empty message while the new request runs.
        b.txtEmpty.visibility = View.GONE
        viewLifecycleOwner.lifecycleScope.launch {
            val res = Repository.parties(null)
            // Cleared before the binding check so a later load() is not blocked even if this view
            // is gone.
            isLoading = false
            if (binding == null) return@launch // view destroyed while we awaited
            res.onSuccess {
                allParties = it.parties
                render()
            }
            res.onFailure {
                // On failure the old data is dropped, and the totals keep the values they last
                // showed.
                allParties = emptyList()
                adapter.submit(emptyList())
                b.txtEmpty.text = it.message ?: "लोड नहीं हुआ"
                b.txtEmpty.visibility = View.VISIBLE
                b.txtSeeAll.visibility = View.GONE
            }
        }
    }

    private fun renderTotals() {
        // Totals always cover all parties, whatever the chip or search; advance nets are negated
        // so both totals are positive, e.g. nets 500, -200, 0.005 give 500 due and 200 advance.
        val totalBakaya = allParties.filter { it.net > 0.009 }.sumOf { it.net }
        val totalAdvance = allParties.filter { it.net < -0.009 }.sumOf { -it.net }
        b.txtTotalBakaya.text = Formats.money(totalBakaya)
        b.txtTotalAdvance.text = Formats.money(totalAdvance)
        val dueCount = allParties.count { it.net > 0.009 }
        val advCount = allParties.count { it.net < -0.009 }
        // Both ends are inclusive, so exactly ±0.009 counts as clear and the three counts always
        // add up to the total.
        val clearCount = allParties.count { it.net in -0.009..0.009 }
        b.txtCountDue.text = "$dueCount पार्टी"
        b.txtCountAdvance.text = "$advCount पार्टी"
        b.txtCountClear.text = "$clearCount पार्टी"
        b.txtCountAll.text = "${allParties.size} पार्टी"
    }

    private fun render() {
        // Ignore late callbacks that arrive after onDestroyView.
        if (binding == null) return
        renderTotals()
        var filtered = when (activeFilter) {
            Filter.DUE -> allParties.filter { it.net > 0.009 }
            Filter.ADVANCE -> allParties.filter { it.net < -0.009 }
            Filter.CLEAR -> allParties.filter { it.net in -0.009..0.009 }
            Filter.ALL -> allParties
        }
        val query = currentQuery()
        val isSearching = query.isNotBlank()
        if (isSearching) {
            // Searching ignores the active chip and matches name or mobile across all parties.
            filtered = allParties.filter {
                it.name.contains(query, ignoreCase = true) ||
                    (it.mobile?.contains(query, ignoreCase = true) == true)
            }
        }
        val title = if (isSearching) {
            "🔍 खोज परिणाम"
        } else when (activeFilter) {
            Filter.DUE -> "🕒 लेना है वाली पार्टियाँ"
            Filter.ADVANCE -> "🕒 देना है वाली पार्टियाँ"
            Filter.CLEAR -> "🕒 क्लियर पार्टियाँ"
            Filter.ALL -> "🕒 सभी पार्टियाँ"
        }
        b.txtSectionTitle.text = title
        // E.g. 10 due parties and no search: 6 rows appear and "see all" shows; after it is tapped
        // all 10 appear and it hides.
        val shown = if (isSearching || expanded) filtered else filtered.take(PREVIEW_SIZE)
        adapter.submit(shown)
        b.txtSeeAll.visibility =
            if (!isSearching && !expanded && filtered.size > shown.size) View.VISIBLE else View.GONE
        b.txtEmpty.visibility = if (filtered.isEmpty()) View.VISIBLE else View.GONE
        // Overwrites any load error text, which only load() sets.
        b.txtEmpty.text = "कोई पार्टी नहीं मिली"
    }

    private fun applyChipStyles() {
        b.chipDue.setBackgroundResource(
            if (activeFilter == Filter.DUE) R.drawable.bg_chip_red_selected else R.drawable.bg_chip_red_plain
        )
        b.chipAdvance.setBackgroundResource(
            if (activeFilter == Filter.ADVANCE) R.drawable.bg_chip_green_selected else R.drawable.bg_chip_green_plain
        )
        b.chipClear.setBackgroundResource(
            if (activeFilter == Filter.CLEAR) R.drawable.bg_chip_gray_selected else R.drawable.bg_chip_gray_plain
        )
        b.chipAll.setBackgroundResource(
            if (activeFilter == Filter.ALL) R.drawable.bg_chip_blue_selected else R.drawable.bg_chip_blue_plain
        )
    }

    override fun onDestroyView() {
        // The old view's lifecycleScope is cancelled on destroy, so the coroutine that would clear
        // this flag may never finish; without this reset a recreated view could never load.
        isLoading = false
        (activity as? MainActivity)?.resetFabFrom(this)
        super.onDestroyView()
        // Cleared after super.onDestroyView() so nothing keeps the destroyed views alive.
        binding = null // avoid leaking the view from the fragment
    }

    companion object {
        /** Number of parties shown before "see all" is tapped. */
        private const val PREVIEW_SIZE = 6
    }
}
