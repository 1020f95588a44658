/*
 * Drives the LIC add-client, add-policy and payment screens through the LicScreens helpers under a
 * signed-in session. It types bad values and checks the toast each submit shows. After the
 * refusals it checks that the seeded book is unchanged: 13 clients, 13 policies, 3 payments, and
 * payment 1's recovered sum. So a refused form must not reach the server. The last test also opens
 * payment history and tries to recover more than the loan left.
 */
package com.evletra.csp.ui

import android.content.Intent
import android.widget.TextView
import com.evletra.csp.Kit
import com.evletra.csp.R
import com.evletra.csp.databinding.ActivityLicClientAddBinding
import com.evletra.csp.databinding.ActivityLicPaymentHistoryBinding
import com.evletra.csp.databinding.ActivityLicPolicyAddBinding
import com.evletra.csp.databinding.ActivityLicPolicyPaymentBinding
import com.evletra.csp.ui.LicScreens.bind
import com.evletra.csp.ui.LicScreens.lic
import com.evletra.csp.ui.LicScreens.settle
import com.evletra.csp.ui.LicScreens.start
import com.evletra.csp.ui.LicScreens.toast
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** The checks the LIC forms make before anything is sent: each refusal shows its message and
 *  the server's book stays as seeded. */
@RunWith(RobolectricTestRunner::class)
class LicFormRulesTest {

    /**
     * Runs before each test, so every screen starts from the same signed-in seed.
     */
    @Before fun signIn() = LicScreens.signedIn()

    /** Types [value] (when given), taps [submit] and returns the message shown. */
    private fun refused(field: TextView?, value: String?, submit: android.view.View): String {
        // A null field submits the form as it stands, which is how an untouched required field is
        // tried.
        if (field != null) field.text = value
        // Resetting the shadow toasts first makes toast() return this submit's message, not an
        // earlier one.
        ShadowToast.reset()
        submit.performClick()
        settle()
        return toast()
    }

    @Test
    fun clientNeedsNameAndTenDigitPhoneAndAValidEmail() {
        val b = bind<ActivityLicClientAddBinding>(start(LicClientAddActivity::class.java))
        // With every field blank only the name message shows, so name is checked before phone.
        assertEquals("नाम आवश्यक है", refused(null, null, b.btnSubmit))
        b.etName.setText("नेहा वर्मा")
        val phone = "सही मोबाइल नंबर (10 अंक) दर्ज करें"
        // Empty, nine digits, eleven digits and ten characters with a dash all give the same
        // message, so the phone must be exactly ten characters, all digits.
        assertEquals(phone, refused(b.etPhone, "", b.btnSubmit))
        assertEquals(phone, refused(b.etPhone, "987650123", b.btnSubmit))
        assertEquals(phone, refused(b.etPhone, "98765012345", b.btnSubmit))
        assertEquals(phone, refused(b.etPhone, "98765-0123", b.btnSubmit))
        b.etPhone.setText("9876501234")
        // With name and phone valid, an address with nothing after the @ fails the email check.
        assertEquals("सही ईमेल पता दर्ज करें", refused(b.etEmail, "neha@", b.btnSubmit))
        // The count still matches the seed, so none of the refused submits created a client.
        assertEquals(13, lic.clients.size)
    }

    @Test
    fun policyNeedsANumberAndAPremiumAboveZero() {
        val b = bind<ActivityLicPolicyAddBinding>(start(LicPolicyAddActivity::class.java))
        // The spinner fills from the server's 13 clients; submitting before that would test an
        // empty client list instead.
        Kit.waitUntil("clients") { b.spClient.adapter?.count == 13 }
        b.etPremium.setText("1500")
        // A number made only of spaces is refused, so the number is trimmed before the check.
        assertEquals("पॉलिसी नंबर आवश्यक है", refused(b.etPolicyNumber, "  ", b.btnSubmit))
        b.etPolicyNumber.setText("LIC-9")
        val premium = "सही प्रीमियम राशि भरें"
        // Empty, zero, negative and non-numeric text all give the same premium message.
        assertEquals(premium, refused(b.etPremium, "", b.btnSubmit))
        assertEquals(premium, refused(b.etPremium, "0", b.btnSubmit))
        assertEquals(premium, refused(b.etPremium, "-200", b.btnSubmit))
        assertEquals(premium, refused(b.etPremium, "पंद्रह सौ", b.btnSubmit))
        assertEquals(13, lic.policies.size)
    }

    @Test
    fun paymentAndRecoveryNeverExceedWhatIsOwed() {
        // Policy 3 owes one quarterly premium of ₹4,500.
        val a = start(LicPolicyPaymentActivity::class.java, Intent().putExtra("policyId", 3))
        val b = bind<ActivityLicPolicyPaymentBinding>(a)
        // The form shows before the policy loads (and taps are ignored until then): wait for the due card.
        Kit.waitUntil("due") { b.formPayment.isShown && b.tvDueLabel.text.toString() == "बकाया राशि" }
        assertEquals("सही राशि लिखें", refused(b.etReceived, "", b.btnSubmitPayment))
        assertEquals("सही राशि लिखें", refused(b.etReceived, "0", b.btnSubmitPayment))
        // 4500.5 is just above the one quarterly premium owed, so the received amount may not
        // exceed the due amount.
        assertEquals("मिली राशि बकाया राशि से अधिक नहीं हो सकती", refused(b.etReceived, "4500.5", b.btnSubmitPayment))
        assertEquals(3, lic.payments.size)

        // Payment 1 has ₹1,500 of the agent's loan left.
        val h = bind<ActivityLicPaymentHistoryBinding>(start(LicPaymentHistoryActivity::class.java))
        Kit.waitUntil("history") { h.rv.adapter?.itemCount == 3 }
        // History lists newest first, so row 2 is payment 1, the one with a loan left.
        LicScreens.row(h.rv, 2).findViewById<android.view.View>(R.id.btnPhRecover)!!.performClick()
        val d = LicScreens.dialog()
        // 1600 is more than the 1,500 left, so recovery is capped at the remaining loan.
        d.findViewById<TextView>(R.id.etRecoverAmount)!!.text = "1600"
        LicScreens.press(d)
        assertEquals("राशि बाकी उधार से अधिक नहीं हो सकती", toast())
        // Recovered stays at 500, so with 1,500 still left the loan on payment 1 was 2,000.
        assertEquals(500.0, lic.payments.first { it.id == 1 }.recovered, 0.0)
    }
}
