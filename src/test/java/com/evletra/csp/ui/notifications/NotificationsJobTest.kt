/*
 * Drives the KO's notification bell in CspB. The badge starts at 2 for the SubKO's two requests, a
 * transfer of 4000 and a mutual of 2000. Opening the mutual row moves to MutualFragment and counts
 * it as read, so the badge drops to 1. The row buttons then reject and accept on the server, after
 * which the badge is hidden. Last, a pending mutual added straight to the server store appears in
 * the list, and mark all read is checked against the server's notes.
 */
package com.evletra.csp.ui.notifications

import android.view.View
import android.widget.TextView
import com.evletra.csp.Kit
import com.evletra.csp.R
import com.evletra.csp.ui.csp.CspB
import com.evletra.csp.ui.csp.MutualFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NotificationsJobTest {

    /** The KO's bell with the SubKO's two requests; open one (the mutual screen), reject
     *  one from its row, accept the other, open it again, and mark all read. */
    @Test
    fun bellListActOpenAndReadAll() {
        val a = CspB.start("ko")
        val badge = a.findViewById<TextView>(R.id.txtBellBadge)!!
        // The badge must show the number and also be visible.
        Kit.waitUntil("badge 2") { badge.text.toString() == "2" && badge.visibility == View.VISIBLE }
        a.findViewById<View>(R.id.btnBellBox)!!.performClick(); CspB.idle()
        CspB.waitFor(CspB.current(a)!!.requireView(), "🔄 कैश/ऑनलाइन ट्रांसफ़र — मंज़ूरी चाहिए")
        // An unread row opens its screen, and the bell follows its read.
        CspB.tap(CspB.current(a)!!.requireView(), "आपसी लेन-देन — मंज़ूरी चाहिए")
        Kit.waitUntil("mutual screen") { CspB.current(a) is MutualFragment }
        Kit.waitUntil("badge 1") { badge.text.toString() == "1" }
        // Back returns from the mutual screen to the bell list.
        a.onBackPressedDispatcher.onBackPressed(); CspB.idle()
        val v = CspB.current(a)!!.requireView()
        CspB.waitFor(v, "🔄 कैश/ऑनलाइन ट्रांसफ़र — मंज़ूरी चाहिए")

        CspB.row(v, "ट्रांसफ़र — मंज़ूरी चाहिए").findViewById<View>(R.id.btnReject)!!.performClick()
        CspB.waitToast("अस्वीकृत")
        CspB.waitFor(v, "❌ अस्वीकृत")
        // The server's record, found by its amount, confirms the rejection and not just the screen
        // text.
        assertEquals("rejected", Kit.server.store.csp.transfers.single { it.amount == 4000.0 }.status)

        CspB.row(v, "आपसी लेन-देन — मंज़ूरी चाहिए").findViewById<View>(R.id.btnAccept)!!.performClick()
        CspB.waitToast("स्वीकृत ✅")
        CspB.waitFor(v, "✅ स्वीकृत")
        assertEquals("confirmed", Kit.server.store.csp.mutuals.single { it.amount == 2000.0 }.status)
        // With both requests handled, the badge is hidden completely, not shown as 0.
        Kit.waitUntil("badge gone") { badge.visibility == View.GONE }

        CspB.tap(v, "आपसी लेन-देन — मंज़ूरी चाहिए")
        Kit.waitUntil("mutual screen") { CspB.current(a) is MutualFragment }

        // The new request is added on the server while the mutual screen is open, and returning to
        // the list shows it as ₹500.
        Kit.server.store.csp.addMutual(stubs.Mutual(Kit.server.store.nextId(), Kit.server.store.today(), "subko", 500.0, "", "subko", "pending"), Kit.server.store.subko)
        a.onBackPressedDispatcher.onBackPressed(); CspB.idle()
        val v2 = CspB.current(a)!!.requireView()
        CspB.waitFor(v2, "₹500")
        v2.findViewById<View>(R.id.btnMarkAllRead)!!.performClick()
        Kit.waitUntil("all read") { Kit.server.store.notes.filter { it.userId == 2 }.all { it.isRead } }
    }
}
