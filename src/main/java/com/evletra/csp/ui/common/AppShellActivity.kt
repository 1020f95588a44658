package com.evletra.csp.ui.common

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.evletra.csp.R
import com.evletra.csp.TokenStore
import com.evletra.csp.databinding.AppShellBinding
import com.evletra.csp.ui.LoginActivity
import com.evletra.csp.ui.ProfileActivity
import com.evletra.csp.ui.home.HomeDrawer
import com.evletra.csp.ui.home.HomeNav
import com.evletra.csp.ui.home.ScannerLauncher

/**
 * Drawer + bottom-bar shell that a CSP screen can inherit.
 *
 * An inheriting Activity simply does:
 *     class SomeActivity : AppShellActivity() {
 *         override fun onCreate(b: Bundle?) {
 *             super.onCreate(b)
 *             setContentView(R.layout.activity_some)      // its own content
 *             setShellTab(R.id.hb_tickets)                // mark current tab (optional)
 *         }
 *     }
 *
 * The shell provides the drawer + bottom bar (+ scanner FAB) + header, and
 * hosts the screen's own layout inside a content slot. {@code finish()}
 * returns to the previous screen with no exit animation.
 */
abstract class AppShellActivity : AppCompatActivity() {

    /** Opt-out for screens that must keep their own bare Activity (no shell). */
    protected open val useShell: Boolean get() = true

    /**
     * Stays null until the first setContentView builds the shell, and always null when useShell is
     * false, so every shell step below checks it first.
     */
    private var shellB: AppShellBinding? = null
    private var tabId: Int = 0
    private var drawerUi: HomeDrawer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (useShell) overridePendingTransition(0, 0)   // no enter animation
    }

    /** The screen hands us ITS layout; we render it inside the shell. */
    override fun setContentView(layoutResID: Int) {
        if (!useShell) { super.setContentView(layoutResID); return }
        // Inflated against shellContent without attaching, so the layout's root params resolve as
        // FrameLayout params. put() then adds it with MATCH_PARENT.
        val content = layoutInflater.inflate(layoutResID, ensureShell().shellContent, false)
        put(content)
    }

    override fun setContentView(view: View?) {
        // A null view, like a bare screen, goes to the plain Activity root.
        if (!useShell || view == null) { super.setContentView(view); return }
        put(view)
    }

    override fun setContentView(view: View?, params: ViewGroup.LayoutParams?) {
        if (!useShell || view == null) { super.setContentView(view, params); return }
        // The caller's params are dropped; the screen always fills the content slot.
        put(view)
    }

    private fun put(v: View) {
        val s = ensureShell()
        // The slot holds one screen layout, so a later setContentView replaces the earlier one.
        s.shellContent.removeAllViews()
        (v.parent as? ViewGroup)?.removeView(v)
        // the shell handles the system-bar insets, so the screen's own layout
        // must not also fit system windows.
        v.setFitsSystemWindows(false)
        s.shellContent.addView(v, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                                                           FrameLayout.LayoutParams.MATCH_PARENT))
    }

    /** Build the shell exactly once, around whatever content is next. */
    private fun ensureShell(): AppShellBinding {
        // Idempotent: the shell is inflated and wired only on the first call.
        shellB?.let { return it }
        val s = AppShellBinding.inflate(layoutInflater)
        // This must be super's setContentView, because this class's override would send the shell
        // root back into put().
        super.setContentView(s.root)               // shell becomes the activity root
        shellB = s
        setupShell(s)
        return s
    }

    private fun setupShell(s: AppShellBinding) {
        // pad the bar and its FAB for the system navigation insets
        applyBottomNavInsets(s.navBarCard, s.bottomNav, s.navCradle, s.fabTickets, s.fabCaption)
        // no item pill — the active tab is colour-only
        s.bottomNav.isItemActiveIndicatorEnabled = false

        s.btnHeaderLogin.setOnClickListener {
            HomeNav.open(this, Intent(this, LoginActivity::class.java))
        }
        s.headerGreetBox.setOnClickListener {
            HomeNav.open(this, Intent(this, ProfileActivity::class.java))
        }
        // bell goes home and asks it to open the alerts
        s.btnBellBox.setOnClickListener { HomeNav.home(this) { it.putExtra("open_alerts", true) } }
        s.txtBellBadge.visibility = View.GONE

        // Navigation waits 180 ms so the drawer can finish closing before the next screen starts.
        drawerUi = HomeDrawer(s.drawerPanel,
            { id -> s.drawer.closeDrawer(GravityCompat.START); s.drawer.postDelayed({ HomeNav.go(this, id) }, 180) },
            { s.drawer.closeDrawer(GravityCompat.START) },
            { s.drawer.closeDrawer(GravityCompat.START); HomeNav.open(this, Intent(this, ProfileActivity::class.java)) })

        paintTab(s)
        // Returning false stops the bar from checking the tapped item, so the highlight stays on
        // tabId as set by paintTab.
        s.bottomNav.setOnItemSelectedListener { onNav(s, it.itemId); false }
        // The reselect listener goes through onNav too, so tapping an already-selected item still
        // runs its action.
        s.bottomNav.setOnItemReselectedListener { onNav(s, it.itemId) }
        s.fabTickets.setOnClickListener { ScannerLauncher.open(this) }

        // keep Tickets' label hidden (icon-only); done after the menu binds (post)
        // and again on every tab tap (onNav).
        s.bottomNav.post { s.bottomNav.hideCenterLabel(R.id.hb_tickets) }

        refreshShellHeader()
    }

    private fun onNav(s: AppShellBinding, id: Int) {
        when (id) {
            R.id.hb_home -> HomeNav.home(this)
            // Tapping the shop tab you are already on does nothing instead of reopening it.
            R.id.hb_wedding -> { if (tabId != R.id.hb_wedding) HomeNav.shop(this, "cards") }
            R.id.hb_electronic -> { if (tabId != R.id.hb_electronic) HomeNav.shop(this, "elec") }
            R.id.hb_tickets -> ScannerLauncher.open(this)
            R.id.hb_menu -> { drawerUi?.render(HomeNav.drawerState(this)); s.drawer.openDrawer(GravityCompat.START) }
        }
        // re-hide the centre label after every tab tap
        s.bottomNav.hideCenterLabel(R.id.hb_tickets)
    }

    /** Subclass calls this in onCreate to light the current tab (0 = none). */
    protected fun setShellTab(id: Int) { tabId = id; shellB?.let { paintTab(it) } }

    private fun paintTab(s: AppShellBinding) {
        val menu = s.bottomNav.menu
        // make the group non-exclusive so every item can be unchecked, then
        // check only the current tab and restore exclusive checking.
        menu.setGroupCheckable(0, true, false)
        // This runs while the group is non-exclusive. With exclusive checking, the bar could not
        // be left with no item checked, which tabId 0 needs.
        for (i in 0 until menu.size()) menu.getItem(i).isChecked = false
        if (tabId != 0) menu.findItem(tabId)?.isChecked = true
        menu.setGroupCheckable(0, true, true)
    }

    private fun refreshShellHeader() {
        val s = shellB ?: return
        val logged = TokenStore.isLoggedIn()
        s.btnHeaderLogin.visibility = if (logged) View.GONE else View.VISIBLE
        s.headerGreetBox.visibility = if (logged) View.VISIBLE else View.GONE
        s.txtHeaderName.text = TokenStore.userName ?: ""
        drawerUi?.render(HomeNav.drawerState(this))
    }

    // back closes the drawer first while it's open, then normal back
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // A screen without the shell never gets the drawer back handling.
        val s = shellB ?: return
        // Created disabled so back behaves normally; the drawer listener enables it only while the
        // drawer is open.
        val closeMenu = object : OnBackPressedCallback(false) {
            override fun handleOnBackPressed() { s.drawer.closeDrawer(GravityCompat.START) }
        }
        onBackPressedDispatcher.addCallback(this, closeMenu)
        s.drawer.addDrawerListener(object : DrawerLayout.SimpleDrawerListener() {
            override fun onDrawerOpened(drawerView: View) { closeMenu.isEnabled = true }
            override fun onDrawerClosed(drawerView: View) { closeMenu.isEnabled = false }
        })
    }

    /**
     * The login state and tab can change while another screen is in front, so the header and tab
     * highlight are redrawn on every resume.
     */
    override fun onResume() { super.onResume(); refreshShellHeader(); shellB?.let { paintTab(it) } }

    override fun finish() {
        super.finish()
        // Called after super.finish() so the close animation is replaced with none.
        if (useShell) overridePendingTransition(0, 0)   // no exit animation
    }
}
