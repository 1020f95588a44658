package com.evletra.csp.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.evletra.csp.R
import com.evletra.csp.TokenStore
import com.evletra.csp.databinding.ActivityShopBinding
import com.evletra.csp.ui.common.AlertSheet
import com.evletra.csp.ui.common.applyBottomNavInsets
import com.evletra.csp.ui.common.forceLabelAlwaysBlue
import com.evletra.csp.ui.common.hideCenterLabel
import com.evletra.csp.ui.home.HomeDrawer
import com.evletra.csp.ui.home.HomeNav
import com.evletra.csp.ui.home.ScannerLauncher
import com.evletra.csp.ui.shop.CardOrdersActivity
import com.evletra.csp.ui.shop.CashLedgerActivity
import com.evletra.csp.ui.shop.CustomerPaymentActivity
import com.evletra.csp.ui.shop.OnlineOrdersActivity
import com.evletra.csp.ui.shop.SalesHistoryActivity
import com.evletra.csp.ui.shop.ShopAlerts
import com.evletra.csp.ui.shop.ShopHomeFragment
import com.evletra.csp.ui.shop.StockActivity

/**
 * Shop मॉड्यूल का shell: header + घंटी (pending गिनती), नीचे की बार, drawer, FAB (स्कैनर),
 * और बीच में ShopHomeFragment। हर sub-screen [openInv] की key से खुलती है
 * (quick actions, tiles, drawer, और Home की bell sheet का "open_inv" extra)।
 */
class ShopActivity : AppCompatActivity() {

    private lateinit var b: ActivityShopBinding
    private lateinit var drawerUi: HomeDrawer
    private var alerts = ShopAlerts.last ?: ShopAlerts.Counts(0, 0, 0)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Access gate for the shop module — stop here if it doesn't pass.
        if (!AfterLogin.guard(this, AfterLogin.SHOP)) return
        b = ActivityShopBinding.inflate(layoutInflater)
        setContentView(b.root)
        TokenStore.lastModule = TokenStore.MODULE_SHOP

        applyBottomNavInsets(b.navBarCard, b.bottomNav, b.navCradle, b.fab, b.fabLabel)
        b.bottomNav.isItemActiveIndicatorEnabled = false

        // ── Header ──
        b.txtHeaderGreet.text = getString(R.string.shop_header_title)
        b.txtHeaderName.text = TokenStore.userName ?: ""
        b.header.setOnClickListener { startActivity(Intent(this, ProfileActivity::class.java)) }
        b.btnBellBox.setOnClickListener { showAlerts() }
        setAlerts(alerts)

        // ── Bottom bar ──
        b.bottomNav.setOnItemSelectedListener { item ->
            val handled = when (item.itemId) {
                R.id.nav_home -> { showHome(); true }
                R.id.nav_csp -> { HomeNav.go(this, R.id.d_sbicsp); false }
                R.id.nav_reports -> { openInv("sales_history"); false }
                R.id.nav_menu -> { openDrawer(); false }
                // Center slot forwards to the FAB and never becomes selected.
                R.id.nav_center -> { b.fab.performClick(); false }
                else -> false
            }
            b.bottomNav.hideCenterLabel(R.id.nav_center)
            handled
        }
        b.bottomNav.setOnItemReselectedListener { item ->
            when (item.itemId) {
                R.id.nav_home -> showHome()
                R.id.nav_menu -> openDrawer()
            }
        }
        b.bottomNav.post {
            b.bottomNav.forceLabelAlwaysBlue(R.id.nav_center)
            b.bottomNav.hideCenterLabel(R.id.nav_center)
        }

        // ── FAB: मोबाइल स्कैनर ──
        b.fabLabel.text = "स्कैनर"
        b.fab.setOnClickListener { ScannerLauncher.open(this) }

        // ── Drawer ──
        drawerUi = HomeDrawer(
            b.drawerPanel,
            { id ->
                b.drawer.closeDrawer(GravityCompat.START)
                // Waits for the drawer to start closing before the next screen opens.
                b.drawer.postDelayed({ onMenuPick(id) }, 180L)
            },
            { b.drawer.closeDrawer(GravityCompat.START) },
            {
                b.drawer.closeDrawer(GravityCompat.START)
                startActivity(Intent(this, ProfileActivity::class.java))
            },
        )
        renderDrawer()
        // Back closes an open drawer first; the callback is on only while the drawer is open.
        val closeMenu = object : OnBackPressedCallback(false) {
            override fun handleOnBackPressed() { b.drawer.closeDrawer(GravityCompat.START) }
        }
        onBackPressedDispatcher.addCallback(this, closeMenu)
        b.drawer.addDrawerListener(object : DrawerLayout.SimpleDrawerListener() {
            override fun onDrawerOpened(drawerView: View) { closeMenu.isEnabled = true }
            override fun onDrawerClosed(drawerView: View) { closeMenu.isEnabled = false }
        })

        if (savedInstanceState == null) {
            b.bottomNav.menu.findItem(R.id.nav_home)?.isChecked = true
            showHome()
        }
        handleOpenInv(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        handleOpenInv(intent)
    }

    /** Home की bell sheet से आया "open_inv" — एक बार चलाकर हटा दो। */
    private fun handleOpenInv(i: Intent?) {
        val key = i?.getStringExtra("open_inv") ?: return
        i.removeExtra("open_inv")
        b.container.post { openInv(key) }
    }

    private fun showHome() {
        if (supportFragmentManager.findFragmentById(R.id.container) is ShopHomeFragment) return
        supportFragmentManager.beginTransaction().replace(R.id.container, ShopHomeFragment()).commit()
    }

    /** Key → sub-screen. जिस key की स्क्रीन अभी नहीं है, उस पर "जल्द आ रहा है"। */
    fun openInv(key: String) {
        val i = when (key) {
            "online_orders" -> Intent(this, OnlineOrdersActivity::class.java)
            "card_orders" -> Intent(this, CardOrdersActivity::class.java)
            "stock" -> Intent(this, StockActivity::class.java)
            // Low/out lists include cards, as the home list does, so they open on the "all" tab.
            "stock_low" -> Intent(this, StockActivity::class.java).putExtra("tab", "all").putExtra("filter", "low")
            "stock_out" -> Intent(this, StockActivity::class.java).putExtra("tab", "all").putExtra("filter", "out")
            "stock_cards" -> Intent(this, StockActivity::class.java).putExtra("tab", "card")
            "sales_history" -> Intent(this, SalesHistoryActivity::class.java)
            "cust_payment" -> Intent(this, CustomerPaymentActivity::class.java)
            "cash_ledger" -> Intent(this, CashLedgerActivity::class.java)
            "cash_expense" -> Intent(this, CashLedgerActivity::class.java).putExtra("entry", "expense")
            else -> null
        }
        if (i != null) startActivity(i)
        else Toast.makeText(this, getString(R.string.shop_coming_soon), Toast.LENGTH_SHORT).show()
    }

    /** Pending गिनती: घंटी का badge (99+ तक) और drawer के dots। */
    fun setAlerts(c: ShopAlerts.Counts) {
        alerts = c
        b.txtBellBadge.text = if (c.total > 99) "99+" else "${c.total}"
        b.txtBellBadge.visibility = if (c.total > 0) View.VISIBLE else View.GONE
        if (::drawerUi.isInitialized) renderDrawer()
    }

    private fun showAlerts() {
        val s = alerts
        AlertSheet.show(this, "🔔 सूचनाएँ", listOf(
            AlertSheet.Row("🛒 नए ऑनलाइन ऑर्डर", s.online) { openInv("online_orders") },
            AlertSheet.Row("💌 कार्ड ऑर्डर (बाकी)", s.card) { openInv("card_orders") },
            AlertSheet.Row("⚠️ कम स्टॉक", s.low) { openInv("stock_low") },
        ))
    }

    private fun openDrawer() {
        renderDrawer()
        b.drawer.openDrawer(GravityCompat.START)
    }

    // ── Drawer: shop_drawer_menu के sd_* आइटम; होम, स्कैनर, लॉगआउट HomeDrawer के ऐप मेनू में हैं ──
    private fun renderDrawer() {
        fun c(id: Int, t: String, icon: Int, col: Long, dot: Boolean = false) =
            HomeDrawer.Item(id, t, icon, col.toInt(), true, dot)
        fun g(key: String, t: String, icon: Int, col: Long, items: List<HomeDrawer.Item>) =
            HomeDrawer.Group(key, t, icon, col.toInt(), items)

        val entries = listOf(
            g("sd_inv", "इन्वेंट्री · बिक्री", R.drawable.ic_shop, 0xFF0D9488, listOf(
                c(R.id.sd_inv_stock, "स्टॉक", R.drawable.ic_layers, 0xFF0D9488, alerts.low > 0),
                c(R.id.sd_inv_sales, "बिक्री इतिहास", R.drawable.ic_history, 0xFF2563EB),
                c(R.id.sd_inv_custpay, "ग्राहक पेमेंट", R.drawable.ic_rupee, 0xFF16A34A),
                c(R.id.sd_inv_cash, "Cash Ledger", R.drawable.ic_wallet, 0xFF15803D),
            )),
            g("sd_orders", "ऑर्डर", R.drawable.ic_order_status, 0xFF7C3AED, listOf(
                c(R.id.sd_inv_online, "ऑनलाइन ऑर्डर", R.drawable.ic_order_status, 0xFF7C3AED, alerts.online > 0),
                c(R.id.sd_inv_cardord, "कार्ड ऑर्डर", R.drawable.ic_wedding_card, 0xFFDB2777, alerts.card > 0),
            )),
            g("sd_more", "पार्टी · वारंटी · रिपोर्ट", R.drawable.ic_people, 0xFFB45309, listOf(
                c(R.id.sd_inv_parties, "सप्लायर / पार्टी", R.drawable.ic_people, 0xFFB45309),
                c(R.id.sd_inv_warranty, "वारंटी", R.drawable.ic_shield_check, 0xFFDC2626),
                c(R.id.sd_inv_reports, "रिपोर्ट", R.drawable.ic_reports, 0xFF7C3AED),
            )),
            g("sd_lic", "LIC", R.drawable.ic_person, 0xFF1D4ED8, listOf(
                c(R.id.sd_lic_dashboard, "LIC डैशबोर्ड", R.drawable.ic_reports, 0xFF1D4ED8),
                c(R.id.sd_lic_clients, "LIC ग्राहक", R.drawable.ic_people, 0xFF0F766E),
                c(R.id.sd_lic_policies, "LIC पॉलिसी", R.drawable.ic_note, 0xFF4F46E5),
            )),
        )
        val module = HomeDrawer.Module(R.id.sd_shop_home, getString(R.string.shop_header_title), R.drawable.ic_shop, entries)
        drawerUi.render(HomeNav.drawerState(this), module)
    }

    private fun onMenuPick(id: Int) {
        when (id) {
            R.id.sd_shop_home -> { b.bottomNav.menu.findItem(R.id.nav_home)?.isChecked = true; showHome() }
            R.id.sd_inv_stock -> openInv("stock")
            R.id.sd_inv_sales -> openInv("sales_history")
            R.id.sd_inv_custpay -> openInv("cust_payment")
            R.id.sd_inv_online -> openInv("online_orders")
            R.id.sd_inv_cardord -> openInv("card_orders")
            R.id.sd_inv_cash -> openInv("cash_ledger")
            R.id.sd_inv_parties -> openInv("parties")
            R.id.sd_inv_warranty -> openInv("warranty")
            R.id.sd_inv_reports -> openInv("reports")
            R.id.sd_lic_dashboard -> startActivity(Intent(this, LicDashboardActivity::class.java))
            R.id.sd_lic_clients -> startActivity(Intent(this, LicClientListActivity::class.java))
            R.id.sd_lic_policies -> startActivity(Intent(this, LicPolicyListActivity::class.java))
            // The app-menu rows (d_*: home, scanner, logout…) go through HomeNav.
            else -> HomeNav.go(this, id)
        }
    }
}
