/*
 * Runs each shop screen the way a user would. openShop resets the server clock to today at noon,
 * signs in, refreshes module grants, clears InvRepo and builds ShopActivity. Each test taps tiles,
 * then rebuilds the activity the tap started from its recorded intent, and checks both the screen
 * text and the server's shop store. The view helpers walk only the visible tree, find text views
 * by label, and click the nearest ancestor that has a click listener, idling the main looper after
 * each action so posted work runs. The "shop" and "admin" users differ in what they see, such as
 * profit and cost.
 */
package com.evletra.csp.ui.shop

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.evletra.csp.AppAccess
import com.evletra.csp.Kit
import com.evletra.csp.R
import com.evletra.csp.data.InvRepo
import com.evletra.csp.ui.ShopActivity
import com.evletra.csp.ui.scan.ScannerActivity
import java.net.URL
import java.time.Duration
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.CustRow

/** The shop module's jobs, each run from the shop shell the way a user runs it, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class ShopJobsTest {

    /**
     * A getter, so each read goes through Kit.server at the moment it is used, after the test's
     * reset.
     */
    private val shop get() = Kit.server.store.shop

    // ── What the jobs share ──

    /** Signs [user] in (with the module grants that sign-in learns) and opens the shop shell on its home. */
    private fun openShop(user: String, intent: Intent? = null): ShopActivity {
        // The server's day is the device's day, so the seed's "today" is the app's "today".
        Kit.reset(LocalDate.now().toString() + "T12:00")
        Kit.signIn(user)
        // Grants are refreshed and waited on before the shell is built, so the shell starts with
        // the signed-in user's modules.
        runBlocking { AppAccess.refresh() }
        // Clearing InvRepo before building the shell keeps one test's inventory state out of the
        // next.
        InvRepo.clear()
        val a = Robolectric.buildActivity(ShopActivity::class.java, intent).setup().get()
        // The recent-sales heading showing marks the home screen as loaded.
        Kit.waitUntil("shop home") { find(a.window.decorView, "🧾 हाल की बिक्री") != null }
        return a
    }

    /**
     * Walks depth first, parents before children. The root is always yielded, even if hidden,
     * while a child that is not VISIBLE is skipped together with its whole subtree.
     */
    private fun views(v: View, top: Boolean = true): Sequence<View> = sequence {
        if (!top && v.visibility != View.VISIBLE) return@sequence
        yield(v)
        if (v is ViewGroup) for (i in 0 until v.childCount) yieldAll(views(v.getChildAt(i), false))
    }

    /**
     * Returns the first match in walk order. Without exact, any text containing the label matches,
     * so a short label like "कल" needs exact to avoid hitting longer texts.
     */
    private fun find(root: View, label: String, exact: Boolean = false): TextView? = views(root).filterIsInstance<TextView>()
        .firstOrNull { if (exact) it.text.toString() == label else it.text.contains(label) }

    private fun shows(root: View, label: String) = find(root, label) != null

    private fun click(root: View, label: String, exact: Boolean = false) {
        var v: View = find(root, label, exact) ?: throw AssertionError("no \"$label\" on screen")
        // Climbs from the label to the first ancestor with a click listener. If none has one, the
        // climb stops at the top view and clicks that.
        while (!v.hasOnClickListeners() && v.parent is View) v = v.parent as View
        v.performClick()
        // Idling runs whatever the click posted before the test looks again.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The list card (a child of the screen's box) that shows [label]. */
    private fun cardWith(a: Activity, label: String): View {
        val box = a.findViewById<LinearLayout>(R.id.box)!!
        var v: View = find(box, label) ?: throw AssertionError("no card with \"$label\"")
        // The search starts inside box, so climbing parents always reaches one of box's direct
        // children: the card itself.
        while (v.parent !== box) v = v.parent as View
        return v
    }

    /**
     * The most recently created dialog, which may already be dismissed; callers that need a shown
     * one wait on isShowing.
     */
    private fun dialog(): Dialog = ShadowDialog.getLatestDialog()
    private fun dialogRoot(): View = dialog().window!!.decorView
    private fun press(which: Int) {
        (dialog() as AlertDialog).getButton(which).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * index counts EditTexts in walk order over visible views, e.g. 2 is the third visible field.
     */
    private fun type(root: View, text: String, index: Int = 0) {
        views(root).filterIsInstance<EditText>().elementAt(index).setText(text)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * On timeout the error is rethrown with the last toast's text, so a wrong message is visible
     * in the failure.
     */
    private fun toastSays(t: String) = try {
        Kit.waitUntil("toast") { ShadowToast.getTextOfLatestToast()?.contains(t) == true }
    } catch (e: AssertionError) { throw AssertionError("wanted \"$t\", last toast \"${ShadowToast.getTextOfLatestToast()}\"") }

    /** Opens the screen a tap started: the activity the shell (or a screen) asked for. */
    private fun <T : Activity> follow(from: Activity, cls: Class<T>): T {
        // nextStartedActivity takes the recorded intent off the queue. The class is checked, then
        // that activity is built with the same intent.
        val i = shadowOf(from).nextStartedActivity ?: throw AssertionError("nothing started")
        assertEquals(cls.name, i.component?.className)
        return Robolectric.buildActivity(cls, i).setup().get()
    }

    /**
     * Tile labels are matched whole, since several contain a newline and share words with other
     * texts.
     */
    private fun tile(a: ShopActivity, label: String) = click(a.window.decorView, label, exact = true)

    // ── 1. The shell ──
    @Test
    fun shellShowsAlertsAndOpensEachScreen() {
        val a = openShop("shop")
        val root = a.window.decorView
        assertEquals("दीपक शर्मा", a.findViewById<TextView>(R.id.txtHeaderName)!!.text.toString())
        // 2 new website orders (a product and a card), 3 open card orders, 2 low items.
        assertEquals("7", a.findViewById<TextView>(R.id.txtBellBadge)!!.text.toString())
        assertNull(find(root, "📈 Profit"))                   // a salesman sees no profit

        // The bell box opens a dialog listing the alerts; tapping the low-stock one starts
        // StockActivity on its "low" filter and "all" tab.
        a.findViewById<View>(R.id.btnBellBox)!!.performClick()
        assertTrue(shows(dialogRoot(), "🛒 नए ऑनलाइन ऑर्डर"))
        click(dialogRoot(), "⚠️ कम स्टॉक")
        val low = shadowOf(a).nextStartedActivity
        assertEquals(StockActivity::class.java.name, low.component?.className)
        assertEquals("low", low.getStringExtra("filter")); assertEquals("all", low.getStringExtra("tab"))

        // Drawer: a screen the first commit lacks says "coming soon"; the others open.
        val nav = a.findViewById<BottomNavigationView>(R.id.bottomNav)!!
        // Selecting the menu item opens the drawer panel, where a group label is tapped before one
        // of its items.
        nav.selectedItemId = R.id.nav_menu
        val menu = a.findViewById<View>(R.id.drawerPanel)!!
        click(menu, "पार्टी · वारंटी · रिपोर्ट"); click(menu, "वारंटी", exact = true)
        // The looper is advanced 300 ms so work posted with a delay after the drawer tap has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertEquals(a.getString(R.string.shop_coming_soon), ShadowToast.getTextOfLatestToast())
        nav.selectedItemId = R.id.nav_menu
        click(menu, "इन्वेंट्री · बिक्री"); click(menu, "Cash Ledger", exact = true)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertEquals(CashLedgerActivity::class.java.name, shadowOf(a).nextStartedActivity.component?.className)

        // The reports tab does not switch inside the shell; it starts SalesHistoryActivity.
        nav.selectedItemId = R.id.nav_reports
        assertEquals(SalesHistoryActivity::class.java.name, shadowOf(a).nextStartedActivity.component?.className)
        a.findViewById<View>(R.id.fab)!!.performClick()
        assertEquals(ScannerActivity::class.java.name, shadowOf(a).nextStartedActivity.component?.className)

        // Home's bell sheet opens the shop on a sub-screen with the "open_inv" extra.
        val b = Robolectric.buildActivity(ShopActivity::class.java,
            Intent().putExtra("open_inv", "card_orders")).setup().get()
        // The "open_inv" value "card_orders" makes the new shell start CardOrdersActivity once its
        // posted work runs.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(CardOrdersActivity::class.java.name, shadowOf(b).nextStartedActivity.component?.className)
    }

    // ── 2. Shop home ──
    @Test
    fun homeShowsFiguresByRangeAndRefreshes() {
        val a = openShop("admin")
        val root = a.window.decorView
        // A figure's value is the TextView that directly follows its label in the same parent.
        fun value(label: String): String {
            val t = find(root, label)!!; val p = t.parent as ViewGroup
            return (p.getChildAt(p.indexOfChild(t) + 1) as TextView).text.toString()
        }
        assertEquals("₹9,997", value("🛒 बिक्री"))           // today's two bills
        assertEquals("₹2,500", value("👤 Cust. Due"))
        assertTrue(shows(root, "📈 Profit"))                  // the owner sees profit
        // The range chip "कल" is matched whole, and the heading changes to name it once
        // yesterday's figures load.
        click(root, "कल", exact = true)
        Kit.waitUntil("yesterday's figures") { shows(root, "📊 आँकड़े (कल)") }
        assertEquals("₹2,450", value("🛒 बिक्री"))

        // A payment taken elsewhere shows after a swipe.
        shop.customers.first { it.id == 301 }.rows += CustRow("2026-01-01", "पेमेंट मिला", "", "cash", 0.0, 1000.0)
        val swipe = a.findViewById<SwipeRefreshLayout>(R.id.swipe)!!
        // The private mListener is read by reflection and onRefresh called directly, standing in
        // for a swipe gesture.
        val f = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (f.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // The customer's new 1000 payment takes the due from 2,500 to 1,500.
        Kit.waitUntil("refreshed due") { value("👤 Cust. Due") == "₹1,500" }

        tile(a, "पेमेंट\nलें")
        assertEquals(CustomerPaymentActivity::class.java.name, shadowOf(a).nextStartedActivity.component?.className)
    }

    // ── 3. Stock ──
    @Test
    fun stockTabsChipsSearchAndDetail() {
        val home = openShop("admin")
        tile(home, "स्टॉक")
        val s = follow(home, StockActivity::class.java)
        val root = s.window.decorView
        // The tab labels carry counts: 5 products and 3 cards, 8 in all.
        Kit.waitUntil("stock list") { shows(root, "📦 प्रोडक्ट (5)") }
        assertTrue(shows(root, "सभी (8)")); assertTrue(shows(root, "💌 कार्ड (3)"))
        assertTrue(s.findViewById<TextView>(R.id.tvSub)!!.text.contains("लागत"))   // the owner sees the cost value

        // The low chip for products keeps only the Samsung item. On the card tab it keeps only the
        // golden card, and the out-of-stock chip (0) shows the empty message.
        click(root, "⚠️ कम 1")
        assertTrue(shows(root, "Samsung Galaxy A15")); assertNull(find(root, "Redmi 13C"))
        click(root, "💌 कार्ड (3)"); click(root, "⚠️ कम 1")
        assertTrue(shows(root, "क्लासिक गोल्डन कार्ड")); assertNull(find(root, "रॉयल मैरून कार्ड"))
        click(root, "🚫 खत्म 0")
        assertTrue(shows(root, "कुछ नहीं मिला"))

        click(root, "सभी (8)")
        type(root, "bajaj")
        // tvSub's parts are separated by "  ·  ", and the first part is the item count after the
        // search.
        assertEquals("1 आइटम", s.findViewById<TextView>(R.id.tvSub)!!.text.split("  ·  ")[0])
        click(root, "Bajaj सीलिंग फैन 1200mm")
        // All the detail dialog's texts are joined, so one assertion can check both stock and
        // purchase price.
        val msg = views(dialogRoot()).filterIsInstance<TextView>().joinToString("\n") { it.text }
        assertTrue(msg, msg.contains("स्टॉक:  3 pc") && msg.contains("ख़रीद दाम:  ₹1,900"))
    }

    // ── 4. Sales history ──
    @Test
    fun salesByRangeDuesDetailAndWhatsApp() {
        val home = openShop("admin")
        tile(home, "बिल\n(Sales)")
        val s = follow(home, SalesHistoryActivity::class.java)
        val root = s.window.decorView
        Kit.waitUntil("bills") { shows(root, "🧾 सभी बिल (2)") }
        // The dues filter keeps only INV-1004, the one bill with money owed.
        click(root, "🔴 उधार वाले (1)")
        assertTrue(shows(root, "INV-1004")); assertNull(find(root, "INV-1003"))
        click(root, "यह सप्ताह", exact = true)
        // Also waits for the swipe spinner to stop, so the later tap hits the reloaded week's
        // list.
        Kit.waitUntil("week's bills") { shows(root, "🧾 सभी बिल (") && !s.findViewById<View>(R.id.swipe)!!.let { (it as SwipeRefreshLayout).isRefreshing } }

        click(root, "INV-1004")
        // The detail dialog must be showing and contain the due row before its contents are read.
        Kit.waitUntil("bill detail") { ShadowDialog.getLatestDialog()?.isShowing == true && shows(dialogRoot(), "बाकी (उधार)") }
        assertTrue(shows(dialogRoot(), "Redmi 13C 4/128")); assertTrue(shows(dialogRoot(), "Profit"))
        click(dialogRoot(), "💬 बिल भेजें")
        val wa = shadowOf(s).nextStartedActivity.data.toString()
        assertTrue(wa, wa.startsWith("https://wa.me/919812345670?text="))
        val link = Regex("http://127\\.0\\.0\\.1:\\d+/\\S+").find(android.net.Uri.decode(wa))!!.value
        // The link is fetched over HTTP from the test server, and its page must name the bill.
        assertTrue(URL(link).readText().contains("INV-1004"))     // the bill link opens the bill
    }

    // ── 5. Customer payments ──
    @Test
    fun customerDueReceiveRefundAndReminder() {
        val home = openShop("shop")
        tile(home, "पेमेंट\nलें")
        val c = follow(home, CustomerPaymentActivity::class.java)
        val root = c.window.decorView
        Kit.waitUntil("customers") { shows(root, "रमेश सैनी") }
        // The default list leaves out सीमा देवी; the advance chip then shows the one customer
        // holding 1,000 advance.
        assertNull(find(root, "सीमा देवी"))
        click(root, "🟢 Advance वाले 1")
        assertTrue(shows(root, "Advance ₹1,000"))
        // Typing part of a mobile number filters the list to the matching customer.
        click(root, "सभी ग्राहक"); type(root, "9812")
        assertTrue(shows(root, "रमेश सैनी")); assertNull(find(root, "मोहन लाल"))

        click(root, "रमेश सैनी")
        Kit.waitUntil("ledger") { shows(root, "नवीनतम (पृष्ठ 1/1)") }
        assertTrue(shows(root, "बिल  ·  INV-1004"))
        click(root, "💰 पैसा लिया")
        // The amount field starts filled with the customer's 2,500 due.
        assertEquals("2500", views(dialogRoot()).filterIsInstance<EditText>().first().text.toString())
        type(dialogRoot(), "3000")
        views(dialogRoot()).filterIsInstance<RadioButton>().first { it.text.contains("Online") }.performClick()
        press(DialogInterface.BUTTON_POSITIVE)
        // Taking 3,000 clears the 2,500 due and puts the remaining 500 into advance.
        toastSays("✅ ₹2,500 बकाया में जमा, ₹500 Advance में")
        val ramesh = shop.customers.first { it.id == 301 }
        assertEquals(500.0, ramesh.advance, 0.001)
        Kit.waitUntil("refund button") { shows(root, "💸 Advance वापस") }

        // The refund dialog rejects an empty amount, then 800 (more than the 500 advance). Left as
        // filled, it refunds 500, bringing net to 0.
        click(root, "💸 Advance वापस"); type(dialogRoot(), ""); press(DialogInterface.BUTTON_POSITIVE)
        toastSays("⚠️ सही राशि लिखें")
        click(root, "💸 Advance वापस"); type(dialogRoot(), "800"); press(DialogInterface.BUTTON_POSITIVE)
        toastSays("⚠️ Advance ₹500 से ज़्यादा वापस नहीं हो सकता")
        click(root, "💸 Advance वापस"); press(DialogInterface.BUTTON_POSITIVE)
        toastSays("✅ ₹500 वापस दिया")
        assertEquals(0.0, ramesh.net, 0.001)

        // "💬" is matched whole because other texts also contain that sign.
        click(root, "💬", exact = true)
        val wa = shadowOf(c).nextStartedActivity.data.toString()
        assertTrue(wa, wa.startsWith("https://wa.me/919812345670?text="))
    }

    // ── 6. Card orders ──
    @Test
    fun cardOrderStagesDeliveryCancelAndDelete() {
        val home = openShop("admin")
        tile(home, "कार्ड\nऑर्डर")
        val c = follow(home, CardOrdersActivity::class.java)
        val root = c.window.decorView
        Kit.waitUntil("orders") { shows(root, "चालू 3") }
        // Searching "पूजा" narrows the list to CARD-0002 before its stage is changed.
        type(root, "पूजा")
        assertTrue(shows(root, "CARD-0002")); assertNull(find(root, "CARD-0001"))
        click(root, "👍 Approved")
        toastSays("✅ ऑर्डर CARD-0002: approved")
        assertTrue(shows(dialogRoot(), "ग्राहक को WhatsApp पर यह स्थिति भेजें?"))
        // Declining the WhatsApp prompt still leaves the new status saved in the store.
        press(DialogInterface.BUTTON_NEGATIVE)
        assertEquals("approved", shop.cardOrders.first { it.orderNo == "CARD-0002" }.status)

        // Clearing the search brings back every order, including the one with a deliver button.
        type(root, "")
        Kit.waitUntil("list") { shows(root, "📦 डिलीवर करें") }
        click(root, "📦 डिलीवर करें"); type(dialogRoot(), "5000"); press(DialogInterface.BUTTON_POSITIVE)
        // 4,600 is the most that can be taken. With a 6,600 bill that leaves 2,000 already
        // covered, so taking 4,000 leaves 600 due, on both the bill and the customer.
        toastSays("⚠️ राशि 0 से ₹4,600 के बीच हो")
        click(root, "📦 डिलीवर करें"); type(dialogRoot(), "4000"); press(DialogInterface.BUTTON_POSITIVE)
        toastSays("डिलीवर — बिल INV-1005 बना, ₹600 उधार")
        val bill = shop.sales.last()
        assertEquals(6600.0, bill.total, 0.001); assertEquals(600.0, bill.due, 0.001)
        assertEquals(600.0, shop.customers.first { it.mobile == "9829012345" }.due, 0.001)
        assertEquals(150.0, shop.products.first { it.id == 201 }.stock, 0.001)

        Kit.waitUntil("cancel") { shows(root, "CARDON-0003") }
        // The cancel button is searched only inside that order's card, so another card's ❌ is not
        // tapped.
        cardWith(c, "CARDON-0003").let { click(it, "❌", exact = true) }
        press(DialogInterface.BUTTON_POSITIVE)
        Kit.waitUntil("cancelled") { shop.cardOrders.first { it.orderNo == "CARDON-0003" }.status == "cancelled" }
        // After cancelling, the cancelled chip counts 2, and the delete button is used from that
        // filtered list.
        Kit.waitUntil("chips") { shows(root, "रद्द 2") }
        click(root, "रद्द 2")
        cardWith(c, "CARD-0004").let { click(it, "🗑️", exact = true) }
        press(DialogInterface.BUTTON_POSITIVE)
        // Deletion must show both in the store and on screen.
        Kit.waitUntil("deleted") { shop.cardOrders.none { it.orderNo == "CARD-0004" } && !shows(root, "CARD-0004") }
    }

    // ── 7. Online orders ──
    @Test
    fun onlineProductStatusAndCardConfirm() {
        val home = openShop("admin")
        tile(home, "ऑनलाइन\nऑर्डर")
        val o = follow(home, OnlineOrdersActivity::class.java)
        val root = o.window.decorView
        Kit.waitUntil("orders") { shows(root, "🛒 प्रोडक्ट (1)") && shows(root, "WEB-1001") }
        assertTrue(shows(root, "💌 कार्ड (1)")); assertNull(find(root, "WEB-1000"))
        click(root, "🔄 स्थिति बदलें")
        val list = (dialog() as AlertDialog).listView
        // performItemClick needs the row's view; position and id are both 2.
        list.performItemClick(list.adapter.getView(2, null, list), 2, 2L)      // डिलीवर
        Kit.waitUntil("delivered") { shop.webOrders.first { it.orderNumber == "WEB-1001" }.status == "Delivered" }
        // Marking the order delivered leaves product 104 with stock 10.
        assertEquals(10.0, shop.products.first { it.id == 104 }.stock, 0.001)
        // Once delivered, the order leaves the product tab and its count drops from 1.
        Kit.waitUntil("badge") { shows(root, "🛒 प्रोडक्ट") && find(root, "🛒 प्रोडक्ट (1)") == null }

        click(root, "💌 कार्ड (1)")
        assertTrue(shows(root, "CARDON-0003"))
        click(root, "✅ Confirm")
        toastSays("✅ ऑर्डर CARDON-0003: confirmed")
        assertEquals("confirmed", shop.cardOrders.first { it.orderNo == "CARDON-0003" }.status)
        assertTrue(shows(dialogRoot(), "WhatsApp"))
    }

    // ── 8. Cash ledger ──
    @Test
    fun cashLedgerExpenseTransferAndHistory() {
        val home = openShop("admin")
        tile(home, "ख़र्च\nजोड़ें")
        val l = follow(home, CashLedgerActivity::class.java)
        val root = l.window.decorView
        // The quick action opens the expense dialog at once.
        assertTrue(shows(dialogRoot(), "किराया"))
        // The amount goes in the first field and the note in the third (index 2), with the
        // category tapped between them.
        type(dialogRoot(), "250"); click(dialogRoot(), "किराया"); type(dialogRoot(), "दिसंबर", 2)
        press(DialogInterface.BUTTON_POSITIVE)
        toastSays("✅ ख़र्च ₹250 — किराया")
        Kit.waitUntil("history") { shows(root, "किराया  ·  दिसंबर") }
        // After the expense, this person's balance reads 9,177.
        assertTrue(shows(root, "दीपक शर्मा ₹9,177"))

        // Approving the pending 1,500 for this person lowers their balance from 9,177 to 7,677 and
        // clears the pending marker.
        cardWith(l, "👤 दीपक शर्मा").let { click(it, "✅ Approve") }
        press(DialogInterface.BUTTON_POSITIVE)
        toastSays("✅ ₹1,500 मिला — Approved")
        Kit.waitUntil("balances") { shows(root, "दीपक शर्मा ₹7,677") }
        assertNull(find(root, "⏳ मंज़ूरी बाकी"))
        // Cash entry 1 ends 250 below 27,999, the expense just added.
        assertEquals(27999.0 - 250, shop.cash[1]!!, 0.001)

        // Yesterday's range shows an older bill and hides today's expense.
        click(root, "कल", exact = true)
        Kit.waitUntil("yesterday") { shows(root, "बिक्री INV-1002") }
        assertNull(find(root, "किराया  ·  दिसंबर"))
    }
}
