package com.evletra.csp.ui.csp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import com.evletra.csp.Formats
import com.evletra.csp.data.AmountEntryRequest
import com.evletra.csp.data.EntryRow
import com.evletra.csp.data.Repository
import com.evletra.csp.data.SaveResponse
import com.evletra.csp.databinding.FragmentIncomeBinding

/** इनकम एंट्री: history of income by source, with the add sheet (source + amount). */
class IncomeFragment : EntryHistoryFragment<EntryRow>() {

    private var _b: FragmentIncomeBinding? = null
    private val b get() = _b!!
    private val adapter = IncomeHistoryAdapter(emptyList(), false, { loadMore() }) { confirmDelete(it) }

    override val pageTitle = "💰 इनकम एंट्री"
    override val pageSubtitle = "कमिशन व अन्य आमदनी दर्ज करें"
    override val fabCaption: String get() = "नई इनकम"
    override val filterLabels = IncomeSources.FILTER_LABELS

    override fun onCreateView(i: LayoutInflater, c: ViewGroup?, s: Bundle?): View {
        _b = FragmentIncomeBinding.inflate(i, c, false); return b.root
    }

    override fun bindViews(root: View): Views {
        b.recycler.adapter = adapter
        b.sheetAdd.spSource.adapter =
            ArrayAdapter(requireContext(), android.R.layout.simple_spinner_dropdown_item, IncomeSources.ADD_LABELS)
        b.sheetAdd.txtSheetTitle.text = "नई इनकम"
        return Views(b.appBar, b.contentFrame, b.dimOverlay, b.processingOverlay, b.swipe, b.recycler,
            b.emptyBox, b.txtEmpty, b.chipToday, b.chipMonth, b.chipYear, b.chipCustom,
            b.dateRow, b.btnFrom, b.txtFrom, b.btnTo, b.txtTo, b.btnResetFilters, b.inSearch, b.spFilterSource,
            b.txtTotal, b.txtMonthTotal, b.txtCount,
            b.sheetAdd.root, b.sheetAdd.btnClose, b.sheetAdd.inAmount, listOf(b.sheetAdd.inAmount))
    }

    override fun matchesFilter(row: EntryRow, pos: Int) = row.source == IncomeSources.keyAtFilter(pos)
    override suspend fun list(date: String?) = Repository.incomeList(date).map { it.rows }
    override suspend fun delete(id: String) = Repository.incomeDelete(id)
    override suspend fun save(amount: Double): Result<SaveResponse> = Repository.incomeSave(
        AmountEntryRequest(amount, source = IncomeSources.keyAtAdd(b.sheetAdd.spSource.selectedItemPosition))
    )
    override fun idOf(row: EntryRow) = row.id
    override fun dateOf(row: EntryRow) = row.date
    override fun amountOf(row: EntryRow) = row.amount
    override fun searchText(row: EntryRow) =
        "${IncomeSources.label(row.source)} ${row.description.orEmpty()} ${Formats.plainAmount(row.amount)}"
    override fun submit(rows: List<EntryRow>, hasMore: Boolean) = adapter.submit(rows, hasMore)

    override fun onDestroyView() { super.onDestroyView(); _b = null }
}
