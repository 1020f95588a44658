/*
 * Checks the rules the app's process-wide core objects keep, with each test driving the real
 * singletons against the shared server from Kit. Every test starts from reset server data, an
 * empty TokenStore and both CspGate flags cleared, because one test's login or showing flag would
 * otherwise carry into the next. Screen starts are read from the application shadow's queue of
 * started intents. CoreUi.opened and started() both drain that queue, so a later check that
 * nothing started only sees what was asked for after the last drain.
 */
package com.evletra.csp

import android.app.Activity
import com.evletra.csp.data.ApiException
import com.evletra.csp.data.InvRepo
import com.evletra.csp.data.Repository
import com.evletra.csp.ui.BiometricLockActivity
import com.evletra.csp.ui.HomeActivity
import com.evletra.csp.ui.LicDashboardActivity
import com.evletra.csp.ui.LoginActivity
import com.evletra.csp.ui.MainActivity
import com.evletra.csp.ui.ShopActivity
import com.evletra.csp.ui.csp.TimeOutActivity
import com.evletra.csp.ui.home.CatalogActivity
import com.evletra.csp.ui.tools.ToolActivity
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The rules the core jobs rest on: the CSP gate, the HTTP interceptors, the PIN, the module
 *  grants, the error mapping of Repository and InvRepo, and which screens the lock guards. */
@RunWith(RobolectricTestRunner::class)
class CoreRulesTest {
    /**
     * All four resets are needed: CspGate.showing left true by an earlier time-out screen could
     * keep gateParseAndTimeOut's first time-out screen from opening at all.
     */
    @Before fun fresh() { Kit.reset(); TokenStore.clear(); CspGate.showing = false; CspGate.cspVisible = false }

    /**
     * Parses a JSON literal into a Gson object; Gson throws if the text is not a JSON object.
     */
    private fun obj(s: String) = JsonParser.parseString(s).asJsonObject
    /**
     * Pulls every intent queued since the last drain and returns their class names, so a second
     * call only sees starts made in between; an intent with no component would make the !! throw.
     */
    private fun started(): List<String> =
        generateSequence { shadowOf(CoreUi.app).nextStartedActivity }.map { it.component!!.className }.toList()

    @Test
    fun gateParseAndTimeOut() {
        // An empty body parses as open, so a missing field does not close the gate.
        assertTrue(CspGate.parse(JsonObject()).open)
        // Fields of the wrong JSON type still give open: an object for open and an array for
        // reason leave the gate open.
        assertTrue(CspGate.parse(obj("""{"open":{},"reason":[]}""")).open)
        // A full closed body maps field by field into State, in the order open, reason, holiday,
        // message, now.
        assertEquals(CspGate.State(false, "holiday", "रविवार", "छुट्टी है", "2026-12-20 10:00:00"),
            CspGate.parse(obj("""{"open":false,"reason":"holiday","holiday":"रविवार","message":"छुट्टी है","now":"2026-12-20 10:00:00"}""")))

        // The error body sent when the hours gate closes: a code, a message, and data holding
        // status 403, a reason and the server's time.
        val body = """{"code":"rajcsp_time_out","message":"बंद है","data":{"status":403,"reason":"after_hours","now":"20:30"}}"""
        // With cspVisible false the time-out is ignored; the looper pass below gives any posted
        // start a chance to run before the empty check.
        CspGate.onTimeOut(body)
        CoreUi.pass()
        assertEquals(emptyList<String>(), started())          // the dashboard is not in front
        CspGate.cspVisible = true
        // Two time-outs in a row while the dashboard is in front.
        CspGate.onTimeOut(body); CspGate.onTimeOut(body)
        CoreUi.pass()
        val i = CoreUi.opened(TimeOutActivity::class.java)
        // The extras carry reason, message and time from the body; data has no holiday field, so
        // that extra arrives as an empty string rather than null.
        assertEquals(listOf("after_hours", "", "बंद है", "20:30"), listOf("reason", "holiday", "message", "now").map { i.getStringExtra(it) })
        assertEquals(emptyList<String>(), started())          // once only while it shows
    }

    @Test
    fun interceptors403TimeOutAnd401Logout() {
        // The server clock is fixed to an evening hour, so the SubKO's hours gate is closed.
        Kit.reset("2026-12-16T20:30")
        Kit.signIn("subko")
        CspGate.cspVisible = true
        // The dashboard call fails with the 403 time-out, and the interceptor also asks for the
        // time-out screen, which the next line drains.
        assertEquals(403, (runBlocking { Repository.dashboard() }.exceptionOrNull() as ApiException).statusCode)
        CoreUi.opened(TimeOutActivity::class.java)
        assertFalse(runBlocking { CspGate.check() }!!.open)  // the gate itself answers, never loops
        // Because opened drained the queue above, a TimeOutActivity start here could only come
        // from the gate's own check answering closed.
        assertEquals(emptyList<String>(), started().filter { it == TimeOutActivity::class.java.name })

        // With no token, the next call goes out as a guest.
        TokenStore.clear()
        runBlocking { Repository.me() }                      // a guest's 401 keeps the app as it is
        assertEquals(emptyList<String>(), started())
        Kit.signIn("ko")
        // Clearing the server's sessions makes the stored token unknown, so the next call comes
        // back 401 while the app still holds a login; that is the case that forces a logout.
        Kit.server.store.sessions.clear()
        runBlocking { Repository.me() }
        assertTrue(CoreUi.opened(LoginActivity::class.java).getBooleanExtra("force_logout", false))
        // The forced logout clears the stored login as well as opening the login screen.
        assertFalse(TokenStore.isLoggedIn())
    }

    @Test
    fun pinIsSaltedAndReplaced() {
        // Before any PIN is set, hasPin is false and verifyPin refuses any input.
        assertFalse(TokenStore.hasPin || TokenStore.verifyPin("1234"))
        TokenStore.setPin("2580")
        assertTrue(TokenStore.verifyPin("2580"))
        assertFalse(TokenStore.verifyPin("0000"))
        // Setting a new PIN replaces the old one rather than adding a second accepted value.
        TokenStore.setPin("1111")
        assertFalse(TokenStore.verifyPin("2580"))
        // clear drops the PIN along with the login.
        TokenStore.clear()
        assertFalse(TokenStore.hasPin)
    }

    @Test
    fun grantsFallBackToRoleUntilServerSays() {
        Kit.signIn("ko")
        assertTrue(AppAccess.csp && AppAccess.shop)          // no grant yet: the role decides
        TokenStore.shopAccess = false
        assertFalse(AppAccess.shop)                          // an explicit false wins
        // refresh stores the server's answer for this KO: CSP granted, shop refused.
        runBlocking { AppAccess.refresh() }
        assertEquals(true to false, TokenStore.cspAccess to TokenStore.shopAccess)
        TokenStore.clear()
        // A stored grant alone opens nothing without a login.
        TokenStore.cspAccess = true
        assertFalse(AppAccess.csp)                           // a guest has none
        TokenStore.clear()
        Kit.signIn("customer")
        assertFalse(AppAccess.any)
        Kit.server.store.sessions.clear()
        // With the session gone, refresh stores false for both grants instead of leaving them
        // unset.
        runBlocking { AppAccess.refresh() }
        assertEquals(false to false, TokenStore.cspAccess to TokenStore.shopAccess)
    }

    @Test
    fun errorsCarryTheServersText() {
        // A wrong password gives an ApiException carrying the server's own message and its 403
        // status.
        val bad = runBlocking { Repository.login("ko", "nope") }.exceptionOrNull() as ApiException
        assertEquals("यूज़रनेम या पासवर्ड गलत है" to 403, bad.message to bad.statusCode)
        Kit.signIn("customer")
        // A customer's shop boot fails with the server's refusal text as its message.
        assertEquals("शॉप की अनुमति नहीं है", runBlocking { InvRepo.boot(force = true) }.exceptionOrNull()!!.message)
        Kit.signIn("shop")
        // A shop login boots, and InvRepo.role is then set from the server's answer.
        assertEquals("salesman", runBlocking { InvRepo.boot(force = true) }.getOrThrow().let { InvRepo.role })
        // An unknown action returns the WordPress REST router's not-found message, passed through
        // unchanged.
        assertEquals("No route was found matching the URL and request method.",
            runBlocking { InvRepo.call("no_such_action") }.exceptionOrNull()!!.message)
        Kit.server.store.sessions.clear()
        // Once the session is gone, Repository reports 401 as the status of its ApiException.
        val gone = runBlocking { Repository.me() }.exceptionOrNull() as ApiException
        assertEquals(401, gone.statusCode)
    }

    @Test
    fun lockGuardsOnlyTheModules() {
        // Each activity is built but not created, so isSecure decides from the bare instance.
        fun secure(c: Class<out Activity>) = AppLock.isSecure(Robolectric.buildActivity(c).get())
        // Home, login, the lock screen, the catalog and the tools are not guarded.
        listOf(HomeActivity::class.java, LoginActivity::class.java, BiometricLockActivity::class.java,
            CatalogActivity::class.java, ToolActivity::class.java).forEach { assertFalse(it.simpleName, secure(it)) }
        // The module screens are guarded, including the time-out screen.
        listOf(MainActivity::class.java, ShopActivity::class.java, TimeOutActivity::class.java,
            LicDashboardActivity::class.java).forEach { assertTrue(it.simpleName, secure(it)) }
    }
}
