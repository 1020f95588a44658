/*
 * Drives the party module end to end under Robolectric through the CspB helpers, checking both the
 * screen text and the server store behind Kit.server. One test follows a single path. It checks
 * the party list and its totals, then adds a party with an account from the FAB dialog. It then
 * records a "दिया" entry from that party's detail. Last, it goes back to the history tab to filter
 * by day and delete the entry. Each step waits for visible text or a toast before going on,
 * because the screens fill in after their loads finish.
 */
package com.evletra.csp.ui.party

import android.content.DialogInterface
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.evletra.csp.Formats
import com.evletra.csp.Kit
import com.evletra.csp.R
import com.evletra.csp.ui.csp.CspB
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")   // a tall screen, so the lists show all their rows at once
class PartyJobsTest {

    /** The party list with its totals, a new party with an account, its detail and ledger,
     *  a "दिया" entry from the detail, and that entry deleted from the history feed. */
    @Test
    fun partiesAddDetailLedgerAndHistory() {
        val a = CspB.start("ko")
        // The party entry is reached through its drawer group, so the group label is passed along
        // with the item.
        CspB.drawer(a, "पार्टी", group = "ग्राहक · पार्टी")
        val list = CspB.current(a)!!.requireView()
        // The totals are read only after a seeded party row shows, so the list load has finished
        // before the figures are compared.
        CspB.waitFor(list, "शर्मा किराना")
        assertEquals(Formats.money(5000.0), list.findViewById<TextView>(R.id.txtTotalBakaya)!!.text.toString())
        assertEquals(Formats.money(2500.0), list.findViewById<TextView>(R.id.txtTotalAdvance)!!.text.toString())

        CspB.fab(a)
        val d = CspB.dialogRoot()
        d.findViewById<EditText>(R.id.inName)!!.setText("वर्मा स्टोर")
        d.findViewById<EditText>(R.id.inMobile)!!.setText("9855555555")
        d.findViewById<EditText>(R.id.inAccountNumber)!!.setText("30255667788")
        d.findViewById<android.view.View>(R.id.rbCurrent)!!.performClick()
        d.findViewById<android.view.View>(R.id.btnSave)!!.performClick()
        CspB.waitToast("✅ पार्टी जुड़ गई")
        // single fails if the save produced no party with this name, or more than one.
        val p = Kit.server.store.csp.parties.single { it.name == "वर्मा स्टोर" }
        // Choosing the current radio button stores account_type "current", with each account kept
        // as one map.
        assertEquals(listOf(mapOf("account_number" to "30255667788", "account_type" to "current")), p.accounts)

        // The list is put on its all chip before looking for the new party, so a narrower filter
        // cannot hide its row.
        list.findViewById<android.view.View>(R.id.chipAll)!!.performClick(); CspB.idle()
        CspB.waitFor(list, "वर्मा स्टोर")
        CspB.tap(list, "वर्मा स्टोर")
        val detail = CspB.current(a)!!.requireView()
        // The detail screen is ready once the current-account label shows.
        CspB.waitFor(detail, "करंट खाता")
        CspB.fab(a)
        val t = CspB.dialogRoot()
        // cardGive picks the giving direction. After 700 is given, the wallet label reads "लेना
        // है" and the net shows 700.
        t.findViewById<android.view.View>(R.id.cardGive)!!.performClick()
        t.findViewById<EditText>(R.id.inAmount)!!.setText("700")
        t.findViewById<android.view.View>(R.id.btnSave)!!.performClick()
        CspB.waitToast("✅ सेव हो गया")
        CspB.waitFor(detail, "पार्टी को दिया")
        assertEquals("लेना है", detail.findViewById<TextView>(R.id.txtWalletLabel)!!.text.toString())
        assertEquals(Formats.money(700.0), detail.findViewById<TextView>(R.id.txtNet)!!.text.toString())

        a.onBackPressedDispatcher.onBackPressed(); CspB.idle()
        val party = CspB.current(a)!!.requireView()
        party.findViewById<android.view.View>(R.id.tabHistory)!!.performClick(); CspB.idle()
        // The history list is a child fragment tagged "history" inside PartyFragment; the cast
        // fails if another fragment is current.
        val hist = (CspB.current(a) as PartyFragment).childFragmentManager.findFragmentByTag("history")!!.requireView()
        // Back on the party screen the history refetches today; a range tapped while that fetch is
        // in flight is not fetched, so wait for today's entry first.
        CspB.waitFor(hist, "वर्मा स्टोर")
        // Yesterday's chip shows a seeded entry. Today's chip then shows only the new one, so the
        // count reads 1.
        hist.findViewById<android.view.View>(R.id.chipYesterday)!!.performClick()
        CspB.waitFor(hist, "शर्मा किराना")
        hist.findViewById<android.view.View>(R.id.chipToday)!!.performClick()
        CspB.waitFor(hist, "वर्मा स्टोर")
        assertEquals("1", hist.findViewById<TextView>(R.id.txtSumCount)!!.text.toString())
        // A long press opens a confirm dialog, and its positive button deletes the entry.
        CspB.tap(hist, "वर्मा स्टोर", long = true)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        CspB.waitToast("हटा दिया")
        CspB.waitFor(hist, "इस अवधि में कोई लेनदेन नहीं")
        // The store is checked directly: no transaction remains for the new party's id.
        assertTrue(Kit.server.store.csp.partyTxns.none { it.partyId == p.id })
    }
}
