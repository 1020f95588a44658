package com.evletra.csp.ui

import android.content.Intent
import com.evletra.csp.Kit
import com.evletra.csp.ui.csp.CspB
import com.evletra.csp.ui.csp.SubkoAccessActivity
import com.evletra.csp.ui.notifications.NotificationsFragment
import com.evletra.csp.ui.party.PartyFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushExtrasJobTest {

    private fun push(refType: String?, type: String?) = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
        .putExtra("open_notifications", true).putExtra("notif_ref_type", refType).putExtra("notif_type", type)

    /** A tapped push opens its screen over the dashboard: a party entry opens the parties,
     *  a SubKO's time request opens the permission screen for the KO, anything else the bell's list;
     *  a push arriving while the app is open does the same. */
    @Test
    fun pushExtrasOpenTheirScreens() {
        CspB.signIn("ko", CspB.todayAt11())
        val ctl = Robolectric.buildActivity(MainActivity::class.java, push("party_txn", "party_txn")).setup()
        val a = ctl.get()
        Kit.waitUntil("party screen") { CspB.current(a) is PartyFragment }
        assertEquals(1, a.supportFragmentManager.backStackEntryCount)

        ctl.newIntent(push("subko_access", "subko_access_request")); CspB.idle()
        assertEquals(SubkoAccessActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)

        ctl.newIntent(push("lic_policy", "x")); CspB.idle()
        Kit.waitUntil("notification list") { CspB.current(a) is NotificationsFragment }
        assertTrue(!a.intent.hasExtra("open_notifications"))
    }
}
