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
import com.evletra.csp.databinding.FragmentExpenseBinding

/** खर्च एंट्री: expenses by category (description = category key, details = free text). */
class ExpenseFragment : EntryHistoryFragment<EntryRow>() {

    private var _b: FragmentExpenseBinding? = null
    private val b get() = _b!!
    private val adapter = ExpenseHistoryAdapter(emptyList(), false, { loadMore() }) { confirmDelete(it) }

    override val pageTitle = "🧾 खर्च एंट्री"
    override val pageSubtitle = "दुकान के खर्च श्रेणी के साथ दर्ज करें"
    override val fabCaption: String get() = "नया खर्च"
    override val filterLabels = ExpenseCategories.FILTER_LABELS

    override fun onCreateView(i: LayoutInflater, c: ViewGroup?, s: Bundle?): View {
        _b = FragmentExpenseBinding.inflate(i, c, false); return b.root
    }

    override fun bindViews(root: View): Views {
        b.recycler.adapter = adapter
        b.sheetAdd.spCategory.adapter =
            ArrayAdapter(requireContext(), android.R.layout.simple_spinner_dropdown_item, ExpenseCategories.ADD_LABELS)
        b.sheetAdd.txtSheetTitle.text = "नया खर्च"
        return Views(b.appBar, b.contentFrame, b.dimOverlay, b.processingOverlay, b.swipe, b.recycler,
            b.emptyBox, b.txtEmpty, b.chipToday, b.chipMonth, b.chipYear, b.chipCustom,
            b.dateRow, b.btnFrom, b.txtFrom, b.btnTo, b.txtTo, b.btnResetFilters, b.inSearch, b.spFilterCategory,
            b.txtTotal, b.txtMonthTotal, b.txtCount,
            b.sheetAdd.root, b.sheetAdd.btnClose, b.sheetAdd.inAmount, listOf(b.sheetAdd.inAmount, b.sheetAdd.inDesc))
    }

    override fun matchesFilter(row: EntryRow, pos: Int) = row.description == ExpenseCategories.keyAtFilter(pos)
    override suspend fun list(date: String?) = Repository.expenseList(date).map { it.rows }
    override suspend fun delete(id: String) = Repository.expenseDelete(id)
    override suspend fun save(amount: Double): Result<SaveResponse>? {
        // Index 0 is the "श्रेणी चुनें" placeholder, so a category must be picked.
        val cat = ExpenseCategories.keyAtAdd(b.sheetAdd.spCategory.selectedItemPosition)
        if (cat == null) { toast("श्रेणी चुनें"); return null }
        return Repository.expenseSave(AmountEntryRequest(amount, description = cat, details = text(b.sheetAdd.inDesc)))
    }
    override fun idOf(row: EntryRow) = row.id
    override fun dateOf(row: EntryRow) = row.date
    override fun amountOf(row: EntryRow) = row.amount
    override fun searchText(row: EntryRow) =
        "${ExpenseCategories.label(row.description)} ${row.details.orEmpty()} ${Formats.plainAmount(row.amount)}"
    override fun submit(rows: List<EntryRow>, hasMore: Boolean) = adapter.submit(rows, hasMore)

    override fun onDestroyView() { super.onDestroyView(); _b = null }
}
