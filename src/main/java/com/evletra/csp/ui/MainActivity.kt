/*
 * Hosts the CSP module's screens in one fragment container and keeps the header, bottom nav, side
 * drawer and floating action button in step with whichever screen is shown. Base tabs replace the
 * container after the back stack is emptied, while secondary screens are pushed onto the stack.
 * These are reached from the bottom nav, drawer rows, the bell and notification intents. A FAB
 * click goes first to the lock flag, then to an override action set by a screen, then to the
 * current fragment's FabHandler, and otherwise opens the cash denomination screen. Back presses
 * resolve in the order drawer, stack, home tab, finish. While resumed, the activity marks CspGate
 * visible and refreshes the bell count and drawer dots through Repository coroutines. Every view
 * method needs onCreate to have passed the login gate first.
 */
package com.evletra.csp.ui

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.evletra.csp.CspGate
import com.evletra.csp.PushToken
import com.evletra.csp.R
import com.evletra.csp.TokenStore
import com.evletra.csp.data.Repository
import com.evletra.csp.databinding.ActivityMainBinding
import com.evletra.csp.ui.common.applyBottomNavInsets
import com.evletra.csp.ui.common.forceLabelAlwaysBlue
import com.evletra.csp.ui.common.hideCenterLabel
import com.evletra.csp.ui.csp.BankFragment
import com.evletra.csp.ui.csp.CompanyListFragment
import com.evletra.csp.ui.csp.DiaryFragment
import com.evletra.csp.ui.csp.ExpenseFragment
import com.evletra.csp.ui.csp.HoldingFragment
import com.evletra.csp.ui.csp.IncomeFragment
import com.evletra.csp.ui.csp.MutualFragment
import com.evletra.csp.ui.csp.ReportsFragment
import com.evletra.csp.ui.csp.SubkoAccessActivity
import com.evletra.csp.ui.csp.TransferFragment
import com.evletra.csp.ui.customer.CustomerListFragment
import com.evletra.csp.ui.dashboard.DashboardFragment
import com.evletra.csp.ui.home.HomeDrawer
import com.evletra.csp.ui.home.HomeNav
import com.evletra.csp.ui.home.OrderStatusActivity
import com.evletra.csp.ui.notifications.NotificationsFragment
import com.evletra.csp.ui.party.PartyFragment
import com.evletra.csp.ui.pending.PendingListFragment
import com.evletra.csp.ui.tools.CashDenominationFragment
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class MainActivity : AppCompatActivity() {

    /**
     * Assigned only after the login gate passes in onCreate, so code that can run after an early
     * return checks isInitialized first.
     */
    private lateinit var viewBinding: ActivityMainBinding

    // ── Hamburger drawer: grouped nav + role-gated entries ──
    private lateinit var drawerUi: HomeDrawer
    /**
     * Flags passed to renderDrawer as row dots for the mutual and transfer entries; they stay
     * false until refreshDrawerBadges reports pending rows.
     */
    private var dotMutual = false
    private var dotTransfer = false

    /**
     * When non-null, this action takes precedence over the fragment's own FabHandler on FAB
     * clicks. setFabState sets it and resetFab clears it.
     */
    private var fabOverrideAction: (() -> Unit)? = null
    /**
     * While true, FAB clicks are ignored entirely, including any override action; resetFab sets it
     * back to false.
     */
    private var fabLocked = false

    /**
     * Registered as a field initializer because an activity result launcher must be registered
     * before the activity reaches the started state. Nothing is done with the answer, so a denial
     * changes no behaviour here.
     */
    private val notifPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { /* result ignored */ }

    private fun ensureNotificationPermission() {
        // POST_NOTIFICATIONS is a runtime permission only from API 33 (Tiramisu); on older
        // versions nothing is requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val granted = ContextCompat.checkSelfPermission(
                this, Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
            if (!granted) notifPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }

    /**
     * Enabled from the start and registered with this activity as lifecycle owner, so it handles
     * every back press and header back tap while the activity is alive.
     */
    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            when {
                viewBinding.drawer.isDrawerOpen(GravityCompat.START) ->
                    viewBinding.drawer.closeDrawer(GravityCompat.START)

                supportFragmentManager.backStackEntryCount > 0 -> {
                    // Clears any override or lock from the screen being popped; the
                    // resumed-fragment callback then restores the icon of the screen underneath.
                    resetFab()
                    supportFragmentManager.popBackStack()
                }

                // Changing the selection fires the item-selected listener, which calls showBase
                // with a fresh DashboardFragment.
                viewBinding.bottomNav.selectedItemId != R.id.nav_home ->
                    viewBinding.bottomNav.selectedItemId = R.id.nav_home

                // On the home tab with an empty stack and a closed drawer, the callback steps aside
                // for one press so the default handling finishes this activity.
                else -> {
                    isEnabled = false
                    onBackPressedDispatcher.onBackPressed()
                    // Re-enabled right away so the ordered back handling applies again to any
                    // later press.
                    isEnabled = true
                }
            }
        }
    }

    /**
     * Replaces whatever is in the container; with addToBackStack true, a back press pops back to
     * the previous fragment.
     */
    private fun show(f: Fragment, addToBackStack: Boolean) {
        // commit runs asynchronously, so the default FAB applied here still reflects the old
        // fragment. onFragmentResumed applies the new fragment's icon once it resumes, as long as
        // no override has been set by then.
        resetFab()
        val t = supportFragmentManager.beginTransaction().replace(R.id.container, f)
        if (addToBackStack) t.addToBackStack(null)
        t.commit()
    }

    // ── Secondary page → header pe title + subtitle + icon ──
    fun setPageHeader(title: String, subtitle: String? = null, @DrawableRes iconRes: Int? = null) {
        // Switches the header from brand mode to page mode. A null or blank subtitle hides the
        // subtitle row, and a null iconRes hides the icon box.
        viewBinding.headerBrand.visibility = View.GONE
        viewBinding.btnHeaderBack.visibility = View.VISIBLE
        viewBinding.headerPageBlock.visibility = View.VISIBLE
        viewBinding.txtHeaderPageTitle.text = title
        if (subtitle.isNullOrBlank()) {
            viewBinding.txtHeaderPageSubtitle.visibility = View.GONE
        } else {
            viewBinding.txtHeaderPageSubtitle.visibility = View.VISIBLE
            viewBinding.txtHeaderPageSubtitle.text = subtitle
        }
        if (iconRes != null) {
            viewBinding.imgHeaderPageIcon.setImageResource(iconRes)
            viewBinding.headerPageIconBox.visibility = View.VISIBLE
        } else {
            viewBinding.headerPageIconBox.visibility = View.GONE
        }
    }

    // ── Dashboard/home → saara page-block hide, original brand header wapas ──
    fun setDashboardHeader() {
        // Undoes setPageHeader; the old title and subtitle text remain in their views but are
        // hidden.
        viewBinding.headerBrand.visibility = View.VISIBLE
        viewBinding.btnHeaderBack.visibility = View.GONE
        viewBinding.headerPageBlock.visibility = View.GONE
        viewBinding.headerPageIconBox.visibility = View.GONE
    }

    // Tab/base screen → stack clear + reset
    private fun showBase(f: Fragment) {
        // Pops every entry including the bottom one, so a base tab always sits on an empty stack
        // and back goes straight to the home-tab check.
        supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        show(f, addToBackStack = false)
    }

    // Secondary (modules/menu) → stack
    fun openFragment(f: Fragment) {
        // Uncheck the current bottom-nav item while a secondary screen is open.
        viewBinding.bottomNav.menu.findItem(viewBinding.bottomNav.selectedItemId)?.isChecked = false
        // Pushed onto the stack, so a back press returns to the screen that opened it.
        show(f, addToBackStack = true)
    }

    /** Header back button (←) → same as a system back press. */
    fun goBack() {
        // Routed through the dispatcher so the header arrow follows the same drawer, stack, home
        // order as a system back press.
        onBackPressedDispatcher.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Login gate for the CSP module — stop here if it doesn't pass.
        if (!AfterLogin.guard(this, "csp")) return
        // Reached only when the guard passes; otherwise no binding exists and onResume returns
        // early.
        viewBinding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        // Taps on the header's user-name label open the shared Profile screen.
        viewBinding.txtHeaderName.setOnClickListener {
            startActivity(Intent(this, ProfileActivity::class.java))
        }

        applyBottomNavInsets(
            viewBinding.navBarCard,
            viewBinding.bottomNav,
            viewBinding.navCradle,
            viewBinding.fab,
            viewBinding.fabCaption,
        )

        // Turns off the Material selected-item indicator behind bottom nav icons.
        viewBinding.bottomNav.isItemActiveIndicatorEnabled = false

        // Back press / edge-swipe → screen-type back logic (drawer → stack → home)
        onBackPressedDispatcher.addCallback(this, backCallback)

        // Re-apply the Dashboard FAB after each back-stack change, deferred via
        // post{} so it runs against the newly-current fragment.
        supportFragmentManager.addOnBackStackChangedListener {
            // Posting waits until the pop has executed, so findFragmentById sees the fragment now
            // on top rather than the one being removed.
            viewBinding.container.post {
                (supportFragmentManager.findFragmentById(R.id.container) as? DashboardFragment)?.applyFab()
            }
        }

        viewBinding.txtHeaderGreet.text = "नमस्ते 👋"
        // A missing user name shows an empty label.
        viewBinding.txtHeaderName.text = TokenStore.userName ?: ""
        viewBinding.btnHeaderBack.setOnClickListener { goBack() }
        viewBinding.btnBellBox.setOnClickListener { openFragment(NotificationsFragment()) }

        // ── Bottom nav ──
        viewBinding.bottomNav.setOnItemSelectedListener { item ->
            val handled = when (item.itemId) {
                // Returning true marks the tapped item as selected; returning false leaves the
                // previous selection as it was.
                R.id.nav_home -> { showBase(DashboardFragment()); true }
                // openShop finishes this activity after starting the shop screen.
                R.id.nav_shop -> { openShop(); true }
                R.id.nav_reports -> { showBase(ReportsFragment()); true }
                // The menu item stays selected while the drawer opens or closes.
                R.id.nav_menu -> { toggleMenuDrawer(); true }

                // Center slot forwards to the FAB and never becomes selected.
                R.id.nav_center -> { viewBinding.fab.performClick(); false }
                else -> false
            }
            // Re-applied after every selection, before the result is returned to the bottom nav.
            viewBinding.bottomNav.forceLabelAlwaysBlue(R.id.nav_center)
            viewBinding.bottomNav.hideCenterLabel(R.id.nav_center)
            handled
        }

        // Re-tapping the already selected item.
        viewBinding.bottomNav.setOnItemReselectedListener { item ->
            when (item.itemId) {
                // Re-tapping menu toggles the drawer, and re-tapping home rebuilds the dashboard
                // with a cleared stack. Re-taps on the other items only re-hide the center label.
                R.id.nav_menu -> toggleMenuDrawer()
                R.id.nav_home -> showBase(DashboardFragment())
            }
            viewBinding.bottomNav.hideCenterLabel(R.id.nav_center)
        }

        // ── Hamburger drawer ──
        drawerUi = HomeDrawer(
            viewBinding.drawerPanel,
            { id ->
                viewBinding.drawer.closeDrawer(GravityCompat.START)
                // The pick runs 180 ms after the close starts, so navigation begins after the
                // drawer has begun to slide away.
                viewBinding.drawer.postDelayed({ onMenuPick(id) }, 180L)
            },
            { viewBinding.drawer.closeDrawer(GravityCompat.START) },
            {
                viewBinding.drawer.closeDrawer(GravityCompat.START)
                startActivity(Intent(this, ProfileActivity::class.java))
            },
        )
        // The first render shows no dots; refreshDrawerBadges fills them in from onResume.
        renderDrawer()

        viewBinding.fab.setOnClickListener {
            // The lock is checked first, so a locked FAB ignores both the override and the
            // fragment handler.
            if (fabLocked) return@setOnClickListener
            fabOverrideAction?.let {
                it.invoke()
                return@setOnClickListener
            }
            val cur = supportFragmentManager.findFragmentById(R.id.container)
            // A fragment that does not implement FabHandler gets the cash denomination screen
            // pushed onto the stack.
            if (cur is FabHandler) cur.onFabClick() else openFragment(CashDenominationFragment())
        }

        // Only on a fresh start; after recreation the FragmentManager restores the container
        // fragment on its own.
        if (savedInstanceState == null) {
            viewBinding.bottomNav.selectedItemId = R.id.nav_home
            showBase(DashboardFragment())
        }

        // Registered non-recursively, so only fragments of this manager count. Whenever the
        // container fragment resumes with no override, its default FAB icon and caption are
        // applied.
        supportFragmentManager.registerFragmentLifecycleCallbacks(
            object : FragmentManager.FragmentLifecycleCallbacks() {
                override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
                    if (f.id == R.id.container && fabOverrideAction == null) applyDefaultFab()
                }
            }, false
        )

        // The center label is hidden again whenever the drawer finishes opening or closing.
        viewBinding.drawer.addDrawerListener(object : DrawerLayout.SimpleDrawerListener() {
            override fun onDrawerOpened(drawerView: View) {
                viewBinding.bottomNav.hideCenterLabel(R.id.nav_center)
            }

            override fun onDrawerClosed(drawerView: View) {
                viewBinding.bottomNav.hideCenterLabel(R.id.nav_center)
            }
        })

        // Posted so the styling runs after the bottom nav has been laid out for the first time.
        viewBinding.bottomNav.post {
            viewBinding.bottomNav.forceLabelAlwaysBlue(R.id.nav_center)
            viewBinding.bottomNav.hideCenterLabel(R.id.nav_center)
        }

        // ── Notification tap → open the relevant screen ──
        handleNotificationIntent(intent)
        ensureNotificationPermission()
        // Set here as well as in onResume; onPause sets it back to false.
        CspGate.cspVisible = true

    }

    /** Notification tap → relevant screen. ref_type + type se decide hota hai. */
    private fun handleNotificationIntent(intent: Intent?) {
        // Acts only when the open_notifications extra is true; a null intent or a missing flag
        // returns without doing anything.
        if (intent == null || !intent.getBooleanExtra("open_notifications", false)) return
        val refType = intent.getStringExtra("notif_ref_type")
        val notifType = intent.getStringExtra("notif_type")
        // The extras are stripped from this intent object so that handling the same object again
        // opens nothing.
        intent.removeExtra("open_notifications")
        intent.removeExtra("notif_ref_type")
        intent.removeExtra("notif_type")
        // Deferred with post so it runs after the current callback returns; the chosen screen then
        // opens on top of the dashboard set up in onCreate.
        viewBinding.bottomNav.post {
            // For example, ref type "bank" pushes BankFragment, while an unknown ref type falls
            // back to the notifications list.
            if (!openFragmentForNotification(refType, notifType)) openFragment(NotificationsFragment())
        }
    }

    /** Opens the screen for a notification's ref type; false if none matches. */
    fun openFragmentForNotification(refType: String?, type: String?): Boolean {
        // Order notifications open the dedicated OrderStatusActivity.
        if (refType == "rp_order") {
            startActivity(Intent(this, OrderStatusActivity::class.java))
            return true
        }
        // SubKO access request (ko/admin roles) → open the approval screen,
        // or for a granted approval just land on the dashboard.
        if (refType == "subko_access") {
            // Only ko and admin roles open the approval screen; for any other role a request
            // returns false and the notifications list is shown.
            if (type == "subko_access_request" && TokenStore.role in setOf("ko", "admin")) {
                startActivity(Intent(this, SubkoAccessActivity::class.java))
                return true
            }
            if (type == "subko_access_granted") {
                showBase(DashboardFragment())
                return true
            }
            // Any other subko_access type is treated as unmatched.
            return false
        }
        // The else branch returns false from the whole function, so dest is always a real
        // fragment.
        val dest = when (refType) {
            "party_txn" -> PartyFragment()
            "co_txn" -> CompanyListFragment()
            "mutual" -> MutualFragment()
            "bank" -> BankFragment()
            "customer" -> CustomerListFragment()
            "transfer" -> TransferFragment()
            else -> return false
        }
        openFragment(dest)
        return true
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Stores the new intent so later getIntent calls return it rather than the launch intent.
        setIntent(intent)
        handleNotificationIntent(intent)
    }

    fun openMenu() {
        // Unlike toggleMenuDrawer, this only opens the drawer and never closes it.
        if (!viewBinding.drawer.isDrawerOpen(GravityCompat.START)) {
            viewBinding.drawer.openDrawer(GravityCompat.START)
            refreshDrawerBadges()
        }
    }

    private fun toggleMenuDrawer() {
        if (viewBinding.drawer.isDrawerOpen(GravityCompat.START)) {
            viewBinding.drawer.closeDrawer(GravityCompat.START)
        } else {
            viewBinding.drawer.openDrawer(GravityCompat.START)
            // Dots are re-fetched on every open, so the drawer reflects the current pending state.
            refreshDrawerBadges()
        }
    }

    // ── Drawer rows served by CSP's own screens ──
    private fun onDrawerItem(id: Int) {
        when (id) {
            // With CLEAR_TOP and SINGLE_TOP, an existing HomeActivity in the task is brought
            // forward with the activities above it cleared, and this activity then finishes.
            R.id.csp_d_dashboard -> {
                startActivity(
                    Intent(this, HomeActivity::class.java)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                )
                finish()
            }
            R.id.csp_d_pending -> openFragment(PendingListFragment())
            R.id.csp_d_parties -> openFragment(PartyFragment())
            R.id.csp_d_income -> openFragment(IncomeFragment())
            R.id.csp_d_bank -> openFragment(BankFragment())
            R.id.csp_d_holding -> openFragment(HoldingFragment())
            R.id.csp_d_cobank -> openFragment(CompanyListFragment())
            R.id.csp_d_transfer -> openFragment(TransferFragment())
            R.id.csp_d_cocoll -> openFragment(CompanyListFragment())
            R.id.csp_d_mutual -> openFragment(MutualFragment())
            R.id.csp_d_expense -> openFragment(ExpenseFragment())
            R.id.csp_d_reports -> openFragment(ReportsFragment())
            R.id.csp_d_logout -> logout()
            // Anything else → "coming soon" notice.
            else -> Toast.makeText(this, getString(R.string.coming_soon_toast), Toast.LENGTH_SHORT).show()
        }
    }

    // ── Shop tab → ShopActivity ──
    fun openShop() {
        // Records the module choice before handing off; finish removes this activity from the
        // task.
        TokenStore.lastModule = "shop"
        startActivity(Intent(this, ShopActivity::class.java))
        finish()
    }

    fun goHome() {
        // On the home tab, setting the same id would not re-run the selection listener, so the
        // dashboard is rebuilt directly; on other tabs, changing the selection triggers it.
        if (viewBinding.bottomNav.selectedItemId == R.id.nav_home)
            showBase(DashboardFragment())
        else viewBinding.bottomNav.selectedItemId = R.id.nav_home
    }

    // ── FAB override ──
    fun setFabState(iconRes: Int, onClick: () -> Unit) {
        viewBinding.fab.setImageResource(iconRes)
        // The caption is resolved through fabCaptionFor from the override icon.
        viewBinding.fabCaption.text = fabCaptionFor(iconRes)
        fabOverrideAction = onClick
        viewBinding.bottomNav.forceLabelAlwaysBlue(R.id.nav_center)
        viewBinding.bottomNav.hideCenterLabel(R.id.nav_center)
    }

    /** FAB override ka caption — known override icons ke liye fixed Hindi label;
     *  warna current fragment ka caption, ya resource title. */
    private fun fabCaptionFor(@DrawableRes iconRes: Int): String = when (iconRes) {
        // For example, ic_save gets its fixed label, while an unlisted icon over a fragment
        // without FabHandler falls back to R.string.nav_add.
        R.drawable.ic_calculator -> "कैलकुलेटर"
        R.drawable.ic_save -> "सेव करें"
        R.drawable.ic_refresh -> "सब साफ़ करें"
        else -> ((supportFragmentManager.findFragmentById(R.id.container) as? FabHandler)?.fabCaption)
            ?: getString(R.string.nav_add)
    }

    /**
     * Called by show and by the back callback before a pop, so an override set by one screen never
     * outlives it.
     */
    fun resetFab() {
        fabOverrideAction = null
        fabLocked = false
        applyDefaultFab()
    }

    /**
     * Shows the current container fragment's FabHandler icon and caption, or the calculator
     * default when the fragment is not a FabHandler or the container is empty.
     */
    private fun applyDefaultFab() {
        (supportFragmentManager.findFragmentById(R.id.container) as? FabHandler)?.let { h ->
            viewBinding.fab.setImageResource(h.fabIcon)
            viewBinding.fabCaption.text = h.fabCaption
        } ?: run {
            // Default FAB: calculator.
            viewBinding.fab.setImageResource(R.drawable.ic_calculator)
            viewBinding.fabCaption.text = "कैलकुलेटर"
        }
        viewBinding.bottomNav.forceLabelAlwaysBlue(R.id.nav_center)
        viewBinding.bottomNav.hideCenterLabel(R.id.nav_center)
    }

    fun resetFabFrom(owner: Fragment) {
        val cur = supportFragmentManager.findFragmentById(R.id.container)
        // Only the fragment now in the container, or an empty container, may reset; a stale
        // fragment cannot wipe an override set by the screen on top.
        if (cur == null || cur === owner) resetFab()
    }

    fun setFabLocked(locked: Boolean) {
        // Unlocking happens here or in resetFab, which runs on every show and back-stack pop.
        fabLocked = locked
    }

    /** Backend unread count badge on the bell. */
    private var bellJob: Job? = null

    fun refreshBellBadge() {
        // A newer count replaces one still on its way, so a late older reply can't show again.
        bellJob?.cancel()
        bellJob = lifecycleScope.launch {
            Repository.notificationsUnreadCount().onSuccess {
                // For example, a count of 150 shows "99+", and a count of 0 sets "0" but hides the
                // badge; a failed call leaves the badge as it was.
                viewBinding.txtBellBadge.text = if (it.unread_count > 99) "99+" else it.unread_count.toString()
                viewBinding.txtBellBadge.visibility = if (it.unread_count > 0) View.VISIBLE else View.GONE
            }
        }
    }

    /** "Something needs you" dots in the drawer — pending mutual entries and
     *  pending cash↔online transfers. A failed probe just leaves the dot hidden
     *  for that item. */
    fun refreshDrawerBadges() {
        lifecycleScope.launch {
            // A failed call or null rows counts as 0, so the dot stays hidden. The two probes run
            // independently and each re-renders when it finishes, in either order.
            dotMutual = (Repository.mutualPending().getOrNull()?.rows?.size ?: 0) > 0
            renderDrawer()
        }
        lifecycleScope.launch {
            dotTransfer = (Repository.transfersPending().getOrNull()?.rows?.size ?: 0) > 0
            renderDrawer()
        }
    }

    // ── Hamburger drawer model — groups plus top-level rows, role-gated. ──
    private fun renderDrawer() {
        // Returns early if drawerUi has not been assigned yet.
        val ui = if (::drawerUi.isInitialized) drawerUi else return
        val isKo = TokenStore.role in setOf("ko", "admin")
        // Colors are passed as Long because ARGB literals such as 0xFF0D9488 exceed Int.MAX_VALUE;
        // toInt keeps the same 32 bits as a negative Int color.
        fun c(id: Int, t: String, icon: Int, col: Long, dot: Boolean) =
            HomeDrawer.Item(id, t, icon, col.toInt(), true, dot)
        fun g(key: String, t: String, icon: Int, col: Long, items: List<HomeDrawer.Item>) =
            HomeDrawer.Group(key, t, icon, col.toInt(), items)

        // listOfNotNull drops the SubKO row for roles other than ko and admin. Groups and
        // top-level rows are mixed in one list in display order.
        val groups = listOfNotNull(
            g("csp_daily", "रोज़ की एंट्री", R.drawable.ic_note, 0xFF0D9488, listOf(
                c(R.id.csp_d_holding, "होल्डिंग एंट्री", R.drawable.ic_wallet, 0xFF0D9488, false),
                c(R.id.csp_d_bank, "बैंक निकासी", R.drawable.ic_bank, 0xFF2563EB, false),
                c(R.id.csp_d_income, "इनकम एंट्री", R.drawable.ic_rupee, 0xFF16A34A, false),
                c(R.id.csp_d_expense, "खर्च एंट्री", R.drawable.ic_note, 0xFFDC2626, false),
            )),
            g("csp_txn", "लेन-देन · ट्रांसफ़र", R.drawable.ic_swap, 0xFF7C3AED, listOf(
                c(R.id.csp_d_mutual, "आपसी लेन-देन", R.drawable.ic_swap, 0xFF7C3AED, dotMutual),
                c(R.id.csp_d_transfer, "Online ↔ Cash ट्रांसफ़र", R.drawable.ic_txn, 0xFF4F46E5, dotTransfer),
                c(R.id.csp_d_colist, "कंपनी कलेक्शन", R.drawable.ic_coins, 0xFFEA580C, false),
            )),
            g("csp_people", "ग्राहक · पार्टी", R.drawable.ic_people, 0xFF1D4ED8, listOf(
                c(R.id.csp_d_parties, "पार्टी", R.drawable.ic_people, 0xFF1D4ED8, false),
                c(R.id.csp_d_pending, "पेंडिंग ग्राहक", R.drawable.ic_hourglass, 0xFFB45309, false),
                c(R.id.csp_d_customer, "CSP ग्राहक", R.drawable.ic_person, 0xFF0F766E, false),
            )),
            c(R.id.csp_d_reports, "रिपोर्ट", R.drawable.ic_reports, 0xFF7C3AED, false),
            c(R.id.csp_d_diary, "नोट्स · डायरी", R.drawable.ic_note, 0xFF0D9488, false),
            if (isKo) c(R.id.csp_d_subko, "SubKO परमिशन", R.drawable.ic_shield_check, 0xFFDC2626, false) else null,
        )
        val module = HomeDrawer.Module(R.id.csp_d_dashboard, "SBI CSP डैशबोर्ड", R.drawable.ic_bank, groups)
        ui.render(HomeNav.drawerState(this), module)
    }

    /** Tap on a drawer row → either this app's own screens (CSP-owned
     *  destinations) or a hand-off via HomeNav. */
    private fun onMenuPick(id: Int) {
        // CSP-owned ids are resolved here or handed to onDrawerItem, and every other id is passed
        // on to HomeNav.go.
        when (id) {
            R.id.csp_d_dashboard, R.id.d_sbicsp -> goHome()
            R.id.csp_d_customer -> openFragment(CustomerListFragment())
            R.id.csp_d_colist -> openFragment(CompanyListFragment())
            R.id.csp_d_diary -> openFragment(DiaryFragment())
            R.id.csp_d_subko -> startActivity(Intent(this, SubkoAccessActivity::class.java))
            R.id.csp_d_holding, R.id.csp_d_bank, R.id.csp_d_mutual, R.id.csp_d_income,
            R.id.csp_d_expense, R.id.csp_d_cocoll, R.id.csp_d_cobank, R.id.csp_d_transfer,
            R.id.csp_d_parties, R.id.csp_d_pending, R.id.csp_d_reports -> onDrawerItem(id)
            else -> HomeNav.go(this, id) // all other destinations go through HomeNav
        }
    }

    override fun onResume() {
        super.onResume()
        // Skips refreshes when the activity is already finishing, for example after a login gate
        // failure or a hand-off.
        if (isFinishing) return
        // onCreate may have returned before inflating the binding (login gate).
        if (!::viewBinding.isInitialized) return
        CspGate.cspVisible = true
        refreshBellBadge()
        refreshDrawerBadges()
    }

    override fun onPause() {
        // Cleared before super, so CspGate reads false as soon as the activity begins pausing.
        CspGate.cspVisible = false
        super.onPause()
    }

    fun logout() {
        // Unregister the push token first, then clear the session and go home.
        PushToken.unregisterBeforeLogout {
            TokenStore.clear()
            startActivity(Intent(this, HomeActivity::class.java))
            finish()
        }
    }
}
