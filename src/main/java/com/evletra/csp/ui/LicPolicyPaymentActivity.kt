/*
 * Records a premium payment against the one LIC policy named by the "policyId" intent extra.
 * onCreate wires the buttons and calls load. load fetches the LIC data through Repository, picks
 * out the policy and its client, and renders them. The payment form appears only while
 * LicCalc.outstanding is positive. A receipt is attached either from the camera, written straight
 * into a cache file, or from the document picker, copied into a cache file. validateAndSubmit
 * checks the typed amount. submitPayment then sends the policy id, date, outstanding, received
 * amount and receipt, and calls load again on success.
 */
package com.evletra.csp.ui

import android.app.DatePickerDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import com.evletra.csp.AppLock
import com.evletra.csp.Formats
import com.evletra.csp.R
import com.evletra.csp.data.LicCalc
import com.evletra.csp.data.LicClient
import com.evletra.csp.data.LicPolicy
import com.evletra.csp.data.Repository
import com.evletra.csp.databinding.ActivityLicPolicyPaymentBinding
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class LicPolicyPaymentActivity : AppCompatActivity() {

    private lateinit var binding: ActivityLicPolicyPaymentBinding

    private var policyId = 0
    /**
     * Stays null until load finds the policy, and validateAndSubmit returns silently while it is
     * null.
     */
    private var currentPolicy: LicPolicy? = null
    private var currentClient: LicClient? = null

    /**
     * Reads and writes chosenDate in the yyyy-MM-dd form; the fixed locale keeps the output
     * independent of the device locale.
     */
    private val dateFmt = SimpleDateFormat("yyyy-MM-dd", Locale.US)
    /**
     * Payment date sent with the payment: prepareForm resets it to today and pickDate overwrites
     * it.
     */
    private var chosenDate: String = LicCalc.todayStr()
    /**
     * Receipt sent with the payment, or null for none; only showReceipt assigns it.
     */
    private var receiptFile: File? = null
    /**
     * File handed to the camera app; it is kept in the saved instance state so the result callback
     * still knows which file was written if the activity is recreated while the camera is open.
     */
    private var pendingCameraFile: File? = null

    /**
     * TakePicture reports only a Boolean; the photo itself is in the file whose URI was passed to
     * launch, which is why the callback shows pendingCameraFile.
     */
    private val cameraLauncher = registerForActivityResult(
        ActivityResultContracts.TakePicture()
    ) { success: Boolean ->
        if (success) {
            showReceipt(pendingCameraFile)
        } else {
            Toast.makeText(this, "फोटो नहीं मिली", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * OpenDocument yields null when the user cancels; otherwise the content is copied into a cache
     * File so the upload receives a plain file.
     */
    private val filePickerLauncher = registerForActivityResult(
        ActivityResultContracts.OpenDocument()
    ) { uri: android.net.Uri? ->
        val f = uri?.let { uriToTempFile(it) }
        if (f != null) showReceipt(f) else Toast.makeText(this, "फ़ाइल नहीं चुनी गई", Toast.LENGTH_SHORT).show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLicPolicyPaymentBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Restored here in onCreate because a pending camera result is delivered to the callback
        // only after onCreate has run.
        pendingCameraFile = savedInstanceState?.getString("pending_camera_file")?.let { File(it) }

        // Falls back to 0 when the extra is absent; load then finishes the screen unless some
        // policy has id 0.
        policyId = intent.getIntExtra("policyId", 0)

        binding.btnBack.setOnClickListener { finish() }
        binding.btnGoDashboard.setOnClickListener { goToDashboard() }

        binding.btnPickPayDate.setOnClickListener { pickDate() }
        binding.btnReceiptCamera.setOnClickListener { pickFromCamera() }
        binding.btnReceiptGallery.setOnClickListener { pickFromGallery() }
        binding.btnReceiptRemove.setOnClickListener { showReceipt(null) }
        binding.btnSubmitPayment.setOnClickListener { validateAndSubmit() }

        load()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("pending_camera_file", pendingCameraFile?.absolutePath)
    }

    private fun goToDashboard() {
        val i = Intent(this, LicDashboardActivity::class.java)
        // CLEAR_TOP with SINGLE_TOP brings back an existing dashboard in the task and drops the
        // screens above it, instead of stacking a new copy.
        i.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        startActivity(i)
        finish()
    }

    /**
     * Called from onCreate and again after each successful payment. On failure only a toast
     * appears and the screen keeps whatever it already shows.
     */
    private fun load() {
        lifecycleScope.launch {
            Repository.licData().onSuccess { d ->
                val pol = d.policies.find { it.id == policyId }
                if (pol == null) {
                    Toast.makeText(this@LicPolicyPaymentActivity, "पॉलिसी नहीं मिली", Toast.LENGTH_SHORT).show()
                    finish()
                    // Leaves the coroutine so nothing is rendered on an activity that is
                    // finishing.
                    return@launch
                }
                currentPolicy = pol
                // The client may be missing from the data; renderDetail then shows a fallback name
                // and a dash for the phone.
                currentClient = d.clients.find { it.id == pol.client_id }
                renderDetail(pol, currentClient)
                renderDueStatus(pol)
            }.onFailure {
                Toast.makeText(this@LicPolicyPaymentActivity, it.message ?: "डेटा नहीं आया", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun renderDetail(p: LicPolicy, c: LicClient?) {
        // For example, with no client and client_id 42 the name becomes "ग्राहक #42", and the
        // avatar uses initials of that text.
        val name = c?.name ?: "ग्राहक #${p.client_id}"
        binding.tvAvatar.text = initials(name)
        binding.tvName.text = name
        binding.tvPhone.text = c?.phone?.takeIf { it.isNotBlank() } ?: "—"
        binding.tvPolicyNumber.text = p.policy_number
        binding.tvPolicyType.text = p.policy_type ?: "—"
        binding.tvPremiumLabel.text = "प्रीमियम (${p.premium_frequency ?: "—"})"
        binding.tvPremium.text = Formats.money(p.premium_amount ?: 0.0)
        val due = Formats.dueDateDisplay(p.next_due_date)
        binding.tvNextDue.text = due
        binding.tvNextDue2.text = due
    }

    /**
     * Any outstanding of zero or less takes the paid branch.
     */
    private fun renderDueStatus(p: LicPolicy) {
        val outstanding = LicCalc.outstanding(p)
        if (outstanding > 0) {
            // Amount outstanding: red card, payment form shown
            binding.cardDueStatus.setBackgroundResource(R.drawable.bg_card_soft_red)
            binding.frameDueIcon.setBackgroundResource(R.drawable.bg_circle_soft_red)
            binding.ivDueIcon.setImageResource(R.drawable.ic_hourglass)
            binding.ivDueIcon.imageTintList = ContextCompat.getColorStateList(this, R.color.raj_red)
            binding.tvDueLabel.text = "बकाया राशि"
            binding.tvDueAmount.text = Formats.money(outstanding)
            binding.tvDueAmount.setTextColor(ContextCompat.getColor(this, R.color.raj_red))
            val badge = Formats.dueBadge(p.next_due_date)
            binding.tvDueSub.text = badge?.text ?: ""
            binding.formPayment.visibility = View.VISIBLE
            // In the paid branch rowSuccess is left untouched, so a success message set by
            // submitPayment stays visible after the reload.
            binding.rowSuccess.visibility = View.GONE
            prepareForm(outstanding)
        } else {
            // Fully paid: green card, form hidden
            binding.cardDueStatus.setBackgroundResource(R.drawable.bg_card_soft_green)
            binding.frameDueIcon.setBackgroundResource(R.drawable.bg_circle_solid_green)
            binding.ivDueIcon.setImageResource(R.drawable.ic_check)
            binding.ivDueIcon.imageTintList = ContextCompat.getColorStateList(this, R.color.white)
            binding.tvDueLabel.text = "बकाया स्थिति"
            binding.tvDueAmount.text = "कोई बकाया नहीं"
            binding.tvDueAmount.setTextColor(ContextCompat.getColor(this, R.color.green))
            binding.tvDueSub.text = "🎉 सभी भुगतान अद्यतन हैं।"
            binding.formPayment.visibility = View.GONE
        }
    }

    /**
     * Runs every time the due branch renders, including after a partial payment. It clears the
     * amount, resets the date to today, re-enables submit and drops any receipt.
     */
    private fun prepareForm(outstanding: Double) {
        binding.tvPayNote.text =
            "✅ पूरी बकाया राशि ${Formats.money(outstanding)} LIC में जमा मानी जाएगी और अगली देय तारीख़ आगे बढ़ जाएगी — चाहे ग्राहक ने अभी कम पैसे ही क्यों न दिए हों।"
        binding.etReceived.setText("")
        // The listener is replaced on every call, so it always fills in the latest outstanding
        // value.
        binding.btnFullAmount.setOnClickListener {
            binding.etReceived.setText(Formats.plainAmount(outstanding))
        }
        binding.tvPayHint.text =
            "ग्राहक ने अभी आपको जितने रुपये दिए हैं वही लिखें। कम राशि डालेंगे तो बाकी हिस्सा \"एजेंट उधार\" में जुड़ जाएगा — बाद में भुगतान इतिहास से उसकी वसूली दर्ज कर सकते हैं।"

        chosenDate = LicCalc.todayStr()
        binding.btnPickPayDate.text = Formats.dueDateDisplay(chosenDate)
        binding.btnSubmitPayment.isEnabled = true

        showReceipt(null)
    }

    private fun pickDate() {
        val cal = Calendar.getInstance()
        try {
            // If chosenDate fails to parse, the calendar keeps the current time and the dialog
            // opens on today.
            cal.time = dateFmt.parse(chosenDate)!!
        } catch (e: Exception) { /* ignore */ }

        val dlg = DatePickerDialog(
            this,
            { _, y, m, d ->
                cal.set(y, m, d)
                chosenDate = dateFmt.format(cal.time)
                binding.btnPickPayDate.text = Formats.dueDateDisplay(chosenDate)
            },
            cal.get(Calendar.YEAR),
            cal.get(Calendar.MONTH),
            cal.get(Calendar.DAY_OF_MONTH)
        )
        dlg.show()
    }

    private fun showReceipt(f: File?) {
        receiptFile = f
        binding.rowReceiptSelected.visibility = if (f != null) View.VISIBLE else View.GONE
        // With no file the label still shows the clip emoji, but the row is hidden.
        binding.tvReceiptName.text = "📎 ${f?.name ?: ""}"
    }

    private fun pickFromCamera() {
        // The timestamp gives each capture its own cache file.
        val file = File(cacheDir, "receipt_${System.currentTimeMillis()}.jpg")
        pendingCameraFile = file
        val uri = FileProvider.getUriForFile(this, "$packageName.fileprovider", file)
        try {
            // Called just before control passes to the external camera app; the file picker path
            // does the same.
            AppLock.allowExternal()
            cameraLauncher.launch(uri)
        } catch (e: Exception) {
            Toast.makeText(this, "कैमरा नहीं खुला", Toast.LENGTH_SHORT).show()
        }
    }

    private fun pickFromGallery() {
        try {
            AppLock.allowExternal()
            // Both images and PDFs can be picked as the receipt.
            filePickerLauncher.launch(arrayOf("image/*", "application/pdf"))
        } catch (e: Exception) {
            Toast.makeText(this, "फ़ाइल चयन नहीं खुला", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Blank, non-numeric, zero and negative input is rejected. The 0.01 tolerance allows small
     * rounding: with 1500 outstanding, 1500.005 passes but 1500.02 is rejected.
     */
    private fun validateAndSubmit() {
        val policy = currentPolicy ?: return
        val outstanding = LicCalc.outstanding(policy)
        val received = binding.etReceived.text.toString().trim().toDoubleOrNull()
        if (received == null || received <= 0.0) {
            Toast.makeText(this, "सही राशि लिखें", Toast.LENGTH_SHORT).show()
            return
        }
        if (received > outstanding + 0.01) {
            Toast.makeText(this, "मिली राशि बकाया राशि से अधिक नहीं हो सकती", Toast.LENGTH_SHORT).show()
            return
        }
        submitPayment(policy.id, outstanding, received)
    }

    private fun submitPayment(policyId: Int, outstanding: Double, received: Double) {
        // Disabled so repeated taps cannot record the payment twice. The failure branch enables it
        // again, and so does prepareForm when the reload still shows an amount due.
        binding.btnSubmitPayment.isEnabled = false
        lifecycleScope.launch {
            Repository.licPaymentAdd(policyId, chosenDate, outstanding, received, receiptFile).onSuccess {
                // With 1500 outstanding and 1000 received, carry is 500. For 1499.995, received +
                // 0.01 is not below 1500, so the full-payment message is shown.
                val carry = outstanding - received
                val msg = if (received + 0.01 < outstanding)
                    "✅ भुगतान दर्ज हुआ — ${Formats.money(carry)} एजेंट उधार में जुड़ी"
                else
                    "✅ भुगतान पूरा दर्ज हो गया"
                binding.tvSuccessMsg.text = msg
                binding.rowSuccess.visibility = View.VISIBLE
                binding.formPayment.visibility = View.GONE
                Toast.makeText(this@LicPolicyPaymentActivity, "भुगतान सफल", Toast.LENGTH_SHORT).show()
                // If the policy is still due after the reload, renderDueStatus shows the form
                // again and hides this success row. If it is fully paid, the form stays hidden and
                // the message remains.
                load() // reload the policy to refresh the due status
            }.onFailure {
                binding.btnSubmitPayment.isEnabled = true
                Toast.makeText(this@LicPolicyPaymentActivity, it.message ?: "भुगतान दर्ज नहीं हुआ", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun uriToTempFile(uri: android.net.Uri): File? {
        return try {
            // An unknown type defaults to image/jpeg. Matching is by substring, so
            // "application/pdf" gives pdf and "image/png" gives png; anything else gives jpg.
            val mime = contentResolver.getType(uri) ?: "image/jpeg"
            val ext = when {
                mime.contains("pdf") -> "pdf"
                mime.contains("png") -> "png"
                mime.contains("webp") -> "webp"
                else -> "jpg"
            }
            val f = File(cacheDir, "receipt_pick_${System.currentTimeMillis()}.$ext")
            // If the resolver returns no stream, no file is written and the existence check below
            // yields null.
            contentResolver.openInputStream(uri)?.use { input ->
                FileOutputStream(f).use { output -> input.copyTo(output) }
            }
            // Empty copies are treated as failure so an empty receipt is never attached.
            if (f.exists() && f.length() > 0) f else null
        } catch (e: Exception) {
            null
        }
    }

    private fun initials(name: String): String {
        // Splitting on a single space and dropping blanks also copes with repeated spaces. "Ram
        // Kumar Singh" gives "RK", "Sita" gives "SI", and a blank name gives "?".
        val parts = name.trim().split(" ").filter { it.isNotBlank() }
        return when {
            parts.isEmpty() -> "?"
            parts.size == 1 -> parts[0].take(2).uppercase()
            else -> (parts[0].take(1) + parts[1].take(1)).uppercase()
        }
    }
}
