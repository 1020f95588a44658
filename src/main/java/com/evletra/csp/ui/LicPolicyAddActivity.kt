/*
 * Collects a new LIC policy for an existing client and submits it, with at most one attached
 * document. onCreate wires the spinners, the date button and the document buttons, then load
 * fetches clients from Repository and shows either the form or a no-clients row. A document comes
 * from the camera, written to a cache file whose path survives recreation through the saved state,
 * or from a picked Uri copied into cache. Both paths end in applyDoc, which fills the single
 * policyDocFile slot. validateAndSubmit maps spinner positions to clients, type values and
 * frequency strings by index, and submit sends them with chosenDate and the document.
 */
package com.evletra.csp.ui

import android.app.DatePickerDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import com.evletra.csp.AppLock
import com.evletra.csp.Formats
import com.evletra.csp.data.LicCalc
import com.evletra.csp.data.LicClient
import com.evletra.csp.data.Repository
import com.evletra.csp.databinding.ActivityLicPolicyAddBinding
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.launch

/** LIC: नई पॉलिसी जोड़ें + दस्तावेज़ (फोटो/फ़ाइल/PDF)। */
class LicPolicyAddActivity : AppCompatActivity() {

    private lateinit var viewBinding: ActivityLicPolicyAddBinding

    /**
     * The one document that submit uploads; null means none. It is set only through applyDoc.
     */
    private var policyDocFile: File? = null

    /**
     * Camera target chosen before launch. It is kept as a field and in the saved state because the
     * camera result reports only success, not which file was written.
     */
    private var pendingCameraFile: File? = null

    private val dateFmt = SimpleDateFormat("yyyy-MM-dd", Locale.US)
    private var clients: List<LicClient> = emptyList()
    /**
     * The yyyy-MM-dd string sent with the policy. It starts from LicCalc.todayStr() and only
     * pickDate replaces it.
     */
    private var chosenDate: String = LicCalc.todayStr()

    /**
     * Parallel to policyTypeLabels by index. Position 0 is the placeholder label and maps to an
     * empty type; for example, position 2 ("हेल्थ इंश्योरेंस") sends "health".
     */
    private val policyTypeValues = listOf("", "life", "health", "car")
    private val policyTypeLabels = listOf(
        "पॉलिसी प्रकार", "लाइफ इंश्योरेंस", "हेल्थ इंश्योरेंस", "कार इंश्योरेंस"
    )
    /**
     * The Hindi label itself is what gets submitted as the frequency.
     */
    private val frequencies = listOf("मासिक", "त्रैमासिक", "अर्धवार्षिक", "वार्षिक")

    /**
     * On success the photo is already in pendingCameraFile, so that file becomes the document. On
     * cancel the earlier document is left in place.
     */
    private val cameraLauncher = registerForActivityResult(ActivityResultContracts.TakePicture()) { ok ->
        if (ok) applyDoc(pendingCameraFile)
        else Toast.makeText(this, "फोटो नहीं मिली", Toast.LENGTH_SHORT).show()
    }

    private val filePickerLauncher = registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        val f = uri?.let { uriToTempFile(it) }
        if (f != null) applyDoc(f)
        else Toast.makeText(this, "फ़ाइल नहीं चुनी गई", Toast.LENGTH_SHORT).show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityLicPolicyAddBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        // Restores the camera target after recreation so the cameraLauncher callback can still
        // hand the right file to applyDoc.
        pendingCameraFile = savedInstanceState?.getString("pending_camera_file")?.let { File(it) }

        viewBinding.btnBack.setOnClickListener { finish() }
        viewBinding.btnGoAddClient.setOnClickListener {
            // This form is closed rather than left on the back stack behind the client form.
            startActivity(Intent(this, LicClientAddActivity::class.java)); finish()
        }

        viewBinding.spPolicyType.adapter =
            ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, policyTypeLabels)
        viewBinding.spFrequency.adapter =
            ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, frequencies)

        viewBinding.btnPickDate.text = Formats.dueDateDisplay(chosenDate)
        viewBinding.btnPickDate.setOnClickListener { pickDate() }

        // Unified document section: camera / gallery / remove.
        viewBinding.docPolicy.tvDocTitle.text = "पॉलिसी दस्तावेज़"
        viewBinding.docPolicy.btnCamera.setOnClickListener { pickFromCamera() }
        viewBinding.docPolicy.btnGallery.setOnClickListener { pickFromGallery() }
        viewBinding.docPolicy.btnRemove.setOnClickListener { applyDoc(null) }

        viewBinding.btnSubmit.setOnClickListener { validateAndSubmit() }

        // Runs after the adapters and listeners are set, because it fills spClient and switches
        // which section is visible.
        load()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("pending_camera_file", pendingCameraFile?.absolutePath)
    }

    private fun load() {
        lifecycleScope.launch {
            Repository.licData().onSuccess {
                clients = it.clients
                // With zero clients the form is hidden, and validateAndSubmit also returns early.
                if (clients.isEmpty()) {
                    viewBinding.rowNoClients.visibility = View.VISIBLE
                    viewBinding.formPolicy.visibility = View.GONE
                } else {
                    viewBinding.rowNoClients.visibility = View.GONE
                    viewBinding.formPolicy.visibility = View.VISIBLE
                    // Names are built in the same order as clients, so a spinner position indexes
                    // clients directly.
                    val names = clients.map { c -> c.name + " (" + c.phone + ")" }
                    viewBinding.spClient.adapter = ArrayAdapter(
                        this@LicPolicyAddActivity, android.R.layout.simple_spinner_dropdown_item, names
                    )
                }
            }.onFailure {
                Toast.makeText(this@LicPolicyAddActivity, it.message ?: "डेटा नहीं आया", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun pickDate() {
        val cal = Calendar.getInstance()
        // If chosenDate does not parse, the dialog opens on the current date instead.
        try { cal.time = dateFmt.parse(chosenDate)!! } catch (_: Exception) {}
        DatePickerDialog(this, { _, y, m, d ->
            cal.set(y, m, d)
            // DatePickerDialog and Calendar both use zero-based months, so m is passed through
            // unchanged before formatting back to yyyy-MM-dd.
            chosenDate = dateFmt.format(cal.time)
            viewBinding.btnPickDate.text = Formats.dueDateDisplay(chosenDate)
        }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)).show()
    }

    /**
     * Apply a chosen/captured document file to the single unified document slot. null clears it.
     */
    private fun applyDoc(f: File?) {
        policyDocFile = f
        viewBinding.docPolicy.rowSelected.visibility = if (f != null) View.VISIBLE else View.GONE
        // After clearing, only the clip symbol remains, but the row is hidden then anyway.
        viewBinding.docPolicy.tvFileName.text = "📎 ${f?.name ?: ""}"
    }

    // ---- capture / pick ----
    private fun pickFromCamera() {
        // A timestamped name gives each capture its own cache file.
        val f = File(cacheDir, "policy_${System.currentTimeMillis()}.jpg"); pendingCameraFile = f
        // The camera app receives a content Uri rather than a raw path; the authority is the
        // package name plus ".fileprovider".
        val uri = FileProvider.getUriForFile(this, packageName + ".fileprovider", f)
        // If the launch throws, for example because no camera app is available, a toast is shown
        // instead.
        try { AppLock.allowExternal(); cameraLauncher.launch(uri) }
        catch (_: Exception) { Toast.makeText(this, "कैमरा नहीं खुला", Toast.LENGTH_SHORT).show() }
    }

    private fun pickFromGallery() {
        // Only images and PDFs are offered in the picker.
        try { AppLock.allowExternal(); filePickerLauncher.launch(arrayOf("image/*", "application/pdf")) }
        catch (_: Exception) { Toast.makeText(this, "फ़ाइल चयन नहीं खुला", Toast.LENGTH_SHORT).show() }
    }

    /** Copy a picked Uri into the cache dir, preserving a sensible extension (jpg/png/webp/pdf). */
    private fun uriToTempFile(uri: Uri): File? {
        return try {
            // An unknown type is treated as image/jpeg and so gets the jpg extension.
            val mime = contentResolver.getType(uri) ?: "image/jpeg"
            val ext = when {
                // For example, "application/pdf" gives pdf, "image/png" gives png, and
                // "image/heic" falls through to jpg.
                mime.contains("pdf") -> "pdf"
                mime.contains("png") -> "png"
                mime.contains("webp") -> "webp"
                else -> "jpg"
            }
            val out = File(cacheDir, "policy_doc_${System.currentTimeMillis()}.$ext")
            // If the resolver returns no stream, nothing is written and out does not exist, so the
            // check below returns null.
            contentResolver.openInputStream(uri)?.use { input ->
                FileOutputStream(out).use { input.copyTo(it) }
            }
            // An empty copy is rejected, and any exception during the copy also yields null.
            if (out.exists() && out.length() > 0) out else null
        } catch (_: Exception) { null }
    }

    private fun validateAndSubmit() {
        // Prevents indexing into an empty clients list when no client has been loaded.
        if (clients.isEmpty()) return
        val policyNo = viewBinding.etPolicyNumber.text.toString().trim()
        val premium = viewBinding.etPremium.text.toString().trim().toDoubleOrNull()
        if (policyNo.isEmpty()) {
            Toast.makeText(this, "पॉलिसी नंबर आवश्यक है", Toast.LENGTH_SHORT).show(); return
        }
        if (premium == null || premium <= 0) {
            Toast.makeText(this, "सही प्रीमियम राशि भरें", Toast.LENGTH_SHORT).show(); return
        }
        // Each spinner position indexes the list it was built from: clients, policyTypeValues or
        // frequencies.
        val client = clients[viewBinding.spClient.selectedItemPosition]
        val policyType = policyTypeValues[viewBinding.spPolicyType.selectedItemPosition]
        val freq = frequencies[viewBinding.spFrequency.selectedItemPosition]
        submit(client.id, policyNo, policyType, premium, freq)
    }

    private fun submit(clientId: Int, policyNo: String, policyType: String, premium: Double, freq: String) {
        // The button stays disabled while the request runs. It is re-enabled only on failure,
        // because success finishes the screen.
        viewBinding.btnSubmit.isEnabled = false
        lifecycleScope.launch {
            Repository.licPolicyAdd(clientId, policyNo, policyType, premium, freq, chosenDate, policyDocFile)
                .onSuccess {
                    Toast.makeText(this@LicPolicyAddActivity, "✅ पॉलिसी जुड़ गई", Toast.LENGTH_SHORT).show()
                    finish()
                }
                .onFailure {
                    viewBinding.btnSubmit.isEnabled = true
                    Toast.makeText(this@LicPolicyAddActivity, it.message ?: "पॉलिसी नहीं जुड़ी", Toast.LENGTH_SHORT).show()
                }
        }
    }
}
