package com.evletra.csp.ui.customer

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.PopupMenu
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.evletra.csp.R
import com.evletra.csp.TokenStore
import com.evletra.csp.data.Repository
import com.evletra.csp.databinding.FragmentCustomerListBinding
import com.evletra.csp.ui.MainActivity
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

// ══════════════════════════════════════════════════════════════════════
//  CustomerListFragment
//   • Paged customer list with filter chips (all / issued / pending /
//     today), a toggleable search box and a client-side sort menu.
//   • Tapping a row opens CustomerDetailFragment.
//   • Stat cards show total / issued / pending / today counts.
//   • For the "subko" role the list starts on pending passbooks and the
//     stat cards, filter rows and sort control are hidden.
// ══════════════════════════════════════════════════════════════════════
class CustomerListFragment : Fragment() {

    private var _b: FragmentCustomerListBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView.
     */
    private val b get() = _b!!

    private val adapter = CustomerAdapter(emptyList()) { c ->
        (activity as? MainActivity)?.openFragment(CustomerDetailFragment.of(c.id, c.name))
    }

    // apiValue is the server-side filter; null means no filter.
    private enum class Filter(val apiValue: String?) {
        ALL(null), ISSUED("issued_passbook"), PENDING("pending_passbook"), TODAY("today")
    }

    private enum class SortBy(val label: String) {
        DATE_NEWEST("तारीख (नबीनतम)"),
        DATE_OLDEST("तारीख (पुराना)"),
        NAME_AZ("नाम (A-Z)")
    }

    private var activeFilter: Filter = Filter.ALL
    private var sortBy: SortBy = SortBy.DATE_NEWEST

    /**
     * Pages are 1-based; currentPage is overwritten with the page number the server returns.
     */
    private var currentPage = 1
    private var totalPages = 1
    private var isLoading = false
    private var loadGen = 0

    private val searchHandler = Handler(Looper.getMainLooper())
    private var searchRunnable: Runnable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _b = FragmentCustomerListBinding.inflate(inflater, container, false)
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        b.recycler.layoutManager = LinearLayoutManager(requireContext())
        b.recycler.adapter = adapter

        (activity as? MainActivity)?.setPageHeader(
            "👥 CSP ग्राहक सूची",
            "सभी ग्राहकों की सूची — नाम पर टैप कर पूरी जानकारी देखें"
        )

        // The "subko" role only sees the pending-passbook queue: stat cards,
        // filter rows and the sort control are hidden and stats aren't loaded.
        val isAgent = TokenStore.role == "subko"
        if (isAgent) {
            (activity as? MainActivity)?.setPageHeader(
                "📘 पेंडिंग पासबुक",
                "जिन ग्राहकों की पासबुक अभी जारी होना बाकी है"
            )
            // Set before applyChipStyles() and reload() below, so the first load and the chip
            // styling already use the pending filter.
            activeFilter = Filter.PENDING
            b.statCardsRow.visibility = View.GONE
            b.bigFilterRow.visibility = View.GONE
            b.chipBarWrapper.visibility = View.GONE
            b.txtSort.visibility = View.GONE
        }

        b.chipAll.setOnClickListener { selectFilter(Filter.ALL) }
        b.chipPendingPassbook.setOnClickListener { selectFilter(Filter.PENDING) }

        b.chip2All.setOnClickListener { selectFilter(Filter.ALL) }
        b.chip2Issued.setOnClickListener { selectFilter(Filter.ISSUED) }
        b.chip2Pending.setOnClickListener { selectFilter(Filter.PENDING) }
        b.chip2Today.setOnClickListener { selectFilter(Filter.TODAY) }

        b.btnSearchToggle.setOnClickListener { toggleSearchBox() }
        b.btnClearSearch.setOnClickListener { b.inSearch.setText("") }

        b.txtSort.setOnClickListener { showSortMenu() }

        b.inSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) { reload(); true } else false
        }
        // Debounced live search — every text change reloads from page 1.
        b.inSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                b.btnClearSearch.visibility = if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
                // Cancels the previous pending reload, so only the last edit within
                // SEARCH_DEBOUNCE_MS (350 ms) triggers a reload.
                searchRunnable?.let { searchHandler.removeCallbacks(it) }
                val r = Runnable { reload() }
                searchRunnable = r
                searchHandler.postDelayed(r, SEARCH_DEBOUNCE_MS)
            }
            override fun afterTextChanged(s: Editable?) {}
        })

        b.txtLoadMore.setOnClickListener { loadPage(currentPage + 1, append = true) }

        applyChipStyles()
        updateListHeader(null)
        reload()
        if (!isAgent) loadStats()
    }

    // ── Search box ────────────────────────────────────────────────────
    private fun toggleSearchBox() {
        // If closed → open, focus and show the keyboard. If open → close,
        // hide the keyboard and clear any active search.
        val openAndFocus = b.searchBox.visibility != View.VISIBLE
        b.searchBox.visibility = if (openAndFocus) View.VISIBLE else View.GONE
        if (openAndFocus) {
            b.inSearch.requestFocus()
            (requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
                ?.showSoftInput(b.inSearch, InputMethodManager.SHOW_IMPLICIT)
            scrollToSearchArea()
        } else {
            (requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
                ?.hideSoftInputFromWindow(b.inSearch.windowToken, 0)
            // Guarded by the query check because setText always fires the watcher, and closing an
            // empty box would otherwise cause a needless reload.
            if (currentQuery().isNotEmpty()) b.inSearch.setText("")   // clear → watcher fires reload()
        }
    }

    /** Scroll the root scroll view so the search box sits near the top. */
    private fun scrollToSearchArea() {
        val scroller = b.root   // the outer NestedScrollView itself
        b.searchBox.post {
            // The posted block can run after onDestroyView, so it checks the binding first.
            if (_b == null) return@post
            var y = 0; var v: View = b.searchBox
            // Adds up each ancestor's top offset until the scroll view is reached. It gives up if
            // a parent is not a View, for example when the box has been detached.
            while (v !== scroller) { y += v.top; v = v.parent as? View ?: return@post }
            scroller.smoothScrollTo(0, (y - 8).coerceAtLeast(0))
        }
    }

    private fun currentQuery(): String = b.inSearch.text?.toString()?.trim() ?: ""

    // ── Filter chips ──────────────────────────────────────────────────
    private fun selectFilter(f: Filter) {
        // Re-selecting the active filter does nothing and does not reload.
        if (activeFilter == f) return
        activeFilter = f
        applyChipStyles()
        reload()
    }

    private fun applyChipStyles() {
        // Big filter cards
        b.chipAll.setBackgroundResource(
            if (activeFilter == Filter.ALL) R.drawable.bg_chip_blue_selected else R.drawable.bg_chip_blue_plain)
        b.chipPendingPassbook.setBackgroundResource(
            if (activeFilter == Filter.PENDING) R.drawable.bg_chip_red_selected else R.drawable.bg_chip_red_plain)
        // Pill chips (filter bar)
        styleChip(b.chip2All, activeFilter == Filter.ALL)
        styleChip(b.chip2Issued, activeFilter == Filter.ISSUED)
        styleChip(b.chip2Pending, activeFilter == Filter.PENDING)
        styleChip(b.chip2Today, activeFilter == Filter.TODAY)
    }

    private fun styleChip(chip: TextView, selected: Boolean) {
        chip.setBackgroundResource(if (selected) R.drawable.bg_chip_navy_selected else R.drawable.bg_chip_gray_pill)
        chip.setTextColor(ContextCompat.getColor(requireContext(), if (selected) R.color.white else R.color.muted))
    }

    // ── Sorting — client-side over the loaded rows
    private fun showSortMenu() {
        val menu = PopupMenu(requireContext(), b.txtSort)
        SortBy.entries.forEach { s -> menu.menu.add(0, s.ordinal, 0, s.label) }
        menu.setOnMenuItemClickListener { item ->
            sortBy = SortBy.entries[item.itemId]
            b.txtSortLabel.text = sortBy.label
            applySortToLoadedList()
            true
        }
        menu.show()
    }

    private fun applySortToLoadedList() {
        val sorted = when (sortBy) {
            // Dates are compared as text, and a null date sorts as "", which puts it last when
            // newest-first and first when oldest-first.
            SortBy.DATE_NEWEST -> adapter.items().sortedByDescending { it.date ?: "" }
            SortBy.DATE_OLDEST -> adapter.items().sortedBy { it.date ?: "" }
            SortBy.NAME_AZ -> adapter.items().sortedBy { it.name.lowercase() }
        }
        adapter.submit(sorted)
    }

    // ── Reload from page 1 (search/filter changed) ────────────────────
    private fun reload() { currentPage = 1; totalPages = 1; loadPage(1, append = false) }

    private fun loadPage(page: Int, append: Boolean) {
        // A "load more" call made while a page is in flight is dropped, not queued; a reload
        // triggered by search or a filter change replaces the older load, whose result is ignored.
        if ((isLoading && append) || _b == null) return
        isLoading = true
        b.txtLoadMore.isEnabled = false
        // Only a fresh load hides the empty message and "load more"; an append leaves them as they
        // are until the result arrives.
        if (!append) { b.txtEmpty.visibility = View.GONE; b.txtLoadMore.visibility = View.GONE }
        val q = currentQuery()
        val gen = ++loadGen
        viewLifecycleOwner.lifecycleScope.launch {
            val res = Repository.customers(q, activeFilter.apiValue, page, PAGE_SIZE)
            if (gen != loadGen) return@launch
            // Reset before the _b check, because the fragment outlives its view; returning first
            // would leave isLoading stuck true and block every later load.
            isLoading = false
            if (_b == null) return@launch
            res.onSuccess { r ->
                currentPage = r.page
                // Clamped so that an empty result with 0 pages still gives currentPage <
                // totalPages as false, which hides "load more".
                totalPages = r.total_pages.coerceAtLeast(1)
                // When appending, the new page is added to what is already shown; otherwise it
                // replaces the list.
                val merged = if (append) adapter.items() + r.customers else r.customers
                adapter.submit(merged)
                // Re-sorts the whole merged list, so appended pages are mixed into the chosen
                // order rather than kept in server order.
                applySortToLoadedList()
                updateListHeader(r.total)
                b.txtEmpty.visibility = if (merged.isEmpty()) View.VISIBLE else View.GONE
                b.txtEmpty.text = "कोई ग्राहक नहीं मिला"
                b.txtLoadMore.visibility = if (currentPage < totalPages) View.VISIBLE else View.GONE
                b.txtLoadMore.isEnabled = true
                // Keep the open search box in view after the list changes.
                if (b.searchBox.visibility == View.VISIBLE) scrollToSearchArea()
            }.onFailure { e ->
                if (!append) { adapter.submit(emptyList()); updateListHeader(null) }
                b.txtEmpty.text = e.message ?: "लोड नहीं हुआ"
                b.txtEmpty.visibility = View.VISIBLE
                b.txtLoadMore.isEnabled = true
            }
        }
    }

    // ── Header label with the customer count ──────────────────────────
    private fun updateListHeader(total: Int?) {
        // A zero or unknown total shows the plain title with no count.
        b.txtListHeader.text = if (total != null && total > 0)
            "ग्राहक सूची  ·  कुल $total ग्राहक मिले" else "ग्राहक सूची"
    }

    // ── Stat cards — three parallel count-only fetches (limit=1) of the
    // same endpoint.
    private fun loadStats() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Limit 1 because only the total field of each response is used.
            val allD = async { Repository.customers(null, Filter.ALL.apiValue, 1, 1) }
            val pendingD = async { Repository.customers(null, Filter.PENDING.apiValue, 1, 1) }
            val todayD = async { Repository.customers(null, Filter.TODAY.apiValue, 1, 1) }
            val allRes = allD.await(); val pendingRes = pendingD.await(); val todayRes = todayD.await()
            if (_b == null) return@launch

            // A failed request counts as 0 instead of clearing the cards.
            val total = allRes.getOrNull()?.total ?: 0
            val pending = pendingRes.getOrNull()?.total ?: 0
            // Derived from two separate requests, so it is clamped at zero. For example, total 40
            // and pending 15 give 25 issued.
            val issued = (total - pending).coerceAtLeast(0)
            // If today's count equals the grand total, the "today" filter is
            // assumed not to have applied, so today's rows are counted locally
            // from the loaded list instead.
            var today = todayRes.getOrNull()?.total ?: 0
            if (today == total && total > 0) {
                val todayStr = fmtDate(java.util.Calendar.getInstance())
                // Counts only rows already in the adapter (at most the pages loaded so far),
                // comparing the first 10 characters of date with "yyyy-MM-dd". This runs alongside
                // the first reload(), so the list may still be empty.
                today = adapter.items().count { it.date?.take(10) == todayStr }
            }

            b.txtStatTotal.text = total.toString()
            b.txtStatIssued.text = issued.toString()
            b.txtStatPending.text = pending.toString()
            b.txtStatToday.text = today.toString()

            b.txtChipAllLabel.text = "👥 सभी ग्राहक ($total)"
            b.txtChipPendingLabel.text = "📘 पेंडिंग पासबुक ($pending)"
        }
    }

    private fun fmtDate(cal: java.util.Calendar) =
        "%04d-%02d-%02d".format(cal.get(java.util.Calendar.YEAR),
            cal.get(java.util.Calendar.MONTH) + 1, cal.get(java.util.Calendar.DAY_OF_MONTH))

    override fun onDestroyView() {
        // Drops any pending debounced search so it cannot run after the view is gone.
        searchRunnable?.let { searchHandler.removeCallbacks(it) }
        isLoading = false
        super.onDestroyView(); _b = null
    }

    companion object {
        private const val PAGE_SIZE = 10
        private const val SEARCH_DEBOUNCE_MS = 350L
    }
}
