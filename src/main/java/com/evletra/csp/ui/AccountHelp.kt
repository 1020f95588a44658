/*
 * Rewrites known Latin-script server messages as Devanagari Hindi text and runs the
 * forgot-password flow. The forgot dialog builds its field and layout in code, sized by screen
 * density, and wires its send button only once the dialog is showing. Sending trims the input and
 * posts it as "login" through ApiClient.inv.rcmForgot on the IO dispatcher, then replaces the
 * dialog with a result dialog. Failure text goes through hindi, so a missing response or an
 * unknown message still yields readable text.
 */
package com.evletra.csp.ui

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.InputType
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.LifecycleCoroutineScope
import com.google.gson.JsonObject
import com.evletra.csp.data.ApiClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Account helpers: Hindi versions of server messages and the
 *  forgot-password dialog. */
object AccountHelp {

    /** Re-issue known server messages in Hindi. Unknown messages pass
     *  through unchanged; a missing message gives a generic network error. */
    fun hindi(msg: String?): String = when (msg?.trim()) {
        "Dono password same hone chahiye." -> "दोनों पासवर्ड एक जैसे होने चाहिए।"
        "Aage badhne ke liye Terms se sehmat hona zaroori hai." ->
            "आगे बढ़ने के लिए शर्तों से सहमत होना ज़रूरी है।"
        "Naam, username aur email — teeno bharna zaroori hai." ->
            "पूरा नाम, Username और Email — तीनों भरना ज़रूरी है।"
        "Naam khaali nahi ho sakta." -> "नाम ख़ाली नहीं हो सकता।"
        "Sahi email address dalein." -> "सही Email पता डालें।"
        "" -> "कुछ गड़बड़ हुई — इंटरनेट जाँचें और दोबारा कोशिश करें"
        "Ye email pehle se kisi aur account par hai." ->
            "यह ईमेल पहले से किसी और अकाउंट पर है।"
        "Password kam se kam 6 characters ka hona chahiye." ->
            "पासवर्ड कम से कम 6 अक्षरों का होना चाहिए।"
        "Ye username ya email pehle se registered hai." ->
            "यह Username या Email पहले से रजिस्टर्ड है — लॉगिन करें, या \"पासवर्ड भूल गए?\" दबाएँ।"
        "Mobile number 10 digit ka hona chahiye." ->
            "मोबाइल नंबर 10 अंकों का होना चाहिए।"
        else -> msg ?: "कुछ गड़बड़ हुई — इंटरनेट जाँचें और दोबारा कोशिश करें"
    }

    /** "Forgot password?" — one field (username or email); the server mails
     *  a reset link. */
    fun forgot(a: Activity, scope: LifecycleCoroutineScope, prefill: String) {
        // Density converts dp values to pixels: at density 2.0, the 12 dp corner radius becomes 24
        // px.
        val d = a.resources.displayMetrics.density
        val et = EditText(a).apply {
            hint = "Username या Email"
            setText(prefill)
            textSize = 15f
            isSingleLine = true
            // Requests the email keyboard variation even though a plain username is also accepted.
            inputType = InputType.TYPE_CLASS_TEXT or
                InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            background = GradientDrawable().apply {
                cornerRadius = 12 * d; setColor(Color.WHITE)
                // The stroke is never thinner than 1 px: at density 0.75, toInt gives 0, which is
                // raised to 1.
                setStroke(1.coerceAtLeast(d.toInt()), 0xFFCBD5E1.toInt())
            }
            setPadding((14 * d).toInt(), (12 * d).toInt(), (14 * d).toInt(), (12 * d).toInt())
        }
        val box = LinearLayout(a).apply {
            orientation = LinearLayout.VERTICAL
            setPadding((22 * d).toInt(), (8 * d).toInt(), (22 * d).toInt(), 0)
            addView(TextView(a).apply {
                text = "अपना Username या रजिस्टर्ड Email डालें — उसी ईमेल पर पासवर्ड बदलने का link भेजेंगे।"
                textSize = 13.5f
                setTextColor(0xFF475569.toInt())
                setPadding(0, 0, 0, (10 * d).toInt())
            })
            addView(et)
        }
        // Both buttons get null listeners here, because the positive button's real handler is
        // attached in the show listener below.
        val dlg = AlertDialog.Builder(a)
            .setTitle("🔑 पासवर्ड भूल गए?")
            .setView(box)
            .setPositiveButton("Link भेजें", null)
            .setNegativeButton("रद्द करें", null)
            .create()
        // getButton only returns the button once the dialog is shown. Replacing its click listener
        // stops the automatic dismiss, so an empty field can show an error while the dialog stays
        // open.
        dlg.setOnShowListener {
            val btn = dlg.getButton(AlertDialog.BUTTON_POSITIVE)
            btn.setOnClickListener {
                val login = et.text.toString().trim()
                if (login.isEmpty()) { et.error = "Username या Email भरें"; return@setOnClickListener }
                // Disabling the button blocks a second request while the first is still running.
                btn.isEnabled = false; btn.text = "भेज रहे हैं…"
                scope.launch {
                    // Any thrown exception, or a null body from a non-success response, leaves r
                    // as null.
                    val r = withContext(Dispatchers.IO) {
                        runCatching {
                            ApiClient.inv.rcmForgot(JsonObject().apply {
                                addProperty("login", login)
                            }).body()
                        }.getOrNull()
                    }
                    // The input dialog closes whatever the outcome, before the result dialog
                    // appears.
                    dlg.dismiss()
                    // Counts as success only when "success" is a JSON primitive that reads as
                    // true. A missing or non-primitive value counts as failure.
                    val ok = r?.get("success")?.takeIf { it.isJsonPrimitive }?.asBoolean == true
                    val serverMsg = r?.get("msg")?.takeIf { it.isJsonPrimitive }?.asString
                    var msg = if (ok) {
                        (serverMsg ?: "पासवर्ड बदलने का link भेज दिया गया है।") +
                            "\n\nनया पासवर्ड बनाने के बाद यहीं उसी से लॉगिन करें।"
                    } else hindi(serverMsg)
                    // On success, shows the server message or a default, followed by a login hint.
                    // On failure, shows hindi(serverMsg), which turns a null into the generic
                    // network error.
                    AlertDialog.Builder(a)
                        .setTitle(if (ok) "📧 ईमेल देखें" else "⚠️ नहीं हो पाया")
                        .setMessage(msg)
                        .setPositiveButton("ठीक है", null)
                        .show()
                }
            }
        }
        // Showing the dialog fires the show listener, which attaches the send handler.
        dlg.show()
    }
}
