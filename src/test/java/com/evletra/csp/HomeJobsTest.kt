/*
 * Drives HomeActivity as a user meets it: launched through the manifest's launcher entry, with the
 * device online and data reset before each test. Each test acts through visible text, view ids and
 * taps. It then reads the intent the screen asked the system to start from the application's
 * started-activity queue instead of starting that screen. Network work is awaited with
 * Kit.waitUntil, which idles the main looper between checks, so assertions run only after the
 * app's coroutines have posted their results back.
 */
package com.evletra.csp

import android.app.AlertDialog
import android.view.Gravity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import com.evletra.csp.ui.HomeActivity
import com.evletra.csp.ui.MainActivity
import com.evletra.csp.ui.ShopActivity
import com.evletra.csp.ui.home.CartActivity
import com.evletra.csp.ui.home.CatalogActivity
import com.evletra.csp.ui.home.RailParty
import com.evletra.csp.ui.home.WebPageActivity
import com.evletra.csp.ui.shop.ShopAlerts
import com.evletra.csp.ui.tools.ToolActivity
import com.evletra.csp.update.AppUpdateManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** The Home screen's jobs: the board and header, the bell, the bottom bar and drawer (also on a
 *  shell screen), the update check and the rail-party probe. */
@RunWith(RobolectricTestRunner::class)
class HomeJobsTest {
    /**
     * The connectivity shadow is set online for every test, so Home's network loads are attempted.
     */
    @Before fun fresh() { Kit.reset(); TokenStore.clear(); CoreUi.online() }

    /**
     * The cast holds only while the launcher entry resolves to HomeActivity.
     */
    private fun home() = CoreUi.launch() as HomeActivity
    private fun HomeActivity.v(id: Int): View = findViewById<View>(id)!!

    @Test
    fun boardFromServerAndHeaderByLogin() {
        val guest = home()
        // Waits for the services heading, which only appears once the board's server data has been
        // laid out.
        Kit.waitUntil("the board") { CoreUi.texts(guest).any { it.contains("हमारी सेवाएँ") } }
        val shown = CoreUi.texts(guest)
        // The tiles and the trust section come from the server's board; on failure, the message
        // lists everything shown.
        assertTrue(shown.toString(), listOf("कैंडल", "इलेक्ट्रॉनिक्स", "रेल टिकट", "भरोसेमंद दुकान").all { it in shown })
        assertEquals(View.VISIBLE, guest.v(R.id.btnHeaderLogin).visibility)
        // The contact link opens the in-app web screen with a URL ending in the contact page path.
        CoreUi.tap(guest, "संपर्क")
        assertTrue(CoreUi.opened(WebPageActivity::class.java).getStringExtra("url")!!.endsWith("page/contact"))

        // A fresh Home after sign-in swaps the login button for the greeting with the user's name.
        Kit.signIn("ko")
        val signed = home()
        assertEquals(View.GONE, signed.v(R.id.btnHeaderLogin).visibility)
        assertEquals(View.VISIBLE, signed.v(R.id.headerGreetBox).visibility)
        assertEquals("रमेश कुमार", (signed.v(R.id.txtHeaderName) as TextView).text.toString())
    }

    @Test
    fun bellCountsCspAndShopAndOpensScreens() {
        Kit.signIn("admin")
        // The expected badge is the count of unread notes stored for user id 1 plus the shop alert
        // total, so both sources feed one number.
        val unread = Kit.server.store.notes.count { it.userId == 1 && !it.isRead }
        val a = home()
        val badge = a.v(R.id.txtBellBadge) as TextView
        // Both conditions must hold, because the shop total is read from ShopAlerts.last below.
        Kit.waitUntil("the shop counts") { ShopAlerts.last != null && badge.visibility == View.VISIBLE }
        assertEquals("${unread + ShopAlerts.last!!.total}", badge.text.toString())

        // The bell opens a dialog; its low-stock row starts the shop with the low-stock inventory
        // view requested.
        a.v(R.id.btnBellBox).performClick()
        CoreUi.tap(CoreUi.dialogRoot(), "कम स्टॉक")
        assertEquals("stock_low", CoreUi.opened(ShopActivity::class.java).getStringExtra("open_inv"))
        // The CSP row starts the dashboard and asks it to show its notifications.
        a.v(R.id.btnBellBox).performClick()
        CoreUi.tap(CoreUi.dialogRoot(), "SBI CSP की सूचनाएँ")
        assertTrue(CoreUi.opened(MainActivity::class.java).getBooleanExtra("open_notifications", false))
    }

    @Test
    fun bottomBarAndDrawerOnHomeAndShell() {
        val a = home()
        // The wedding button opens the catalog on its cards tab.
        a.v(R.id.hb_wedding).performClick()
        assertEquals("cards", CoreUi.opened(CatalogActivity::class.java).getStringExtra("tab"))
        CoreUi.openDrawer(a)
        assertTrue((a.v(R.id.drawer) as DrawerLayout).isDrawerOpen(Gravity.START))
        // The tools group is tapped first so its items are shown; find skips views that are not
        // shown.
        CoreUi.tap(a.v(R.id.drawerPanel), "टूल्स")
        CoreUi.tap(a.v(R.id.drawerPanel), "हॉलिडे कैलेंडर")
        // Passes looper time so that a start posted after the tap is made.
        CoreUi.pass()
        assertEquals("holiday", CoreUi.opened(ToolActivity::class.java).getStringExtra("tool"))

        // A shell screen: the same bar and drawer, routed through Home.
        val shell = Robolectric.buildActivity(CartActivity::class.java).setup().get()
        // From a shell screen, the drawer item goes back to Home carrying the chosen item's id
        // instead of opening the dashboard itself.
        CoreUi.tap(CoreUi.openDrawer(shell), "SBI CSP डैशबोर्ड")
        CoreUi.pass()
        assertEquals(R.id.d_sbicsp, CoreUi.opened(HomeActivity::class.java).getIntExtra("nav_id", 0))
        // The bar's home button also returns to Home.
        shell.findViewById<View>(R.id.hb_home)!!.performClick()
        CoreUi.opened(HomeActivity::class.java)
    }

    @Test
    fun updateDialogOnlyForNewerVersion() {
        // Resets the update manager's private once-per-run flag by reflection, so each launch
        // checks again.
        fun freshRun() = AppUpdateManager::class.java.getDeclaredField("checkedThisRun").run {
            isAccessible = true; setBoolean(AppUpdateManager, false)
        }
        freshRun()
        home()
        // Real sleeps alternate with looper time because the check's reply comes from another
        // thread; no dialog appears while the server's version is not newer.
        repeat(40) { CoreUi.pass(50); Thread.sleep(50) }     // the check has had its answer
        assertNull(ShadowAlertDialog.getLatestAlertDialog())

        // A server version above the app's makes the next check offer the update.
        Kit.server.appVersion = "1.46"
        Kit.server.appDownloadUrl = "https://updates.example/app-1.46.apk"
        freshRun()
        home()
        Kit.waitUntil("the update dialog") { ShadowAlertDialog.getLatestAlertDialog() != null }
        val d: AlertDialog = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(d.isShowing)
        // The dialog's title carries the new-version text.
        assertTrue(org.robolectric.Shadows.shadowOf(d).title.toString().contains("नया वर्जन"))
    }

    @Test
    fun railPartySeesTicketItems() {
        Kit.signIn("customer")
        val a = home()
        // Task by task: the one that learns the party flag shows the board's rail tile too.
        val looper = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + 8000
        // Sleeps only while the looper is idle, giving the probe's reply time to arrive.
        while (RailParty.cached(a) != true && System.currentTimeMillis() < end) if (looper.isIdle) Thread.sleep(15) else looper.runOneTask()
        // The grid is measured and laid out at 1080 pixels wide before its texts are read.
        val grid = a.findViewById<ViewGroup>(R.id.box)!!.getChildAt(0)
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0)
        grid.layout(0, 0, 1080, grid.measuredHeight)
        assertTrue(a.getString(R.string.svc_railway) in CoreUi.texts(grid))
        val drawer = CoreUi.openDrawer(a)
        // Opening the ticket group shows the order and passbook items for a customer the probe
        // marked as a rail party.
        CoreUi.tap(drawer, "टिकट · स्कैनर")
        val items = CoreUi.texts(drawer)
        assertTrue(items.toString(), "टिकट ऑर्डर" in items && "पासबुक" in items)

        // For a KO the probe caches false, and the ticket group shows the scanner without ticket
        // orders.
        TokenStore.clear(); Kit.signIn("ko")
        val b = home()
        Kit.waitUntil("the party probe") { RailParty.cached(b) == false }
        val other = CoreUi.openDrawer(b)
        CoreUi.tap(other, "टिकट · स्कैनर")
        assertTrue(CoreUi.texts(other).let { "मोबाइल स्कैनर" in it && "टिकट ऑर्डर" !in it })
    }
}
