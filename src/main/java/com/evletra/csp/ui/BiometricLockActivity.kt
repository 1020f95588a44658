package com.evletra.csp.ui

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import com.evletra.csp.AppLock
import com.evletra.csp.PushToken
import com.evletra.csp.R
import com.evletra.csp.TokenStore
import com.evletra.csp.databinding.ActivityBiometricLockBinding

/**
 * App lock, opened by App.maybeShowLock over a secure screen. Unlocks with the device's
 * fingerprint/face where it has one, else (or as well) with the app PIN. Back never reveals the
 * screen underneath; the user can only unlock or log out.
 */
class BiometricLockActivity : AppCompatActivity() {

    private lateinit var b: ActivityBiometricLockBinding
    private var prompt: BiometricPrompt? = null
    private var canBio = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        b = ActivityBiometricLockBinding.inflate(layoutInflater)
        setContentView(b.root)

        canBio = BiometricManager.from(this)
            .canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK) == BiometricManager.BIOMETRIC_SUCCESS
        val hasPin = TokenStore.hasPin
        // Nothing to check against: the lock stays; the user signs in again with the password
        // (which then asks for a PIN) or logs out.
        val relogin = !canBio && !hasPin

        val face = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
            packageManager.hasSystemFeature(PackageManager.FEATURE_FACE)
        val finger = packageManager.hasSystemFeature(PackageManager.FEATURE_FINGERPRINT) || !face
        b.groupFingerprint.visibility = if (canBio) View.VISIBLE else View.GONE
        b.boxFingerprint.visibility = if (finger) View.VISIBLE else View.GONE
        b.boxFace.visibility = if (face) View.VISIBLE else View.GONE
        b.txtLockSubtitle.setText(when {
            !canBio -> R.string.lock_pin_subtitle
            face && !finger -> R.string.lock_subtitle_face
            finger && !face -> R.string.lock_subtitle_finger
            else -> R.string.lock_subtitle
        })
        b.groupPin.visibility = if (hasPin) View.VISIBLE else View.GONE
        b.txtPinLockError.visibility = View.GONE
        b.btnRetry.visibility = if (relogin) View.VISIBLE else View.GONE
        if (relogin) { b.txtLockSubtitle.text = "पासवर्ड से दोबारा लॉगिन करें"; b.btnRetry.text = "पासवर्ड से लॉगिन" }

        b.btnFingerprint.setOnClickListener { ask() }
        b.btnFace.setOnClickListener { ask() }
        b.btnRetry.setOnClickListener { if (relogin) startActivity(Intent(this, LoginActivity::class.java)) else ask() }
        b.btnPinUnlock.setOnClickListener { checkPin() }
        b.inLockPin.setOnEditorActionListener { _, _, _ -> checkPin(); true }
        b.btnLogoutFromLock.setOnClickListener { logout() }

        // Back hides the app instead of showing what is under the lock.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() { moveTaskToBack(true) }
        })

        if (canBio) {
            prompt = BiometricPrompt(this, ContextCompat.getMainExecutor(this), object : BiometricPrompt.AuthenticationCallback() {
                override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) { unlock() }
                override fun onAuthenticationError(code: Int, msg: CharSequence) {
                    b.btnRetry.visibility = View.VISIBLE
                    // "Use PIN" or a cancel: the PIN box is right here; any other error is shown.
                    if (code == BiometricPrompt.ERROR_NEGATIVE_BUTTON || code == BiometricPrompt.ERROR_USER_CANCELED) {
                        if (hasPin) b.inLockPin.requestFocus()
                    } else {
                        b.txtLockSubtitle.text = getString(R.string.lock_failed)
                    }
                }
            })
            if (savedInstanceState == null) b.root.post { ask() }
        }
    }

    // Back from a password sign-in (which unlocks): nothing left to guard here.
    override fun onRestart() {
        super.onRestart()
        if (!AppLock.isLocked) unlock()
    }

    private fun ask() {
        val p = prompt ?: return
        b.btnRetry.visibility = View.GONE
        val info = BiometricPrompt.PromptInfo.Builder()
            .setTitle(getString(R.string.lock_prompt_title))
            .setSubtitle(getString(R.string.lock_prompt_subtitle))
            .setDescription(getString(R.string.lock_prompt_device))
            .setNegativeButtonText(if (TokenStore.hasPin) getString(R.string.pin_unlock_btn) else getString(R.string.cancel))
            .setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_WEAK)
            .build()
        p.authenticate(info)
    }

    private fun checkPin() {
        val pin = b.inLockPin.text?.toString().orEmpty()
        if (pin.isNotEmpty() && TokenStore.verifyPin(pin)) { unlock(); return }
        b.inLockPin.setText("")
        b.txtPinLockError.text = getString(R.string.pin_wrong_error)
        b.txtPinLockError.visibility = View.VISIBLE
    }

    private fun unlock() {
        AppLock.isLocked = false
        AppLock.isPromptShowing = false
        finish()
    }

    private fun logout() {
        PushToken.unregisterBeforeLogout {
            TokenStore.clear()
            AppLock.isPromptShowing = false
            Toast.makeText(this, "लॉगआउट हो गया", Toast.LENGTH_SHORT).show()
            // A fresh task: nothing of the signed-in screens stays behind.
            startActivity(Intent(this, HomeActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
            finish()
        }
    }

    override fun onDestroy() {
        // Closed any other way (not a rotation): the next secure screen must be able to ask again.
        if (!isChangingConfigurations) AppLock.isPromptShowing = false
        super.onDestroy()
    }
}
