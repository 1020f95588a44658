/*
 * Walks the sign-in flows from the screen where a user meets each one: the login form, the PIN
 * created after it, registration, the password-reset mail, the lock after the process goes to the
 * background, and the forced logout on an expired session. Each screen asks for the next one, and
 * the test starts that screen from the intent it asked for, so the chain is exercised the way a
 * user steps through it. AppLock and CspGate are process-wide, so their prompt and showing flags
 * are cleared before every test.
 */
package com.evletra.csp

import android.content.DialogInterface
import android.hardware.biometrics.BiometricManager
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import com.evletra.csp.ui.BiometricLockActivity
import com.evletra.csp.ui.CreatePinActivity
import com.evletra.csp.ui.HomeActivity
import com.evletra.csp.ui.LoginActivity
import com.evletra.csp.ui.RegisterActivity
import com.evletra.csp.ui.csp.TimeOutActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager

/** Signing in, registering, the forgotten password, the PIN lock and the forced logout, each from
 *  where the user meets it. */
@RunWith(RobolectricTestRunner::class)
class SignInTest {
    @Before fun fresh() { Kit.reset(); TokenStore.clear(); CspGate.showing = false; AppLock.isPromptShowing = false }

    /**
     * Short helpers that read, type into and click a view by id; each throws if the id is not on
     * the screen.
     */
    private fun android.app.Activity.text(id: Int) = findViewById<TextView>(id)!!.text.toString()
    private fun android.app.Activity.type(id: Int, s: String) = findViewById<EditText>(id)!!.setText(s)
    private fun android.app.Activity.click(id: Int) = findViewById<View>(id)!!.performClick()

    /** The login screen as the guest opens it from Home's header. */
    private fun loginFromHome(): LoginActivity {
        // The header's login button on a guest's Home asks for LoginActivity, which is then
        // started from that intent.
        CoreUi.launch().findViewById<View>(R.id.btnHeaderLogin)!!.performClick()
        return CoreUi.start(CoreUi.opened(LoginActivity::class.java)) as LoginActivity
    }

    @Test
    fun signInThenPinThenHome() {
        val login = loginFromHome()
        // An empty form is refused with a local error.
        login.click(R.id.btnLogin)
        assertEquals("Username या Email भरें", login.text(R.id.txtError))
        login.type(R.id.inUsername, "ko"); login.type(R.id.inPassword, "wrong")
        login.click(R.id.btnLogin)
        // A wrong password shows the server's message, which only arrives after the call
        // completes.
        Kit.waitUntil("the server's refusal") { login.text(R.id.txtError) == "यूज़रनेम या पासवर्ड गलत है" }
        login.type(R.id.inPassword, "ko123")
        login.click(R.id.btnLogin)
        // A successful login leads to PIN creation, and the login is already stored before any PIN
        // exists.
        val pin = CoreUi.start(CoreUi.opened(CreatePinActivity::class.java))
        assertTrue(TokenStore.isLoggedIn() && TokenStore.role == "ko")
        // A confirmation that differs in any digit is refused.
        pin.type(R.id.inPin, "1234"); pin.type(R.id.inPinConfirm, "1243")
        pin.click(R.id.btnSetPin)
        assertEquals(pin.getString(R.string.pin_mismatch_error), pin.text(R.id.txtPinError))
        pin.type(R.id.inPinConfirm, "1234")
        pin.click(R.id.btnSetPin)
        // Matching PINs are stored and the flow goes on to Home.
        CoreUi.opened(HomeActivity::class.java)
        assertTrue(TokenStore.verifyPin("1234"))
    }

    @Test
    fun registerAndForgotPassword() {
        val login = loginFromHome()
        login.type(R.id.inUsername, "customer")
        // Forgot-password uses the username already typed; the dialog's positive button mails the
        // reset link to that user's stored address.
        login.click(R.id.txtForgotPassword)
        (CoreUi.dialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Kit.waitUntil("the mailed link") { CoreUi.texts(CoreUi.dialogRoot()).any { it.contains("पासवर्ड बदलने का link भेज दिया") } }
        assertEquals("customer@shop.example", Kit.server.store.outbox.single().to)

        login.click(R.id.btnCreateAccount)
        val reg = CoreUi.start(CoreUi.opened(RegisterActivity::class.java))
        // The six values fill the form's edit fields in layout order: name, username, email,
        // mobile, password and its confirmation.
        val fields = listOf("नया ग्राहक", "naya", "naya@example.in", "9876543210", "secret1", "secret1")
        val edits = mutableListOf<EditText>()
        // Collects edit fields depth-first, which follows their order in the layout.
        fun collect(v: View) { if (v is EditText) edits += v; if (v is android.view.ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i)) }
        collect(reg.window.decorView)
        edits.zip(fields).forEach { (e, s) -> e.setText(s) }
        CoreUi.tap(reg, "खाता बनाएँ")
        // Without accepting the terms, the account is refused.
        Kit.waitUntil("the server's refusal") { CoreUi.texts(reg).any { it.contains("सहमत होना ज़रूरी") } }
        // Tapping the terms text reaches the nearest clickable view, which ticks the consent.
        CoreUi.tap(reg, "नियम व शर्तों")
        CoreUi.tap(reg, "खाता बनाएँ")
        CoreUi.opened(CreatePinActivity::class.java)
        // The new user is stored with the given mobile and signed in under the given display name.
        assertTrue(Kit.server.store.users.any { it.username == "naya" && it.mobile == "9876543210" })
        assertEquals("नया ग्राहक", TokenStore.userName)
    }

    /** The process goes to the background and comes back (the device's part); a secure screen starts. */
    private fun lockedAfterBackground(): android.app.Activity {
        (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).run {
            // ON_START then ON_STOP on the process lifecycle is how the app sees a trip to the
            // background, and that alone sets the lock.
            handleLifecycleEvent(Lifecycle.Event.ON_START); handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        }
        assertTrue(AppLock.isLocked)
        // A secure screen starting while the app is locked asks for the lock screen.
        Robolectric.buildActivity(TimeOutActivity::class.java).setup()
        return CoreUi.start(CoreUi.opened(BiometricLockActivity::class.java))
    }

    @Test
    fun lockAfterBackgroundAsksForPin() {
        Kit.signIn("subko")
        val lock = lockedAfterBackground()
        lock.type(R.id.inLockPin, "9999")
        lock.click(R.id.btnPinUnlock)
        // A wrong PIN shows the error and keeps the lock.
        assertEquals(lock.getString(R.string.pin_wrong_error), lock.text(R.id.txtPinLockError))
        assertTrue(AppLock.isLocked)
        lock.type(R.id.inLockPin, "1234")
        // The right PIN unlocks and closes the lock screen.
        lock.click(R.id.btnPinUnlock)
        assertFalse(AppLock.isLocked)
        assertTrue(lock.isFinishing)
    }

    @Test
    fun lockWithoutPinAsksForPasswordAgain() {
        // A device without fingerprint or face.
        Shadow.extract<ShadowBiometricManager>(CoreUi.app.getSystemService(BiometricManager::class.java)).setCanAuthenticate(false)
        val login = loginFromHome()
        login.type(R.id.inUsername, "ko"); login.type(R.id.inPassword, "ko123")
        login.click(R.id.btnLogin)
        CoreUi.opened(CreatePinActivity::class.java)        // Back there: no PIN is set
        val lock = lockedAfterBackground()
        // With no biometrics and no PIN, the lock screen stays up.
        assertTrue(AppLock.isLocked && !lock.isFinishing)
        // Retry leads to a fresh login, and signing in again clears the lock.
        lock.click(R.id.btnRetry)
        val again = CoreUi.start(CoreUi.opened(LoginActivity::class.java))
        again.type(R.id.inUsername, "ko"); again.type(R.id.inPassword, "ko123")
        again.click(R.id.btnLogin)
        CoreUi.opened(CreatePinActivity::class.java)
        assertFalse(AppLock.isLocked)
    }

    @Test
    fun expiredSessionOpensLoginWithNotice() {
        Kit.signIn("ko")
        // Dropping the server's sessions leaves the stored token unknown to the server, so Home's
        // first call gets 401.
        Kit.server.store.sessions.clear()
        CoreUi.launch()
        val login = CoreUi.start(CoreUi.opened(LoginActivity::class.java).also {
            assertTrue(it.getBooleanExtra("force_logout", false))
        })
        assertFalse(TokenStore.isLoggedIn())
        // The login screen shows the session-ended notice, having been opened with the
        // force_logout extra.
        assertTrue(login.text(R.id.txtError).contains("सेशन समाप्त"))
    }
}
