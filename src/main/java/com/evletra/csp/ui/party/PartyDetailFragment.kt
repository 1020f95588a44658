package com.evletra.csp.ui.party

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.evletra.csp.Formats
import com.evletra.csp.R
import com.evletra.csp.data.PartyDetail
import com.evletra.csp.data.PartyHistoryRow
import com.evletra.csp.data.PartyTxnRequest
import com.evletra.csp.data.Repository
import com.evletra.csp.databinding.DialogPartyTxnBinding
import com.evletra.csp.databinding.FragmentPartyDetailBinding
import com.evletra.csp.ui.FabHandler
import com.evletra.csp.ui.MainActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.launch

/**
 * One party: contact, accounts, the wallet banner with its net (> 0 "लेना है", < 0 "देना है") and
 * its transaction history. The FAB adds a "लिया" (receive) or "दिया" (give) entry.
 */
class PartyDetailFragment : Fragment(), FabHandler {

    companion object {
        private const val ARG_ID = "party_id"
        private const val ARG_NAME = "party_name"
        private const val PAGE = 15

        fun of(id: String, name: String) = PartyDetailFragment().apply {
            arguments = bundleOf(ARG_ID to id, ARG_NAME to name)
        }
    }

    private var _b: FragmentPartyDetailBinding? = null
    private val b get() = _b!!

    private val partyId: String get() = arguments?.getString(ARG_ID) ?: ""
    private var party: PartyDetail? = null

    /** History filter: null = सभी, "receive" = लिया, "give" = दिया. */
    private var filter: String? = null
    private var shownCount = PAGE

    private val adapter = PartyHistoryAdapter(emptyList(), false) { shownCount += PAGE; renderHistory() }

    override val fabCaption: String get() = "नई एंट्री"
    override fun onFabClick() = openTxnDialog()

    override fun onCreateView(i: LayoutInflater, c: ViewGroup?, s: Bundle?): View {
        _b = FragmentPartyDetailBinding.inflate(i, c, false); return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val name = arguments?.getString(ARG_NAME).orEmpty()
        (activity as? MainActivity)?.setPageHeader("👤 पार्टी विवरण", name)
        b.txtName.text = name
        b.txtAvatar.text = Formats.initial(name)
        b.recycler.layoutManager = LinearLayoutManager(requireContext())
        b.recycler.isNestedScrollingEnabled = false
        b.recycler.adapter = adapter
        b.btnCall.setOnClickListener { callMobile() }
        b.btnWhatsapp.setOnClickListener { openWhatsapp() }
        b.btnFilter.setOnClickListener {
            // Cycles सभी → लिया → दिया → सभी.
            filter = when (filter) { null -> "receive"; "receive" -> "give"; else -> null }
            shownCount = PAGE
            renderHistory()
        }
        load()
    }

    private fun load() {
        viewLifecycleOwner.lifecycleScope.launch {
            val res = Repository.partyDetail(partyId)
            if (_b == null) return@launch
            res.onSuccess { r ->
                val p = r.party
                if (p == null) { b.txtEmpty.text = "पार्टी नहीं मिली"; b.txtEmpty.visibility = View.VISIBLE; return@onSuccess }
                party = p
                bind(p)
            }.onFailure {
                b.txtEmpty.text = it.message ?: "लोड नहीं हुआ"
                b.txtEmpty.visibility = View.VISIBLE
            }
        }
    }

    private fun bind(p: PartyDetail) {
        val ctx = requireContext()
        b.txtName.text = p.name
        b.txtAvatar.text = Formats.initial(p.name)
        (b.txtAvatar.parent as? FrameLayout)?.background?.mutate()?.setTint(Formats.avatarColor(p.name))
        b.txtMobile.text = p.mobile?.takeIf { it.isNotBlank() } ?: "मोबाइल नहीं"
        val hasMobile = !p.mobile.isNullOrBlank()
        b.btnCall.visibility = if (hasMobile) View.VISIBLE else View.GONE
        b.btnWhatsapp.visibility = if (hasMobile) View.VISIBLE else View.GONE
        b.rowAadhar.visibility = if (p.aadhar.isNullOrBlank()) View.GONE else View.VISIBLE
        b.txtAadhar.text = Formats.maskAadhar(p.aadhar.orEmpty())

        // One card per account, alternating blue and purple.
        b.accountsContainer.removeAllViews()
        p.accounts.forEachIndexed { i, a ->
            val card = TextView(ctx).apply {
                text = "🏦 ${a.account_number ?: "-"}\n${accountTypeLabel(a.account_type)}"
                setTextColor(ContextCompat.getColor(ctx, R.color.white))
                textSize = 14f
                val pad = (12 * resources.displayMetrics.density).toInt()
                setPadding(pad, pad, pad, pad)
                setBackgroundResource(if (i % 2 == 0) R.drawable.bg_account_card_blue else R.drawable.bg_account_card_purple)
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply { bottomMargin = pad / 2 }
            }
            b.accountsContainer.addView(card)
        }
        b.accountsContainer.visibility = if (p.accounts.isEmpty()) View.GONE else View.VISIBLE

        // Wallet banner: net > 0 the party owes us, < 0 we owe the party.
        when {
            p.net > 0.009 -> {
                b.walletBanner.setBackgroundResource(R.drawable.bg_wallet_banner_red)
                b.txtWalletLabel.text = "लेना है"; b.txtNet.text = Formats.money(p.net)
            }
            p.net < -0.009 -> {
                b.walletBanner.setBackgroundResource(R.drawable.bg_wallet_banner_green)
                b.txtWalletLabel.text = "देना है"; b.txtNet.text = Formats.money(-p.net)
            }
            else -> {
                b.walletBanner.setBackgroundResource(R.drawable.bg_wallet_banner_green)
                b.txtWalletLabel.text = "हिसाब बराबर"; b.txtNet.text = Formats.money(0.0)
            }
        }
        b.imgWallet.setImageResource(R.drawable.ic_wallet)
        shownCount = PAGE
        renderHistory()
    }

    private fun accountTypeLabel(t: String?) = when (t) {
        "current" -> "करंट खाता"
        "loan" -> "लोन खाता"
        else -> "सेविंग खाता"
    }

    private fun renderHistory() {
        if (_b == null) return
        val all = party?.history.orEmpty().sortedByDescending { it.date ?: "" }
        val rows: List<PartyHistoryRow> = when (filter) {
            null -> all
            "receive" -> all.filter { it.type == "receive" }
            else -> all.filter { it.type != "receive" }
        }
        b.txtFilterLabel.text = when (filter) { null -> "सभी"; "receive" -> "लिया"; else -> "दिया" }
        adapter.submit(rows.take(shownCount), rows.size > shownCount)
        b.txtEmpty.text = "कोई लेन-देन नहीं"
        b.txtEmpty.visibility = if (rows.isEmpty()) View.VISIBLE else View.GONE
    }

    private fun openTxnDialog() {
        val d = DialogPartyTxnBinding.inflate(layoutInflater)
        val dialog = MaterialAlertDialogBuilder(requireContext()).setView(d.root).create()
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        fun select(receive: Boolean) {
            d.rbReceive.isChecked = receive
            d.rbGive.isChecked = !receive
            d.cardReceive.alpha = if (receive) 1f else 0.5f
            d.cardGive.alpha = if (receive) 0.5f else 1f
        }
        select(true)
        d.cardReceive.setOnClickListener { select(true) }
        d.cardGive.setOnClickListener { select(false) }
        d.rbReceive.setOnClickListener { select(true) }
        d.rbGive.setOnClickListener { select(false) }
        d.btnClose.setOnClickListener { dialog.dismiss() }
        d.btnCancel.setOnClickListener { dialog.dismiss() }
        d.btnSave.setOnClickListener {
            val amt = d.inAmount.text?.toString()?.toDoubleOrNull() ?: 0.0
            if (amt <= 0) { Toast.makeText(requireContext(), "राशि भरें", Toast.LENGTH_SHORT).show(); return@setOnClickListener }
            val type = if (d.rbGive.isChecked) "give" else "receive"
            val desc = d.inDesc.text?.toString()?.trim()?.takeIf { it.isNotBlank() }
            d.btnSave.isEnabled = false
            viewLifecycleOwner.lifecycleScope.launch {
                val res = Repository.partyTxnSave(PartyTxnRequest(partyId, amt, type, desc))
                if (_b == null) return@launch
                res.onSuccess {
                    Toast.makeText(requireContext(), "✅ सेव हो गया", Toast.LENGTH_SHORT).show()
                    dialog.dismiss(); load()
                }.onFailure {
                    d.btnSave.isEnabled = true
                    Toast.makeText(requireContext(), it.message ?: "सेव नहीं हुआ", Toast.LENGTH_LONG).show()
                }
            }
        }
        dialog.show()
    }

    private fun callMobile() {
        val num = party?.mobile
        if (num.isNullOrBlank()) return
        try { startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$num"))) }
        catch (e: Exception) { Toast.makeText(requireContext(), "कॉल नहीं हो पाया", Toast.LENGTH_SHORT).show() }
    }

    private fun openWhatsapp() {
        val num = party?.mobile
        if (num.isNullOrBlank()) return
        // A bare 10-digit number gets the 91 country code.
        val digits = num.filter { it.isDigit() }.let { if (it.length == 10) "91$it" else it }
        try { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://wa.me/$digits"))) }
        catch (e: Exception) { Toast.makeText(requireContext(), "व्हाट्सएप नहीं खुल पाया", Toast.LENGTH_SHORT).show() }
    }

    override fun onDestroyView() {
        (activity as? MainActivity)?.resetFabFrom(this)
        super.onDestroyView(); _b = null
    }
}
