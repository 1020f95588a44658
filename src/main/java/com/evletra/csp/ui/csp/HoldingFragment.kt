package com.evletra.csp.ui.csp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evletra.csp.Formats
import com.evletra.csp.data.AmountEntryRequest
import com.evletra.csp.data.EntryRow
import com.evletra.csp.data.Repository
import com.evletra.csp.data.SaveResponse
import com.evletra.csp.databinding.FragmentHoldingBinding

/** होल्डिंग एंट्री: cash kept aside (holding), with an optional description. */
class HoldingFragment : EntryHistoryFragment<EntryRow>() {

    private var _b: FragmentHoldingBinding? = null
    private val b get() = _b!!
    private val adapter = HoldingHistoryAdapter(emptyList(), false, { loadMore() }) { confirmDelete(it) }

    override val pageTitle = "👛 होल्डिंग एंट्री"
    override val pageSubtitle = "अलग रखा गया कैश दर्ज करें"
    override val fabCaption: String get() = "नई होल्डिंग"

    override fun onCreateView(i: LayoutInflater, c: ViewGroup?, s: Bundle?): View {
        _b = FragmentHoldingBinding.inflate(i, c, false); return b.root
    }

    override fun bindViews(root: View): Views {
        b.recycler.adapter = adapter
        b.sheetAdd.txtSheetTitle.text = "नई होल्डिंग"
        return Views(b.appBar, b.contentFrame, b.dimOverlay, b.processingOverlay, b.swipe, b.recycler,
            null, b.txtEmpty, b.chipToday, b.chipMonth, b.chipYear, b.chipCustom,
            b.dateRow, b.btnFrom, b.txtFrom, b.btnTo, b.txtTo, b.btnResetFilters, b.inSearch, null,
            b.txtTotal, b.txtMonthTotal, b.txtCount,
            b.sheetAdd.root, b.sheetAdd.btnClose, b.sheetAdd.inAmount, listOf(b.sheetAdd.inAmount, b.sheetAdd.inDesc))
    }

    override suspend fun list(date: String?) = Repository.holdingList(date).map { it.rows }
    override suspend fun delete(id: String) = Repository.holdingDelete(id)
    override suspend fun save(amount: Double): Result<SaveResponse> =
        Repository.holdingSave(AmountEntryRequest(amount, text(b.sheetAdd.inDesc)))
    override fun idOf(row: EntryRow) = row.id
    override fun dateOf(row: EntryRow) = row.date
    override fun amountOf(row: EntryRow) = row.amount
    override fun searchText(row: EntryRow) = "${row.description.orEmpty()} ${Formats.plainAmount(row.amount)}"
    override fun submit(rows: List<EntryRow>, hasMore: Boolean) = adapter.submit(rows, hasMore)

    override fun onDestroyView() { super.onDestroyView(); _b = null }
}
