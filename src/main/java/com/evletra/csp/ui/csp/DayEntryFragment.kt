/*
 * Drives one add-and-list screen for four entry kinds: holding, expense, income and bank. The kind
 * is read from the fragment arguments, and every label, request field, repository call and row
 * colour is chosen by matching on it; any other value falls into the holding branches. On start,
 * load fetches the list and render fills the adapter and total. After save or delete succeeds,
 * load runs again so the list and total match the server. The isLoading flag and the nullable
 * binding are shared by these steps to stop overlapping loads and to keep late coroutine results
 * from touching a destroyed view.
 */
package com.evletra.csp.ui.csp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.evletra.csp.Formats
import com.evletra.csp.R
import com.evletra.csp.data.AmountEntryRequest
import com.evletra.csp.data.EntryListResponse
import com.evletra.csp.data.Repository
import com.evletra.csp.databinding.FragmentDayEntryBinding
import com.evletra.csp.ui.MainActivity
import com.evletra.csp.ui.common.RowAdapter
import com.evletra.csp.ui.common.RowVM
import kotlinx.coroutines.launch

/**
 * One reusable screen for the holding, expense, income and bank entry tabs.
 * Each tab: a top add-form + the complete history list below.
 */
class DayEntryFragment : Fragment() {
    /**
     * Non-null only between onCreateView and onDestroyView; coroutine callbacks check it before
     * using any view.
     */
    private var _binding: FragmentDayEntryBinding? = null
    /**
     * Throws if read outside the view's lifetime, which is why the async paths test _binding
     * first.
     */
    private val b get() = _binding!!
    /**
     * Built once per fragment instance, so it outlives view recreation; render replaces its rows
     * through submit.
     */
    private val adapter = RowAdapter(emptyList())
    /**
     * While true, a further load call is dropped rather than queued.
     */
    private var isLoading = false

    /** "holding" | "expense" | "income" | "bank" — which list + labels to use */
    private val kind get() = arguments?.getString(ARG) ?: "holding"

    override fun onCreateView(i: LayoutInflater, c: ViewGroup?, s: Bundle?): View {
        _binding = FragmentDayEntryBinding.inflate(i, c, false)
        return b.root
    }
    /**
     * The recycler and its adapter are set before the first load, so render always has a list to
     * fill.
     */
    override fun onViewCreated(v: View, s: Bundle?) {
        (activity as? MainActivity)?.setPageHeader(label(), subLabel())
        b.wrapField2.hint = field2Hint()
        // role choice is only shown on the bank tab
        b.rgRole.isVisible = (kind == "bank")
        b.recycler.layoutManager = LinearLayoutManager(requireContext())
        b.recycler.adapter = adapter
        b.btnSave.setOnClickListener { save() }
        load()
    }

    private fun label() = when (kind) {
        "expense" -> "🧾 खर्च एंट्री"
        "income"  -> "💰 इनकम एंट्री"
        "bank"    -> "🏦 बैंक निकासी"
        else      -> "👛 होल्डिंग एंट्री"
    }
    // explanatory line under each tab title
    private fun subLabel() = when (kind) {
        "expense" -> "रोज़ का खर्च दर्ज करें और पूरी हिस्ट्री देखें"
        "income"  -> "कमीशन/इनकम दर्ज करें और पूरी हिस्ट्री देखें"
        "bank"    -> "बैंक से निकासी दर्ज करें और पूरी हिस्ट्री देखें"
        else      -> "रोज़ की होल्डिंग रकम जोड़ें और पूरी हिस्ट्री देखें"
    }
    private fun field2Hint() = when (kind) {
        "income"  -> "स्रोत (जैसे कमीशन)"
        else      -> "विवरण (वैकल्पिक)"
    }

    private fun save() {
        // Blank or non-numeric text becomes 0.0, so "abc" turns into 0.0, fails the amt <= 0 check
        // below and shows a toast.
        val amt = b.inAmount.text?.toString()?.toDoubleOrNull() ?: 0.0
        // A blank or whitespace-only second field becomes null, so the optional text is not sent.
        val f2  = b.inField2.text?.toString()?.trim().orEmpty().ifBlank { null }
        if (amt <= 0) { toast("राशि भरें"); return }
        // Income puts the second field into source; every other kind puts it into description.
        val req = when (kind) {
            "expense" -> AmountEntryRequest(amount = amt, description = f2)
            "income"  -> AmountEntryRequest(amount = amt, source = f2)
            // bank tab also sends which side receives the money
            "bank"    -> AmountEntryRequest(amount = amt, description = f2,
                          to_role = if (b.rbSubko.isChecked) "subko" else "ko")
            else      -> AmountEntryRequest(amount = amt, description = f2)
        }
        // Disabled while the request runs to block double submits; it is re-enabled only if the
        // view still exists.
        b.btnSave.isEnabled = false
        viewLifecycleOwner.lifecycleScope.launch {
            val res = when (kind) {
                "expense" -> Repository.expenseSave(req)
                "income"  -> Repository.incomeSave(req)
                "bank"    -> Repository.bankSave(req)
                else      -> Repository.holdingSave(req)
            }
            // The view may have been destroyed while the request ran; returning here keeps b from
            // throwing.
            if (_binding == null) return@launch
            b.btnSave.isEnabled = true
            res.onSuccess {
                toast("✅ सेव हो गया"); b.inAmount.setText(""); b.inField2.setText("")
                // Reloading after the inputs are cleared brings the new entry and the new total
                // into view.
                load()
            }.onFailure { e -> toast(e.message ?: "सेव नहीं हुआ") }
        }
    }

    fun load() {
        if (isLoading) return
        isLoading = true
        viewLifecycleOwner.lifecycleScope.launch {
            val res = when (kind) {
                "expense" -> Repository.expenseList()
                "income"  -> Repository.incomeList()
                "bank"    -> Repository.bankList()
                else      -> Repository.holdingList()
            }
            // Cleared before the binding check, so a result that arrives after the view is gone
            // still frees the next load.
            isLoading = false
            if (_binding == null) return@launch
            res.onSuccess { render(it) }
               .onFailure { e -> toast(e.message ?: "लोड नहीं हुआ") }
        }
    }

    private fun render(r: EntryListResponse) {
        // The total comes from the response and is not summed from the rows.
        b.txtTotal.text = Formats.money(r.total)
        val rows = r.rows.map { row ->
            val title = when (kind) {
                "income" -> row.source ?: "इनकम"
                // bank rows show which side received the withdrawal
                "bank"   -> "निकासी → " + (if (row.to_role == "subko") "एजेंट" else "संचालक")
                else     -> row.description?.takeIf { it.isNotBlank() } ?: label()
            }
            // Holds a colour resource id, not an amount; expense and bank share the same red.
            val amt = when (kind) {
                "expense" -> R.color.raj_red
                "income"  -> R.color.green
                "bank"    -> R.color.raj_red
                else      -> R.color.raj_blue_deep
            }
            // Each row's lambda captures its own id, so tapping a row confirms deletion of that
            // entry only.
            RowVM(row.id, title, "by ${Formats.roleLabel(row.entered_by)}",
                Formats.money(row.amount), amt) { confirmDelete(row.id) }
        }
        adapter.submit(rows)
        b.txtEmpty.isVisible = rows.isEmpty()
        b.txtEmpty.text = "आज की कोई entry नहीं"
    }

    private fun confirmDelete(id: String) {
        MaterialAlertDialogBuilder(requireContext())
            .setTitle("हटाएँ?").setMessage("यह entry हटा दें?")
            .setPositiveButton("हटाएँ") { _, _ ->
                viewLifecycleOwner.lifecycleScope.launch {
                    // The delete call is chosen by kind, like the save and list calls.
                    val res = when (kind) {
                        "expense" -> Repository.expenseDelete(id)
                        "income"  -> Repository.incomeDelete(id)
                        "bank"    -> Repository.bankDelete(id)
                        else      -> Repository.holdingDelete(id)
                    }
                    res.onSuccess { toast("हटा दिया"); load() }
                       .onFailure { e -> toast(e.message ?: "नहीं हटा") }
                }
            }
            .setNegativeButton("रद्द", null).show()
    }

    private fun toast(m: String) = Toast.makeText(requireContext(), m, Toast.LENGTH_SHORT).show()
    /**
     * The view-scoped coroutine is cancelled here, so the reset after the list call may never run;
     * clearing isLoading lets the next view load again.
     */
    override fun onDestroyView() { isLoading = false; super.onDestroyView(); _binding = null }
    companion object {
        private const val ARG = "kind"
        /**
         * Stores the kind in the arguments, so it survives recreation; a missing kind reads as
         * holding.
         */
        fun of(kind: String) = DayEntryFragment().apply { arguments = bundleOf(ARG to kind) }
    }
}
