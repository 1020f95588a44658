/*
 * Follows a user from Home's tiles into the SBI CSP and Shop modules, acting through the visible
 * screens against the shared server. The SubKO test runs the whole after-hours path: the time-out
 * screen, the access request, the KO's grant sent straight to the server, and the push that
 * reopens the dashboard. Server data is reset inside each test rather than in fresh, so each test
 * can set the server's clock.
 */
package com.evletra.csp

import com.evletra.csp.ui.LoginActivity
import com.evletra.csp.ui.MainActivity
import com.evletra.csp.ui.ShopActivity
import com.evletra.csp.ui.csp.TimeOutActivity
import com.google.firebase.messaging.RemoteMessage
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** Opening the two modules from Home's tiles: SBI CSP (access, the SubKO's hours gate, asking the
 *  KO for time and the grant that opens it) and the Shop. */
@RunWith(RobolectricTestRunner::class)
class ModuleJobsTest {
    @Before fun fresh() { TokenStore.clear(); CspGate.showing = false; CoreUi.online() }

    /** The KO grants time from the KO's own phone. */
    private fun koGrants(seconds: Int) {
        // The KO's call uses the KO's own server token and a plain OkHttp client, outside the
        // app's signed-in SubKO session.
        val req = Request.Builder().url("${Kit.server.url}wp-json/rajcsp/v1/subko-access")
            .header("Authorization", "Bearer ${Kit.server.tokenFor("ko")}")
            .post("""{"seconds":$seconds}""".toRequestBody("application/json".toMediaType())).build()
        OkHttpClient().newCall(req).execute().use { assertTrue(it.isSuccessful) }
    }

    @Test
    fun subkoAfterHoursAsksKoAndGetsIn() {
        // An evening clock closes the SubKO's hours, so the tile leads to the time-out screen.
        Kit.reset("2026-12-16T20:30")
        Kit.signIn("subko")
        val home = CoreUi.launch()
        CoreUi.tap(home, "SBI CSP")
        val timeOut = CoreUi.start(CoreUi.opened(TimeOutActivity::class.java))
        assertTrue(CoreUi.texts(timeOut).toString(), CoreUi.texts(timeOut).any { it.contains("कार्य-समय सुबह 9:00") })

        CoreUi.tap(timeOut, "KO से अनुमति माँगें")
        Kit.waitUntil("the request toast") { ShadowToast.getTextOfLatestToast()?.contains("संचालक (KO) को भेज दिया") == true }
        // The request is stored as two pending request notes.
        assertEquals(listOf("pending", "pending"), Kit.server.store.notes.filter { it.type == "subko_access_request" }.map { it.actionStatus })

        koGrants(3600)
        // The grant's push reaches the SubKO's phone.
        val note = Kit.server.store.notes.single { it.type == "subko_access_granted" }
        // The push is delivered by calling the messaging service directly with the note's title,
        // body and type.
        Robolectric.buildService(RajFirebaseMessagingService::class.java).create().get()
            .onMessageReceived(RemoteMessage(mapOf("title" to note.title, "body" to note.body, "type" to note.type)))
        CoreUi.opened(MainActivity::class.java)
        // The grant both opens the dashboard and finishes the time-out screen.
        assertTrue(timeOut.isFinishing)
    }

    @Test
    fun shopTileByAccess() {
        Kit.reset()
        val guest = CoreUi.launch()
        // A guest tapping the shop tile is sent to login.
        CoreUi.tap(guest, "शॉप")
        CoreUi.opened(LoginActivity::class.java)

        Kit.signIn("shop")
        val home = CoreUi.launch()
        // The tile is tapped only after the server's shop grant has been stored.
        Kit.waitUntil("the grants") { TokenStore.shopAccess == true }
        CoreUi.tap(home, "शॉप")
        CoreUi.opened(ShopActivity::class.java)
        // A shop user's Home has no SBI CSP tile.
        assertTrue(CoreUi.texts(home).none { it == "SBI CSP" })
    }
}
