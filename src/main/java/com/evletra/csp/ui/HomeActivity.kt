/*
 * Runs the home screen: a bottom nav bar, a side drawer, a header that shows either a login button
 * or a greeting, an alert bell, and the board fragment in the container. Taps from the nav bar and
 * the drawer, and nav_id extras on incoming intents, all go through onDrawerItem and homeOnly.
 * Those gate each module on TokenStore login state and AppAccess flags before starting another
 * activity. onResume re-reads login state, refreshes the bell and redraws the drawer and board,
 * then redraws again once the AppAccess and RailParty refreshes finish in coroutines. refreshBell
 * fills cspUnread and ShopAlerts.last, which showAlerts later lists without fetching.
 */
package com.evletra.csp.ui

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.evletra.csp.AppAccess
import com.evletra.csp.CspGate
import com.evletra.csp.Net
import com.evletra.csp.PushToken
import com.evletra.csp.R
import com.evletra.csp.TokenStore
import com.evletra.csp.data.Repository
import com.evletra.csp.databinding.ActivityHomeBinding
import com.evletra.csp.ui.common.AlertSheet
import com.evletra.csp.ui.common.applyBottomNavInsets
import com.evletra.csp.ui.common.hideCenterLabel
import com.evletra.csp.ui.home.HomeDrawer
import com.evletra.csp.ui.home.HomeNav
import com.evletra.csp.ui.home.HomeRepo
import com.evletra.csp.ui.home.IndexBoardFragment
import com.evletra.csp.ui.home.RailParty
import com.evletra.csp.ui.home.ScannerLauncher
import com.evletra.csp.ui.shop.ShopAlerts
import com.evletra.csp.update.AppUpdateManager
import kotlinx.coroutines.launch

class HomeActivity : AppCompatActivity() {

    /**
     * Set first thing in onCreate, before any listener that reads it is attached.
     */
    private lateinit var binding: ActivityHomeBinding
    /**
     * Created in onCreate; until then updateAuthMenuItem does nothing.
     */
    private var drawerUi: HomeDrawer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHomeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        applyBottomNavInsets(binding.navBarCard, binding.bottomNav, binding.navCradle,
            binding.fabTickets, binding.fabCaption)
        binding.bottomNav.isItemActiveIndicatorEnabled = false

        binding.btnBellBox.setOnClickListener { showAlerts() }
        binding.headerGreetBox.setOnClickListener {
            startActivity(Intent(this, ProfileActivity::class.java))
        }
        // Initial state only; onResume sets this again together with the greeting box.
        binding.btnHeaderLogin.visibility = if (TokenStore.isLoggedIn()) View.GONE else View.VISIBLE
        binding.btnHeaderLogin.setOnClickListener { startActivity(Intent(this, LoginActivity::class.java)) }
        updateAuthMenuItem()

        // Drawer item: पहले drawer बंद, फिर थोड़ी देर बाद item चलाओ
        val panel = binding.drawerPanel
        // The 180 ms delay lets the drawer start closing before the item's action, which may start
        // another activity, runs; onClose only closes.
        drawerUi = HomeDrawer(
            panel,
            onItem = { id ->
                binding.drawer.closeDrawer(Gravity.START)
                binding.drawer.postDelayed({ onDrawerItem(id) }, 180)
            },
            onClose = { binding.drawer.closeDrawer(Gravity.START) },
            onProfile = {
                binding.drawer.closeDrawer(Gravity.START)
                startActivity(Intent(this, ProfileActivity::class.java))
            },
        )
        updateAuthMenuItem()

        // Only the home item returns true, so only it becomes the highlighted item. The others
        // open a tab, the scanner or the drawer and leave the highlight where it was. The tickets
        // label is hidden again after every tap.
        binding.bottomNav.setOnItemSelectedListener {
            when (it.itemId) {
                R.id.hb_home    -> { show(IndexBoardFragment()); true }
                R.id.hb_wedding -> { openShopTab("cards"); false }
                R.id.hb_electronic -> { openShopTab("elec"); false }  // इलेक्ट्रॉनिक बटन → Shop इलेक्ट्रॉनिक टैब
                R.id.hb_tickets -> { ScannerLauncher.open(this); false }
                R.id.hb_menu    -> {
                    // The drawer contents are rebuilt from the current login state each time it
                    // opens.
                    updateAuthMenuItem()
                    binding.drawer.openDrawer(Gravity.START); false
                }
                else -> false
            }.also { binding.bottomNav.hideCenterLabel(R.id.hb_tickets) }
        }
        binding.fabTickets.setOnClickListener { ScannerLauncher.open(this) }
        // Only on a fresh start, since after recreation the fragment manager restores the
        // container's fragment. Setting the id runs the listener above, which shows
        // IndexBoardFragment.
        if (savedInstanceState == null) binding.bottomNav.selectedItemId = R.id.hb_home
        // Posted so it runs after the nav view has laid out its items.
        binding.bottomNav.post { binding.bottomNav.hideCenterLabel(R.id.hb_tickets) }

        handleNavExtras(intent)
    }

    /**
     * Dashboard goes through the nav bar so the highlight follows. Four ids are handled in this
     * activity and every other id goes to HomeNav.go.
     */
    private fun onDrawerItem(id: Int) {
        when (id) {
            R.id.d_dashboard -> binding.bottomNav.selectedItemId = R.id.hb_home
            R.id.d_candle, R.id.d_sbicsp, R.id.d_shop, R.id.d_logout -> homeOnly(id)
            else -> HomeNav.go(this, id)
        }
    }

    /**
     * For a guest, the logout item opens Login instead.
     */
    fun homeOnly(id: Int) = when (id) {
        R.id.d_candle -> openCandle()
        R.id.d_sbicsp -> openSbiCsp()
        R.id.d_shop   -> openShop()
        R.id.d_logout -> if (TokenStore.isLoggedIn()) logout()
                         else startActivity(Intent(this, LoginActivity::class.java))  // guest → Login
        else          -> toast(getString(R.string.coming_soon_toast))
    }


    // Intent extras (nav_id / open_alerts) एक बार चलाकर हटा दो
    private fun handleNavExtras(i: Intent?) {
        i ?: return
        // A value of 0 means no nav_id was sent.
        val navId = i.getIntExtra("nav_id", 0)
        val openA = i.getBooleanExtra("open_alerts", false)
        i.removeExtra("nav_id"); i.removeExtra("open_alerts")
        // Posting defers the action until after onCreate or onNewIntent returns.
        if (navId != 0) binding.bottomNav.post { onDrawerItem(navId) }
        if (openA) binding.bottomNav.post { showAlerts() }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Makes getIntent return this newer intent instead of the one that first started the
        // activity.
        setIntent(intent)
        // Goes back to the home tab before acting on the extras. The check skips re-selecting,
        // which would replace the board fragment.
        if (binding.bottomNav.selectedItemId != R.id.hb_home) binding.bottomNav.selectedItemId = R.id.hb_home
        handleNavExtras(intent)
    }

    private fun updateAuthMenuItem() {
        drawerUi?.render(HomeNav.drawerState(this))
    }

    fun openSbiCsp() {
        // Recorded before the login check, so it is set even when the user is sent to Login.
        TokenStore.lastModule = "csp"
        if (!TokenStore.isLoggedIn()) startActivity(Intent(this, LoginActivity::class.java))
        else if (!AppAccess.csp) noAccess("CSP")
        else if (TokenStore.role == "subko") {
            // उप-को: पहले CspGate चेक — बंद हो तो ओपन-फ़्लो
            lifecycleScope.launch {
                // A null result falls through to MainActivity, the same as an open state.
                val st = CspGate.check()
                if (st != null && !st.open) CspGate.open(this@HomeActivity, st)
                else startActivity(Intent(this@HomeActivity, MainActivity::class.java))
            }
        } else startActivity(Intent(this, MainActivity::class.java))
    }
    private fun noAccess(what: String) =
        toast("आपकी ID को $what डैशबोर्ड की अनुमति नहीं है")
    // Shop: Guest→login, !grant→no-access, grant→ShopActivity
    fun openShop() {
        TokenStore.lastModule = "shop"
        if (!TokenStore.isLoggedIn()) startActivity(Intent(this, LoginActivity::class.java))
        else if (!AppAccess.shop) noAccess("शॉप")
        else startActivity(Intent(this, ShopActivity::class.java))
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from another screen checks again.
        AppUpdateManager.checkForUpdate(this)
        AppUpdateManager.retryPendingInstall(this)
        val logged = TokenStore.isLoggedIn()
        binding.btnHeaderLogin.visibility = if (logged) View.GONE else View.VISIBLE
        binding.headerGreetBox.visibility = if (logged) View.VISIBLE else View.GONE
        binding.txtHeaderName.text = TokenStore.userName ?: ""
        refreshBell()
        updateAuthMenuItem()
        // Draws with the AppAccess values already held, so the board shows at once before the
        // refresh below finishes.
        redrawBoard()
        // AppAccess refresh → फिर बोर्ड दोबारा बनाओ
        if (TokenStore.isLoggedIn()) lifecycleScope.launch { AppAccess.refresh(); redrawBoard() }
        // रेल पार्टी मिली तो drawer और बोर्ड फिर से बनाओ
        if (TokenStore.isLoggedIn()) lifecycleScope.launch { if (RailParty.refresh(this@HomeActivity) != null) { updateAuthMenuItem(); redrawBoard() } }
    }

    private fun redrawBoard() {
        (supportFragmentManager.findFragmentById(R.id.container) as? IndexBoardFragment)?.draw()
    }

    fun openCandle() {
        if (!Net.isOnline(this)) { Net.needInternet(this); return }   // पहला काम नेट चेक
        lifecycleScope.launch {
            val home = HomeRepo.load()
            // Takes the first quick link whose label contains either text; the Latin check is
            // case-insensitive, so "Candle Class" matches.
            val candle = home?.quick?.firstOrNull {
                it.label.contains("कैंडल") || it.label.lowercase().contains("candle")
            }
            if (candle != null && candle.url.isNotBlank()) HomeNav.openUrl(this@HomeActivity, candle.url)
            else toast("कैंडल पाठशाला का link अभी नहीं मिला — इंटरनेट जाँचें")
        }
    }

    /**
     * Last CSP unread count, written by refreshBell and shown by showAlerts; it stays 0 until the
     * first fetch.
     */
    private var cspUnread = 0
    private fun refreshBell() {
        if (!TokenStore.isLoggedIn()) { setBell(0); return }
        // CSP + shop दोनों के काउंट जोड़कर badge
        lifecycleScope.launch {
            // A failed request (getOrNull gives null) counts as 0.
            cspUnread = if (AppAccess.csp)
                (Repository.notificationsUnreadCount().getOrNull()?.unread_count ?: 0) else 0
            val s = if (AppAccess.shop) ShopAlerts.load() else null
            setBell(cspUnread + (s?.total ?: 0))
        }
    }
    /**
     * For example, 3 CSP plus 5 shop alerts shows "8", 120 shows "99+" and 0 hides the badge.
     */
    private fun setBell(n: Int) { binding.txtBellBadge.text = if (n > 99) "99+" else "$n"; binding.txtBellBadge.visibility = if (n > 0) View.VISIBLE else View.GONE }

    /**
     * Fetches nothing: it uses cspUnread and ShopAlerts.last as last loaded, and adds rows even
     * when a count is 0.
     */
    private fun showAlerts() {
        val rows = ArrayList<AlertSheet.Row>()
        if (TokenStore.isLoggedIn() && AppAccess.csp)
            rows.add(AlertSheet.Row("🏦 SBI CSP की सूचनाएँ", cspUnread) {
                startActivity(Intent(this, MainActivity::class.java).putExtra("open_notifications", true))   // सीधे सूचना सूची खुले
            })
        // Shop — हर pending कतार = अपनी row (stock कमी → इन्वेंट्री "कम स्टॉक" फिल्टर)
        if (TokenStore.isLoggedIn() && AppAccess.shop) {
            // All three counts are 0 when shop alerts have not loaded yet.
            val s = ShopAlerts.last ?: ShopAlerts.Counts(0, 0, 0)
            rows.add(AlertSheet.Row("🛒 नए ऑनलाइन ऑर्डर", s.online) { startActivity(Intent(this, ShopActivity::class.java).putExtra("open_inv", "online_orders")) })
            rows.add(AlertSheet.Row("💌 कार्ड ऑर्डर (बाकी)", s.card) { startActivity(Intent(this, ShopActivity::class.java).putExtra("open_inv", "card_orders")) })
            rows.add(AlertSheet.Row("⚠️ कम स्टॉक", s.low) { startActivity(Intent(this, ShopActivity::class.java).putExtra("open_inv", "stock_low")) })
        }
        AlertSheet.show(this, "🔔 सूचनाएँ", rows)
    }

    fun openShopTab(tab: String) { HomeNav.shop(this, tab) }

    private fun show(f: Fragment) {
        // Replace drops the previous fragment; without addToBackStack, Back does not return to it.
        supportFragmentManager.beginTransaction().replace(R.id.container, f).commit()
    }

    fun logout() {
        // The token is cleared only inside the callback, so the unregister step runs while the
        // user is still logged in, and the UI resets only once that step calls back.
        PushToken.unregisterBeforeLogout {
            TokenStore.clear()   // फिर टोकन मिटाओ
            binding.btnHeaderLogin.visibility = View.VISIBLE
            binding.headerGreetBox.visibility = View.GONE
            setBell(0)                          // लॉगआउट में stale बुलबुला मत रुके
            updateAuthMenuItem()
            redrawBoard()
            toast("लॉगआउट हो गया")
        }
    }

    override fun onBackPressed() {
        // Back closes an open drawer first, and only leaves the screen when the drawer is closed.
        if (binding.drawer.isDrawerOpen(Gravity.START)) binding.drawer.closeDrawer(Gravity.START) else super.onBackPressed()
    }
    private fun toast(m: String) = Toast.makeText(this, m, Toast.LENGTH_SHORT).show()
}
