/*
 * Tests the account flows through the app's real screens against the shared stub server: saving
 * the profile name, changing the e-mail with an emailed code, logging out from the drawer, and
 * handling push tokens and messages. Each test signs in a seeded user and taps by shown text
 * through CoreUi. Kit.waitUntil runs the main looper until the app's network work lands. Checks
 * then read both TokenStore and the server's store.
 */
package com.evletra.csp

import android.app.NotificationManager
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.evletra.csp.ui.HomeActivity
import com.evletra.csp.ui.MainActivity
import com.evletra.csp.ui.ProfileActivity
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The account's jobs: the profile (edit, e-mail change), logout from the drawer, and push. */
@RunWith(RobolectricTestRunner::class)
class AccountJobsTest {
    /**
     * Runs before each test so server data, the stored login and the network state start fresh;
     * online adds the INTERNET capability Robolectric's network lacks.
     */
    @Before fun fresh() { Kit.reset(); TokenStore.clear(); CoreUi.online() }

    /**
     * Walks the tree depth-first in child order, so index 0 is the first shown field; hidden
     * fields are skipped.
     */
    private fun edits(v: View, out: MutableList<EditText> = mutableListOf()): List<EditText> {
        if (v is EditText && v.isShown) out += v
        if (v is android.view.ViewGroup) for (i in 0 until v.childCount) edits(v.getChildAt(i), out)
        return out
    }

    /**
     * Assumes the front dialog is an AppCompat AlertDialog; a framework dialog fails the cast.
     */
    private fun positive() = (CoreUi.dialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

    @Test
    fun profileEditAndEmailChange() {
        Kit.signIn("customer")
        CoreUi.launch().findViewById<View>(R.id.headerGreetBox)!!.performClick()
        // The tap only asks for ProfileActivity; opened waits for that intent and start builds the
        // screen from it.
        val p = CoreUi.start(CoreUi.opened(ProfileActivity::class.java))
        Kit.waitUntil("the profile") { CoreUi.texts(p).contains("@customer") }
        // The server's own user record, so later checks see what the server stored.
        val me = Kit.server.store.users.single { it.username == "customer" }

        edits(p.window.decorView)[0].setText("अनिता शर्मा")
        CoreUi.tap(p, "सेव करें")
        Kit.waitUntil("the save") { TokenStore.userName == "अनिता शर्मा" }
        assertEquals("अनिता शर्मा", me.name)

        CoreUi.tap(p, "ईमेल बदलें")
        edits(CoreUi.dialogRoot()).single().setText("anita@new.example")
        positive()
        Kit.waitUntil("the code dialog") { CoreUi.texts(CoreUi.dialogRoot()).any { it.contains("6 अंकों का कोड") } }
        // The second element of the pair stored under the user's id is the code the second dialog
        // expects.
        val code = Kit.server.store.emailCodes.getValue(me.id).second
        edits(CoreUi.dialogRoot()).single().setText(code)
        positive()
        Kit.waitUntil("the confirmed e-mail") { me.email == "anita@new.example" && me.emailVerified }
    }

    @Test
    fun logoutFromDrawerUnregistersPush() {
        Kit.signIn("ko")
        PushToken.registerCurrent()
        Kit.waitUntil("the push token") { TokenStore.pushToken != null }
        // Exactly one token is stored, and it belongs to user id 2, the signed-in ko.
        assertEquals(2, Kit.server.store.deviceTokens.values.single().userId)

        val a = CoreUi.launch() as HomeActivity
        CoreUi.tap(CoreUi.openDrawer(a), "लॉगआउट")
        // Lets a second of posted and delayed main-looper work run before polling for the toast.
        CoreUi.pass()
        Kit.waitUntil("the logout") { ShadowToast.getTextOfLatestToast() == "लॉगआउट हो गया" }
        assertTrue(Kit.server.store.deviceTokens.isEmpty())
        assertFalse(TokenStore.isLoggedIn())
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.btnHeaderLogin)!!.visibility)
    }

    @Test
    fun pushTokenAndMessages() {
        Kit.signIn("ko")
        val svc = Robolectric.buildService(RajFirebaseMessagingService::class.java).create().get()
        svc.onNewToken("fresh-token")
        Kit.waitUntil("the token on the server") { Kit.server.store.deviceTokens["fresh-token"]?.userId == 2 }

        svc.onMessageReceived(RemoteMessage(mapOf("title" to "🚆 टिकट बुक", "body" to "PNR 123", "type" to "rp_order")))
        Thread.sleep(2)   // the notification id is the arrival millisecond: two in one millisecond share it
        svc.onMessageReceived(RemoteMessage(mapOf("title" to "🔄 ट्रांसफ़र", "body" to "₹500", "type" to "transfer_request", "ref_type" to "transfer")))
        // Of three messages only two post notifications, so the untitled one posts none.
        svc.onMessageReceived(RemoteMessage(mapOf("body" to "no title")))
        val sent = shadowOf(CoreUi.app).broadcastIntents.map { it.action }
        // Only the rp_order message sends a broadcast.
        assertEquals(listOf(RajFirebaseMessagingService.ACTION_RP_ORDER_CHANGED), sent)
        val posted = shadowOf(CoreUi.app.getSystemService(NotificationManager::class.java)).allNotifications
        assertEquals(2, posted.size)
        // The transfer notification's tap intent opens MainActivity carrying ref_type as
        // notif_ref_type.
        val open = shadowOf(posted.single { shadowOf(it).contentTitle == "🔄 ट्रांसफ़र" }.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, open.component!!.className)
        assertEquals("transfer", open.getStringExtra("notif_ref_type"))
    }
}
