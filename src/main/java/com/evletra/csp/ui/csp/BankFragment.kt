package com.evletra.csp.ui.csp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evletra.csp.Formats
import com.evletra.csp.TokenStore
import com.evletra.csp.data.AmountEntryRequest
import com.evletra.csp.data.EntryRow
import com.evletra.csp.data.Repository
import com.evletra.csp.data.SaveResponse
import com.evletra.csp.databinding.FragmentBankBinding

/** बैंक निकासी: cash drawn from the bank to the संचालक (ko) or the एजेंट (subko). */
class BankFragment : EntryHistoryFragment<EntryRow>() {

    private var _b: FragmentBankBinding? = null
    private val b get() = _b!!
    private val adapter = BankHistoryAdapter(emptyList(), false, { loadMore() }) { confirmDelete(it) }

    override val pageTitle = "🏦 बैंक निकासी"
    override val pageSubtitle = "बैंक से निकाला कैश — संचालक या एजेंट को"
    override val fabCaption: String get() = "नई निकासी"
    override val filterLabels = listOf("सभी", "संचालक", "एजेंट")

    override fun onCreateView(i: LayoutInflater, c: ViewGroup?, s: Bundle?): View {
        _b = FragmentBankBinding.inflate(i, c, false); return b.root
    }

    override fun bindViews(root: View): Views {
        b.recycler.adapter = adapter
        b.sheetAdd.txtSheetTitle.text = "बैंक से निकासी"
        b.sheetAdd.txtRoleLbl.text = "पैसा किसके पास गया?"
        return Views(b.appBar, b.contentFrame, b.dimOverlay, b.processingOverlay, b.swipe, b.recycler,
            b.emptyBox, b.txtEmpty, b.chipToday, b.chipMonth, b.chipYear, b.chipCustom,
            b.dateRow, b.btnFrom, b.txtFrom, b.btnTo, b.txtTo, b.btnResetFilters, b.inSearch, b.spFilterType,
            b.txtTotal, b.txtMonthTotal, b.txtCount,
            b.sheetAdd.root, b.sheetAdd.btnClose, b.sheetAdd.inAmount, listOf(b.sheetAdd.inAmount, b.sheetAdd.inDesc))
    }

    override fun onSheetOpened() {
        // The agent's withdrawal goes to the agent; the KO chooses.
        val agent = TokenStore.role == "subko"
        b.sheetAdd.rgRole.check(if (agent) b.sheetAdd.rbSubko.id else b.sheetAdd.rbKo.id)
        b.sheetAdd.rbKo.isEnabled = !agent
    }

    override fun matchesFilter(row: EntryRow, pos: Int) = row.to_role == (if (pos == 1) "ko" else "subko")
    override suspend fun list(date: String?) = Repository.bankList(date).map { it.rows }
    override suspend fun delete(id: String) = Repository.bankDelete(id)
    override suspend fun save(amount: Double): Result<SaveResponse> {
        val role = if (b.sheetAdd.rgRole.checkedRadioButtonId == b.sheetAdd.rbSubko.id) "subko" else "ko"
        return Repository.bankSave(AmountEntryRequest(amount, text(b.sheetAdd.inDesc), to_role = role))
    }
    override fun idOf(row: EntryRow) = row.id
    override fun dateOf(row: EntryRow) = row.date
    override fun amountOf(row: EntryRow) = row.amount
    override fun searchText(row: EntryRow) =
        "${Formats.roleLabel(row.to_role)} ${row.description.orEmpty()} ${Formats.plainAmount(row.amount)}"
    override fun submit(rows: List<EntryRow>, hasMore: Boolean) = adapter.submit(rows, hasMore)

    override fun onDestroyView() { super.onDestroyView(); _b = null }
}
