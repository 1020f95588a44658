package com.evletra.csp.ui.dashboard

import android.view.View
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.evletra.csp.Formats
import com.evletra.csp.Kit
import com.evletra.csp.R
import com.evletra.csp.ui.csp.CspA
import com.evletra.csp.ui.csp.CspA.current
import com.evletra.csp.ui.csp.CspA.v
import com.evletra.csp.ui.pending.PendingListFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.Holiday
import stubs.slab
import java.time.LocalDate

/** The dashboard as the KO opens it, its tiles and pull to refresh. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class DashboardJobTest {

    @Test
    fun koReadsTheDayAndRefreshes() {
        val a = CspA.start("ko")
        val v = current(a)!!.requireView()
        val book = Kit.server.store.csp
        val bal = book.balances()
        fun text(id: Int) = v.v<TextView>(id).text.toString()
        Kit.waitUntil("balances") { text(R.id.txtMainBal) == Formats.money(bal.getValue("ko")) }
        assertEquals(Formats.money(bal.getValue("subko")), text(R.id.txtAssistantBal))
        assertEquals(Formats.money(bal.getValue("bank")), text(R.id.txtBankBal))
        // Seeded: three pending customers (2000 + 1500 + 3500), parties 5000 due and 2500 advance.
        assertEquals(Formats.money(7000.0), text(R.id.txtPendingBal))
        assertEquals("3 ग्राहक", text(R.id.txtPendingSub))
        assertEquals("+" + Formats.money(2500.0), text(R.id.txtPartyNet))
        assertEquals(Formats.money(200.0), text(R.id.txtTodayIncome))
        // A SubKO request waits, so both cash differences are still open.
        assertEquals("लंबित", text(R.id.txtKoDiff))
        assertEquals("लंबित", text(R.id.txtSubkoDiff))

        // Weekly chart and scheme slabs come from the month's figures on the server.
        val today = Kit.server.store.now().toLocalDate()
        val wd = (1..today.lengthOfMonth()).sumOf { d -> book.counterOn(today.withDayOfMonth(d)).count { it.type == "withdraw" } }
        Kit.waitUntil("weekly legend") { text(R.id.txtLegendW) == "निकासी $wd" }
        @Suppress("UNCHECKED_CAST")
        val jdy = (book.slab(today.toString().take(7))["schemes"] as List<Map<String, Any>>).single { it["key"] == "jdy" }
        Kit.waitUntil("slab pill") { text(R.id.pillJdy) == "${jdy["value"]}/${jdy["target"]}" }
        // Tile dots: the pending mutual and transfer requests, the overdue diary note.
        Kit.waitUntil("tile dots") {
            listOf(R.id.qtMutualBadge, R.id.qtOnlineBadge, R.id.qtDiaryBadge).all { v.v<View>(it).visibility == View.VISIBLE }
        }

        // The server lists a holiday for today: pull to refresh shows the banner.
        val key = LocalDate.now().toString()
        Kit.server.store.holidays[key] = Holiday(key, "स्थानीय पर्व", "festival")
        val swipe = v.v<SwipeRefreshLayout>(R.id.swipe)
        val l = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (l.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        Kit.waitUntil("holiday banner") { v.v<View>(R.id.cardHoliday).visibility == View.VISIBLE }
        assertTrue(text(R.id.tvHolidayTitle).contains("स्थानीय पर्व"))
        Kit.waitUntil("refreshed") { !swipe.isRefreshing }

        // Quick tile: pending customers.
        v.v<View>(R.id.qtPending).performClick(); CspA.idle()
        assertTrue(current(a) is PendingListFragment)
    }
}
