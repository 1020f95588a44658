package com.evletra.csp.ui.csp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.lifecycleScope
import com.evletra.csp.Formats
import com.evletra.csp.data.Company
import com.evletra.csp.data.CompanyTxnRequest
import com.evletra.csp.data.CompanyTxnRow
import com.evletra.csp.data.Repository
import com.evletra.csp.data.SaveResponse
import com.evletra.csp.databinding.FragmentCompanyTxnBinding
import kotlinx.coroutines.launch

/**
 * Company entries of one module: "collection" (money collected for a company, cash or online,
 * company balance +) or "banking" (the collection banked for it, online, balance −). The add sheet
 * picks the company and shows its balance before and after the entry.
 */
class CompanyTxnFragment : EntryHistoryFragment<CompanyTxnRow>() {

    companion object {
        private const val ARG_MODULE = "module"
        fun of(module: String) = CompanyTxnFragment().apply { arguments = bundleOf(ARG_MODULE to module) }
    }

    private val module: String get() = arguments?.getString(ARG_MODULE) ?: "collection"
    private val isBanking get() = module == "banking"

    private var _b: FragmentCompanyTxnBinding? = null
    private val b get() = _b!!
    private val adapter by lazy { CompanyHistoryAdapter(emptyList(), module) { confirmDelete(it) } }
    private var companies: List<Company> = emptyList()

    override val pageTitle get() = if (isBanking) "🏦 कंपनी बैंकिंग" else "🪙 कंपनी कलेक्शन"
    override val pageSubtitle get() = if (isBanking) "कंपनी का पैसा बैंक में जमा" else "कंपनी के लिए लिया गया कलेक्शन"
    override val fabCaption: String get() = if (isBanking) "नई बैंकिंग" else "नया कलेक्शन"
    override val pageSize: Int get() = Int.MAX_VALUE
    override val filterLabels get() = listOf("सभी") + companies.map { it.name }

    override fun onCreateView(i: LayoutInflater, c: ViewGroup?, s: Bundle?): View {
        _b = FragmentCompanyTxnBinding.inflate(i, c, false); return b.root
    }

    override fun bindViews(root: View): Views {
        b.recycler.adapter = adapter
        b.sheetAdd.txtSheetTitle.text = if (isBanking) "बैंकिंग एंट्री" else "कलेक्शन एंट्री"
        // Banking is always online, so only collection offers the mode.
        b.sheetAdd.rgMode.isVisible = !isBanking
        b.sheetAdd.txtModeLbl.isVisible = !isBanking
        b.sheetAdd.rbCash.isChecked = true
        b.sheetAdd.spCompany.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(p: AdapterView<*>?, v: View?, pos: Int, id: Long) = showCompanyInfo()
            override fun onNothingSelected(p: AdapterView<*>?) {}
        }
        b.sheetAdd.inAmount.doAfterTextChanged { showCompanyInfo() }
        b.txtBalanceLbl.text = "कंपनी बैलेंस"
        loadCompanies()
        return Views(b.appBar, b.contentFrame, b.dimOverlay, b.processingOverlay, b.swipe, b.recycler,
            null, b.txtEmpty, b.chipToday, b.chipMonth, b.chipYear, b.chipCustom,
            b.dateRow, b.btnFrom, b.txtFrom, b.btnTo, b.txtTo, b.btnResetFilters, b.inSearch, b.spFilterCompany,
            null, null, b.txtCount,
            b.sheetAdd.root, b.sheetAdd.btnClose, b.sheetAdd.inAmount, listOf(b.sheetAdd.inAmount, b.sheetAdd.inNote))
    }

    private fun loadCompanies() {
        viewLifecycleOwner.lifecycleScope.launch {
            val res = Repository.companies()
            if (_b == null) return@launch
            res.onSuccess { r ->
                companies = r.companies
                // What the companies' collections still hold, not yet banked.
                b.txtBalance.text = Formats.money(companies.sumOf { it.balance })
                val ctx = requireContext()
                b.spFilterCompany.adapter = ArrayAdapter(ctx, android.R.layout.simple_spinner_dropdown_item, filterLabels)
                b.sheetAdd.spCompany.adapter =
                    ArrayAdapter(ctx, android.R.layout.simple_spinner_dropdown_item, companies.map { it.name })
                showCompanyInfo()
            }.onFailure { toast(it.message ?: "कंपनियाँ लोड नहीं हुईं") }
        }
    }

    private fun selectedCompany(): Company? = companies.getOrNull(b.sheetAdd.spCompany.selectedItemPosition)

    private fun showCompanyInfo() {
        val c = selectedCompany()
        if (c == null) {
            b.sheetAdd.txtCoInfo.text = "पहले कंपनी जोड़ें"
            b.sheetAdd.txtAfter.isVisible = false
            return
        }
        b.sheetAdd.txtCoInfo.text = "${c.name} · बैलेंस ${Formats.money(c.balance)}"
        val amt = b.sheetAdd.inAmount.text?.toString()?.toDoubleOrNull() ?: 0.0
        b.sheetAdd.txtAfter.isVisible = amt > 0
        b.sheetAdd.txtAfter.text = "एंट्री के बाद: ${Formats.money(if (isBanking) c.balance - amt else c.balance + amt)}"
    }

    override fun onSheetOpened() = showCompanyInfo()

    override fun matchesFilter(row: CompanyTxnRow, pos: Int) = row.company_id == companies.getOrNull(pos - 1)?.id
    override suspend fun list(date: String?) = Repository.companyTxns(module, date).map { it.rows }
    override suspend fun delete(id: String) = Repository.companyTxnDelete(id)
    override suspend fun save(amount: Double): Result<SaveResponse>? {
        val c = selectedCompany() ?: run { toast("कंपनी चुनें"); return null }
        val mode = if (isBanking || b.sheetAdd.rgMode.checkedRadioButtonId == b.sheetAdd.rbOnline.id) "online" else "cash"
        val res = Repository.companyTxnSave(CompanyTxnRequest(c.id, module, amount, mode, text(b.sheetAdd.inNote)))
        // The company balances changed, so the sheet's info is fetched again.
        if (res.isSuccess) loadCompanies()
        return res
    }
    override fun idOf(row: CompanyTxnRow) = row.id
    override fun dateOf(row: CompanyTxnRow) = row.date
    override fun amountOf(row: CompanyTxnRow) = row.amount
    override fun searchText(row: CompanyTxnRow) =
        "${row.company_name.orEmpty()} ${row.note.orEmpty()} ${Formats.plainAmount(row.amount)}"
    override fun submit(rows: List<CompanyTxnRow>, hasMore: Boolean) = adapter.submit(rows)

    override fun onRendered(shown: List<CompanyTxnRow>) {
        b.txtRangeTotal.text = Formats.money(shown.sumOf { it.amount })
    }

    override fun onDestroyView() { super.onDestroyView(); _b = null }
}
