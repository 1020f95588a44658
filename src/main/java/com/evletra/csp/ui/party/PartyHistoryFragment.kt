/*
 * Shows a party cash ledger for a chosen date range. Chip taps or the date-range picker set
 * activeRange (and, for a custom range, customFrom and customTo), and load then fetches rows and a
 * summary from Repository. Fetched rows are kept in allRows, and render filters them by the search
 * text without fetching again. Adapter callbacks open a party's detail screen or delete a
 * transaction, and a successful delete reloads the current range. The binding exists only between
 * onCreateView and onDestroyView, so asynchronous callbacks check _binding before touching views.
 */
package com.evletra.csp.ui.party

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.datepicker.MaterialDatePicker
import com.evletra.csp.Formats
import com.evletra.csp.R
import com.evletra.csp.data.PartyLedgerRow
import com.evletra.csp.data.PartyLedgerSummary
import com.evletra.csp.data.Repository
import com.evletra.csp.databinding.FragmentPartyHistoryBinding
import com.evletra.csp.ui.MainActivity
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Party Cash History — लेजर फीड।
 * शुरू में आज; फिर रेंज चिप्स; पार्टी/फ़ोन से सर्च; समरी।
 */
class PartyHistoryFragment : Fragment() {

    /**
     * CUSTOM is the only range that carries explicit dates; the other ranges reach Repository only
     * as the keys from rangeKey.
     */
    private enum class Range { TODAY, YESTERDAY, LAST7, MONTH, CUSTOM }

    private var _binding: FragmentPartyHistoryBinding? = null
    /**
     * Throws if used while _binding is null, which is before onCreateView or after onDestroyView.
     */
    private val b get() = _binding!!

    private var activeRange = Range.TODAY
    /**
     * These yyyy-MM-dd strings stay set when another chip is chosen, but load passes them only
     * while activeRange is CUSTOM.
     */
    private var customFrom: String? = null
    private var customTo: String? = null
    /**
     * Each load increments this, and a result is applied only if the seq it captured still
     * matches.
     */
    private var loadSeq = 0

    /**
     * Built once per fragment instance, so it outlives view recreation. The open callback
     * navigates only when the host activity is a MainActivity.
     */
    private val adapter = PartyLedgerAdapter(emptyList(),
        { partyId, partyName ->
            (activity as? MainActivity)?.openFragment(PartyDetailFragment.of(partyId, partyName))
        },
        { id -> deleteTxn(id) }
    )

    /**
     * Last fetched, unfiltered rows; every search keystroke filters from this list.
     */
    private var allRows: List<PartyLedgerRow> = emptyList()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPartyHistoryBinding.inflate(inflater, container, false)
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        b.recycler.layoutManager = LinearLayoutManager(requireContext())
        b.recycler.adapter = adapter

        b.chipToday.setOnClickListener { selectRange(Range.TODAY) }
        b.chipYesterday.setOnClickListener { selectRange(Range.YESTERDAY) }
        b.chip7.setOnClickListener { selectRange(Range.LAST7) }
        b.chipMonth.setOnClickListener { selectRange(Range.MONTH) }
        b.chipCustom.setOnClickListener { openCustomRangePicker() }

        // क्लाइंट-साइड फ़िल्टर (नाम/फ़ोन) — रीफेच नहीं, तुरंत
        b.inSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                b.btnClearSearch.visibility = if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
                render()
            }
        })
        // setText("") fires afterTextChanged, which hides this button and re-renders the full
        // list.
        b.btnClearSearch.setOnClickListener { b.inSearch.setText("") }

        applyChipStyles()
        load()
    }

    private fun selectRange(r: Range) {
        // Re-tapping the active chip does nothing. The custom picker bypasses this check, so it
        // reloads even when CUSTOM is already active.
        if (activeRange == r) return
        activeRange = r
        applyChipStyles()
        load()
    }

    private fun openCustomRangePicker() {
        val picker = MaterialDatePicker.Builder.dateRangePicker()
            .setTitleText("तारीख सीमा चुनें")
            .build()
        picker.addOnPositiveButtonClickListener { sel ->
            val fmt = SimpleDateFormat("yyyy-MM-dd", Locale.US)
            // The picker's selection is UTC milliseconds, so formatting in UTC keeps the calendar
            // day that was picked. The device zone could shift it by a day.
            fmt.timeZone = java.util.TimeZone.getTimeZone("UTC")
            customFrom = sel.first?.let { fmt.format(it) }
            customTo = sel.second?.let { fmt.format(it) }
            // If either end is missing, activeRange and the chip styles stay unchanged and nothing
            // is fetched.
            if (customFrom != null && customTo != null) {
                activeRange = Range.CUSTOM
                applyChipStyles()
                load()
            }
        }
        picker.show(childFragmentManager, "range_picker")
    }

    private fun rangeKey(): String = when (activeRange) {
        Range.TODAY -> "today"
        Range.YESTERDAY -> "yesterday"
        Range.LAST7 -> "last7"
        Range.MONTH -> "month"
        Range.CUSTOM -> "custom"
    }

    private fun deleteTxn(id: String) {
        // Runs in the view's lifecycle scope, so the delete callbacks do not run after the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            Repository.partyTxnDelete(id)
                .onSuccess { Toast.makeText(requireContext(), "हटा दिया", Toast.LENGTH_SHORT).show(); load() }
                .onFailure { Toast.makeText(requireContext(), it.message ?: "नहीं हटा", Toast.LENGTH_SHORT).show() }
        }
    }

    private fun load() {
        // A newer call supersedes a fetch still in flight; only the latest result is applied.
        val seq = ++loadSeq
        // Clears an error message from an earlier failure. render or the failure branch decides
        // whether to show it again.
        b.txtEmpty.visibility = View.GONE
        val range = rangeKey()
        val from = if (activeRange == Range.CUSTOM) customFrom else null
        val to = if (activeRange == Range.CUSTOM) customTo else null
        viewLifecycleOwner.lifecycleScope.launch {
            Repository.partyTxns(range, from, to, null).onSuccess { r ->
                if (seq != loadSeq) return@onSuccess
                if (_binding == null) return@onSuccess
                allRows = r.rows
                renderSummary(r.summary)
                render()
            }.onFailure {
                if (seq != loadSeq) return@onFailure
                if (_binding == null) return@onFailure
                allRows = emptyList()
                renderSummary(PartyLedgerSummary())
                // Submits directly instead of calling render, so txtEmpty shows the error text
                // rather than the "no transactions" message.
                adapter.submit(emptyList())
                b.txtEmpty.text = it.message ?: "लोड नहीं हुआ"
                b.txtEmpty.visibility = View.VISIBLE
            }
        }
    }

    private fun renderSummary(s: PartyLedgerSummary) {
        b.txtSumCount.text = s.count.toString()
        b.txtSumReceived.text = Formats.money(s.total_received)
        b.txtSumPaid.text = Formats.money(s.total_paid)
        // Shows the magnitude only; the label and colour below carry the sign. For example, net
        // -250.0 displays 250 in red as "नेट दिया".
        b.txtSumNet.text = Formats.money(kotlin.math.abs(s.net))
        val ctx = requireContext()
        when {
            // The ±0.009 band treats tiny floating-point leftovers, such as 0.004, as neutral.
            s.net > 0.009 -> {
                b.txtSumNetLbl.text = "नेट लिया"
                b.txtSumNet.setTextColor(ContextCompat.getColor(ctx, R.color.green))
            }
            s.net < -0.009 -> {
                b.txtSumNetLbl.text = "नेट दिया"
                b.txtSumNet.setTextColor(ContextCompat.getColor(ctx, R.color.raj_red))
            }
            else -> {
                b.txtSumNetLbl.text = "नेट प्रभाव"
                b.txtSumNet.setTextColor(ContextCompat.getColor(ctx, R.color.raj_blue))
            }
        }
    }

    private fun render() {
        if (_binding == null) return
        // Matching is a case-insensitive substring test on the name or the mobile number. For
        // example, "98" matches any mobile containing 98, and a row with a null mobile can match
        // only by name.
        val q = b.inSearch.text?.toString()?.trim().orEmpty()
        val shown = if (q.isBlank()) allRows
        else allRows.filter {
            it.party_name.contains(q, ignoreCase = true) ||
                (it.mobile?.contains(q, ignoreCase = true) == true)
        }
        adapter.submit(shown)
        b.txtEmpty.visibility = if (shown.isEmpty()) View.VISIBLE else View.GONE
        if (shown.isEmpty()) {
            // Separates an empty period from a search that filtered every row out.
            b.txtEmpty.text = if (q.isBlank()) "इस अवधि में कोई लेनदेन नहीं"
            else "कोई मिलान नहीं मिला"
        }
    }

    private fun applyChipStyles() {
        setChip(b.chipToday, activeRange == Range.TODAY)
        setChip(b.chipYesterday, activeRange == Range.YESTERDAY)
        setChip(b.chip7, activeRange == Range.LAST7)
        setChip(b.chipMonth, activeRange == Range.MONTH)
        // The custom chip is a container with a separate label and icon, so it is tinted by its
        // own method.
        setFilterChip(activeRange == Range.CUSTOM)
    }

    private fun setChip(tv: TextView, selected: Boolean) {
        val ctx = requireContext()
        if (selected) {
            tv.setBackgroundResource(R.drawable.bg_btn_blue_pill)
            tv.setTextColor(ContextCompat.getColor(ctx, R.color.white))
        } else {
            tv.setBackgroundResource(R.drawable.bg_card)
            tv.setTextColor(ContextCompat.getColor(ctx, R.color.ink))
        }
    }

    private fun setFilterChip(selected: Boolean) {
        val ctx = requireContext()
        val color = ContextCompat.getColor(ctx, if (selected) R.color.white else R.color.ink)
        if (selected) b.chipCustom.setBackgroundResource(R.drawable.bg_btn_blue_pill)
        else b.chipCustom.setBackgroundResource(R.drawable.bg_card)
        b.txtFilterLbl.setTextColor(color)
        b.imgFilterIcon.setColorFilter(color)
    }

    override fun onDestroyView() {
        // After this, b must not be used. Pending callbacks see null and skip their view updates.
        super.onDestroyView(); _binding = null
    }
}
