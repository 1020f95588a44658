/*
 * Checks that the PIN typed in two boxes is exactly PIN_LEN digits and that both boxes match, then
 * saves it with TokenStore.setPin and hands off to AfterLogin.go; on any error it shows the
 * message and stays on this screen.
 */
package com.evletra.csp.ui

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.evletra.csp.R
import com.evletra.csp.TokenStore
import com.evletra.csp.databinding.ActivityCreatePinBinding

/** Sets the quick-access PIN that unlocks the app (with or instead of biometrics). Opened after
 *  a sign-in while no PIN is set. */
class CreatePinActivity : AppCompatActivity() {

    companion object {
        /**
         * The only PIN length save accepts; any other length, including an empty box, is rejected.
         */
        const val PIN_LEN = 4
    }

    private lateinit var b: ActivityCreatePinBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        b = ActivityCreatePinBinding.inflate(layoutInflater)
        setContentView(b.root)
        b.txtPinError.visibility = View.GONE
        b.btnSetPin.setOnClickListener { save() }
        b.inPinConfirm.setOnEditorActionListener { _, _, _ -> save(); true }
    }

    private fun save() {
        val pin = b.inPin.text?.toString().orEmpty()
        val again = b.inPinConfirm.text?.toString().orEmpty()
        val err = when {
            // Format is checked before the match, so "12a4" typed twice reports the length error,
            // not a mismatch.
            pin.length != PIN_LEN || !pin.all { it.isDigit() } -> getString(R.string.pin_len_error)
            pin != again -> getString(R.string.pin_mismatch_error)
            else -> null
        }
        if (err != null) {
            b.txtPinError.text = err; b.txtPinError.visibility = View.VISIBLE
            // Only the confirmation box is cleared, so the user retypes just that while the first
            // entry stays as typed.
            b.inPinConfirm.setText("")
            return
        }
        TokenStore.setPin(pin)
        AfterLogin.go(this)
    }
}
