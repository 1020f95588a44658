/*
 * Hosts a party list tab and a party history tab inside tabContainer. It switches between them by
 * showing one child and hiding the other, so neither is recreated and each keeps its state.
 * listActive records which child is visible and drives the tab button styles. FAB taps are
 * forwarded to the list child, and the activity's FAB is released when the view is destroyed.
 */
package com.evletra.csp.ui.party

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.evletra.csp.R
import com.evletra.csp.databinding.FragmentPartyBinding
import com.evletra.csp.ui.FabHandler
import com.evletra.csp.ui.MainActivity

class PartyFragment : Fragment(), FabHandler {

    private var _b: FragmentPartyBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _b is null.
     */
    private val b get() = _b!!

    private lateinit var historyFrag: PartyHistoryFragment
    private lateinit var listFrag: PartyListFragment
    private var listActive = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _b = FragmentPartyBinding.inflate(inflater, container, false)
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (activity as? MainActivity)?.setPageHeader(
            "🤝 पार्टी खाता",
            "ग्राहक / एजेंट का पूरा हिसाब — नाम पर टैप करें"
        )

        // After recreation the child fragment manager restores the children, so they are looked up
        // by tag first to avoid adding duplicates.
        val existH = childFragmentManager.findFragmentByTag("history") as? PartyHistoryFragment
        val existL = childFragmentManager.findFragmentByTag("list") as? PartyListFragment
        historyFrag = existH ?: PartyHistoryFragment()
        listFrag = existL ?: PartyListFragment()
        // On first creation both children are added with history hidden, so the list tab starts
        // active.
        if (existH == null) {
            childFragmentManager.beginTransaction()
                .add(R.id.tabContainer, historyFrag, "history")
                .add(R.id.tabContainer, listFrag, "list")
                .hide(historyFrag)
                .commit()
            listActive = true
        } else {
            // In the restored case, the active tab is recovered from the list child's hidden flag.
            listActive = !listFrag.isHidden
        }

        b.tabList.setOnClickListener { selectTab(true) }
        b.tabHistory.setOnClickListener { selectTab(false) }
        applyTabStyles()
    }

    private fun selectTab(showList: Boolean) {
        // Tapping the tab that is already active does nothing, so no empty transaction or restyle
        // runs.
        if (listActive == showList) return
        listActive = showList
        val tx = childFragmentManager.beginTransaction()
        if (showList) tx.show(listFrag).hide(historyFrag)
        else tx.show(historyFrag).hide(listFrag)
        tx.commit()
        applyTabStyles()
    }

    private fun applyTabStyles() {
        val ctx = requireContext()
        if (listActive) {
            b.tabList.setBackgroundResource(R.drawable.bg_btn_blue_pill)
            b.tabList.setTextColor(ContextCompat.getColor(ctx, R.color.white))
            b.tabHistory.setBackgroundResource(R.drawable.bg_card)
            b.tabHistory.setTextColor(ContextCompat.getColor(ctx, R.color.ink))
        } else {
            b.tabHistory.setBackgroundResource(R.drawable.bg_btn_blue_pill)
            b.tabHistory.setTextColor(ContextCompat.getColor(ctx, R.color.white))
            b.tabList.setBackgroundResource(R.drawable.bg_card)
            b.tabList.setTextColor(ContextCompat.getColor(ctx, R.color.ink))
        }
    }

    override fun onFabClick() {
        // Forwarded to the list child whichever tab is visible, and skipped until that child is
        // attached.
        if (listFrag.isAdded) listFrag.onFabClick()
    }

    override fun onDestroyView() {
        (activity as? MainActivity)?.resetFabFrom(this)
        // The FAB is released before super and the binding is dropped after it, so nothing uses b
        // once the view is gone.
        super.onDestroyView()
        _b = null
    }
}
