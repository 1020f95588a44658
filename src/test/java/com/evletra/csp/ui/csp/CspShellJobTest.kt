package com.evletra.csp.ui.csp

import android.view.View
import android.widget.TextView
import com.evletra.csp.Kit
import com.evletra.csp.R
import com.evletra.csp.ui.csp.CspA.current
import com.evletra.csp.ui.csp.CspA.drawer
import com.evletra.csp.ui.csp.CspA.fab
import com.evletra.csp.ui.csp.CspA.shows
import com.evletra.csp.ui.csp.CspA.v
import com.evletra.csp.ui.dashboard.DashboardFragment
import com.evletra.csp.ui.notifications.NotificationsFragment
import com.evletra.csp.ui.tools.CashDenominationFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The CSP module's shell — header, bottom bar, drawer, bell, the FAB per screen. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class CspShellJobTest {

    @Test
    fun koFindsHisWayAroundTheShell() {
        val a = CspA.start("ko")
        val fabCaption = a.v<TextView>(R.id.fabCaption)
        assertEquals("नमस्ते 👋", a.v<TextView>(R.id.txtHeaderGreet).text.toString())
        assertTrue(current(a) is DashboardFragment)
        assertEquals("कैलकुलेटर", fabCaption.text.toString())
        // The seeded SubKO mutual and transfer requests wait in the KO's bell.
        val badge = a.v<TextView>(R.id.txtBellBadge)
        Kit.waitUntil("bell badge") { badge.visibility == View.VISIBLE }
        assertEquals("2", badge.text.toString())

        // Drawer: the KO sees the SubKO permission row; the pending requests dot their group.
        drawer(a, "आपसी लेन-देन", group = "लेन-देन · ट्रांसफ़र")
        assertTrue(current(a) is MutualFragment)
        assertEquals("आपसी एंट्री", fabCaption.text.toString())
        a.onBackPressedDispatcher.onBackPressed(); CspA.idle()
        assertTrue(current(a) is DashboardFragment)

        // Dashboard FAB: the cash calculator.
        fab(a)
        assertTrue(current(a) is CashDenominationFragment)
        a.onBackPressedDispatcher.onBackPressed(); CspA.idle()

        a.v<View>(R.id.nav_reports).performClick(); CspA.idle()
        assertTrue(current(a) is ReportsFragment)
        a.v<View>(R.id.btnBellBox).performClick(); CspA.idle()
        assertTrue(current(a) is NotificationsFragment)
        a.v<View>(R.id.nav_home).performClick(); CspA.idle()
        assertTrue(current(a) is DashboardFragment)

        a.v<View>(R.id.nav_menu).performClick(); CspA.idle(1000)
        assertTrue(shows(a.v<View>(R.id.drawerPanel), "SubKO परमिशन"))

        // Back closes the drawer; on the home tab with nothing stacked, it leaves the module.
        a.onBackPressedDispatcher.onBackPressed(); CspA.idle(1000)
        assertFalse(a.isFinishing)
        a.onBackPressedDispatcher.onBackPressed(); CspA.idle()
        assertTrue(a.isFinishing)
    }

    @Test
    fun subkoDrawerHasNoPermissionRow() {
        val a = CspA.start("subko")
        a.v<View>(R.id.nav_menu).performClick(); CspA.idle(1000)
        val panel = a.v<View>(R.id.drawerPanel)
        assertTrue(shows(panel, "नोट्स · डायरी"))
        assertFalse(shows(panel, "SubKO परमिशन"))
    }
}
