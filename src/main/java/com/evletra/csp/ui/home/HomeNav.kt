package com.evletra.csp.ui.home

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.evletra.csp.AppAccess
import com.evletra.csp.Net
import com.evletra.csp.R
import com.evletra.csp.TokenStore
import com.evletra.csp.ui.HomeActivity
import com.evletra.csp.ui.LoginActivity
import com.evletra.csp.ui.ProfileActivity
import com.evletra.csp.ui.tools.ToolActivity

/**
 * Navigation targets. Every drawer tap opens its own screen as a full page
 * with no transition animation.
 */
object HomeNav {

    /**
     * The one place the drawer's visibility rules live. The CSP and shop
     * items are shown while logged out or when the matching access flag is set.
     */
    fun drawerState(c: Context): HomeDrawer.State {
        val logged = TokenStore.isLoggedIn()
        val party = RailParty.cached(c) == true
        return HomeDrawer.State(
            logged,
            TokenStore.userName.orEmpty(),
            !logged || AppAccess.csp,
            !logged || AppAccess.shop,
            // Shown while logged out, or when the cached party flag is set.
            !logged || party,
            // Only for logged-in users with the party flag set.
            logged && party
        )
    }


    /** Open an activity, suppress the transition animation (clean swap). */
    fun open(a: Activity, i: Intent) {
        a.startActivity(i)
        a.overridePendingTransition(0, 0)
    }

    /** Bring Home to the top, optionally adding extras to the intent first. */
    fun home(a: Activity, extra: ((Intent) -> Unit)? = null) {
        val i = Intent(a, HomeActivity::class.java).addFlags(
            Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        extra?.invoke(i)
        open(a, i)
    }

    fun shop(a: Activity, tab: String) {
        // Browsing the shop needs the internet; offline users get a prompt instead.
        if (!Net.isOnline(a)) {
            Net.needInternet(a, "📴 इंटरनेट चाहिए — दुकान देखने के लिए इंटरनेट चालू करें")
            return
        }
        val i = Intent(a, CatalogActivity::class.java)
            .putExtra("tab", tab)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        open(a, i)
    }

    /** Route from a switcher navId to the proper destination. */
    fun go(a: Activity, navId: Int) {
        when (navId) {
            R.id.d_dashboard -> home(a)              // Dashboard == its own Home
            R.id.d_scanner   -> ScannerLauncher.open(a)
            R.id.d_ticket    -> open(a, Intent(a, TicketOrderActivity::class.java))
            R.id.d_status    -> open(a, Intent(a, OrderStatusActivity::class.java))
            R.id.d_order     -> open(a, Intent(a, TicketOrderActivity::class.java)) // बुक alias
            // Logged-out users are sent to login instead of the passbook.
            R.id.d_passbook  -> open(a, Intent(a,
                if (TokenStore.isLoggedIn()) PassbookActivity::class.java else LoginActivity::class.java))
            R.id.d_profile   -> open(a, Intent(a, ProfileActivity::class.java))
            R.id.d_calc      -> ToolActivity.open(a, "calc")
            R.id.d_holiday   -> ToolActivity.open(a, "holiday")
            R.id.d_cards     -> shop(a, "cards")     // इंटरनल कार्ड दुकान
            R.id.d_elec      -> shop(a, "elec")      // इलेक्ट्रॉनिक्स मॉल
            R.id.d_cart      -> open(a, Intent(a, CartActivity::class.java))
            // अपनी शॉप का ऑर्डर-ट्रैकिंग
            R.id.d_shop_orders -> open(a, Intent(a, ShopOrdersActivity::class.java))
            // Any other destination lives on Home: handle it in place when already
            // there, else open Home with the nav id as an extra.
            else -> if (a is HomeActivity) a.homeOnly(navId) else home(a) { it.putExtra("nav_id", navId) }
        }
    }

    /**
     * A link/banner/rail target:
     *   1. shop cards/products page   → the in-app catalog;
     *   2. other http(s) web page     → the in-app web view;
     *   3. anything else, or a URL matching the outside list → ACTION_VIEW.
     */
    fun openUrl(c: Context, url: String) {
        val u = url.trim()
        if (u.isBlank()) return
        val low = u.lowercase()

        // The host Activity, when there is one.
        val a = c as? Activity
        val shop = Catalog.cachedShop()

        if (a != null && shop != null && pageMatches(u, shop.cardsUrl)) { shop(a, "cards"); return }
        if (a != null && shop != null && pageMatches(u, shop.productsUrl)) { shop(a, "elec"); return }

        val web = low.startsWith("http://") || low.startsWith("https://")
        val outside = listOf("api.whatsapp.com",
            "whatsapp.com/send", "play.google.com", "youtube.com",
            "google.com/maps", "maps.google.").any { low.contains(it) }

        if (web && !outside) {
            val i = Intent(c, WebPageActivity::class.java).putExtra("url", u)
            if (a != null) open(a, i) else c.startActivity(i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            return
        }
        // Hand the URI to whatever app handles it.
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(u))
            if (c !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            c.startActivity(intent)
        } catch (t: Throwable) { /* no handler — a dead tap beats a crash */ }
    }

    /** Same page, any parameters. `page.php` and `page.php?tab=x` both match. */
    private fun pageMatches(u: String, page: String): Boolean =
        page.isNotBlank() && u.startsWith(page)
}
