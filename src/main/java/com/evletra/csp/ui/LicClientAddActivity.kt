/*
 * Collects a new client's contact details, up to three document files and family members, then
 * sends them all through Repository.licClientAdd. Each document row gets its file from the camera,
 * written into a cache file through a content URI, or from a document picker, copied into a cache
 * file. applyFile then stores that file in the slot's field and updates the row. Fixed mother,
 * father and nominee rows and any number of added son, daughter, brother and sister rows are
 * FamilyPersonRow helpers, whose toJson output collectFamilyData flattens into one JSON string.
 * activeSlot and pendingCameraFile are set before a launcher starts and read in its callback, so
 * they are kept in the saved instance state.
 */
package com.evletra.csp.ui

import android.app.DatePickerDialog
import android.net.Uri
import android.os.Bundle
import android.util.Patterns
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import com.evletra.csp.AppLock
import com.evletra.csp.Formats
import com.evletra.csp.data.Repository
import com.evletra.csp.databinding.ActivityLicClientAddBinding
import com.evletra.csp.databinding.RowLicDocumentUploadBinding
import com.evletra.csp.databinding.RowLicFamilyPersonBinding
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

class LicClientAddActivity : AppCompatActivity() {

    private lateinit var binding: ActivityLicClientAddBinding

    // ── Documents ──
    private var aadhaarFile: File? = null
    /**
     * Together with aadhaarFile, these hold the file chosen for each slot, where null means none,
     * and all three go to the repository call.
     */
    private var panFile: File? = null
    private var bankFile: File? = null
    /**
     * Slot the current camera or picker launch is for; the button click sets it before launching,
     * because the launcher callbacks receive no slot of their own.
     */
    private var activeSlot: DocSlot? = null
    /**
     * Cache file the camera is told to write to; TakePicture only reports success, so this field
     * supplies the file to store.
     */
    private var pendingCameraFile: File? = null

    private enum class DocSlot { AADHAAR, PAN, BANK }

    // ── Family persons ──
    private lateinit var motherRow: FamilyPersonRow
    private lateinit var fatherRow: FamilyPersonRow
    private lateinit var nomineeRow: FamilyPersonRow
    /**
     * Added rows in display order; each position plus one becomes the row's title number, and the
     * order carries into the JSON array.
     */
    private val sonsRows: MutableList<FamilyPersonRow> = mutableListOf()
    private val daughtersRows: MutableList<FamilyPersonRow> = mutableListOf()
    private val brothersRows: MutableList<FamilyPersonRow> = mutableListOf()
    private val sistersRows: MutableList<FamilyPersonRow> = mutableListOf()

    /**
     * Locale.US keeps ASCII digits whatever the device locale; e.g. 5 March 2000 is stored as
     * 2000-03-05.
     */
    private val dateFmt = SimpleDateFormat("yyyy-MM-dd", Locale.US)

    /**
     * On success the photo is already in pendingCameraFile; on cancel or failure the slot keeps
     * its previous file and a toast is shown.
     */
    private val cameraLauncher = registerForActivityResult(
        ActivityResultContracts.TakePicture()
    ) { ok ->
        if (ok) applyFile(activeSlot, pendingCameraFile)
        else Toast.makeText(this, "फोटो नहीं मिली", Toast.LENGTH_SHORT).show()
    }

    private val filePickerLauncher = registerForActivityResult(
        ActivityResultContracts.OpenDocument()
    ) { uri ->
        val f = uri?.let { uriToTempFile(it) }
        // A null uri from a cancelled picker and a failed or empty copy both end in the toast,
        // leaving the slot as it was.
        if (f != null) applyFile(activeSlot, f)
        else Toast.makeText(this, "फ़ाइल नहीं चुनी गई", Toast.LENGTH_SHORT).show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLicClientAddBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Restores the launch state so a result delivered after the activity is recreated still
        // reaches the right slot and file.
        savedInstanceState?.let { s ->
            activeSlot = s.getString("active_slot")?.let { DocSlot.valueOf(it) }
            pendingCameraFile = s.getString("pending_camera_file")?.let { File(it) }
        }

        binding.btnBack.setOnClickListener { finish() }

        // Document rows
        setupDocRow(binding.docAadhaar, "आधार कार्ड", DocSlot.AADHAAR)
        setupDocRow(binding.docPan, "पैन कार्ड", DocSlot.PAN)
        setupDocRow(binding.docBank, "बैंक दस्तावेज़", DocSlot.BANK)

        // Mother
        motherRow = FamilyPersonRow(binding.rowMother).apply { setup(showAlive = true, showHeader = false) }
        // Father
        fatherRow = FamilyPersonRow(binding.rowFather).apply { setup(showAlive = true, showHeader = false) }
        // Nominee
        nomineeRow = FamilyPersonRow(binding.rowNominee).apply { setup(showAlive = false, showHeader = false) }

        // Add buttons
        binding.btnAddSon.setOnClickListener { addFamilyPerson(binding.sonsContainer, sonsRows, "पुत्र") }
        binding.btnAddDaughter.setOnClickListener { addFamilyPerson(binding.daughtersContainer, daughtersRows, "पुत्री") }
        binding.btnAddBrother.setOnClickListener { addFamilyPerson(binding.brothersContainer, brothersRows, "भाई") }
        binding.btnAddSister.setOnClickListener { addFamilyPerson(binding.sistersContainer, sistersRows, "बहन") }

        binding.btnSubmit.setOnClickListener { validateAndSubmit() }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("active_slot", activeSlot?.name)
        outState.putString("pending_camera_file", pendingCameraFile?.absolutePath)
    }

    // ── Add a sub-form (son/daughter/brother/sister) ──
    private fun addFamilyPerson(container: LinearLayout, list: MutableList<FamilyPersonRow>, labelPrefix: String) {
        // attachToRoot is false; the view is added explicitly below, after the row is registered
        // in the list.
        val rowBinding = RowLicFamilyPersonBinding.inflate(layoutInflater, container, false)
        val row = FamilyPersonRow(rowBinding)
        // The remove callback drops the row from both the list and the container, then renumbers;
        // e.g. removing son 2 of 3 turns the old son 3 into son 2.
        row.setup(showAlive = false, showHeader = true) {
            list.remove(row)
            container.removeView(rowBinding.root)
            renumber(list, labelPrefix)
        }
        // The row is added to the list before renumbering so the new row gets its own title.
        list.add(row)
        container.addView(rowBinding.root)
        renumber(list, labelPrefix)
    }

    private fun renumber(list: List<FamilyPersonRow>, labelPrefix: String) {
        list.forEachIndexed { idx, row -> row.setTitle("$labelPrefix ${idx + 1}") }
    }

    // ── Helper: holds binding for one person row + DOB/age state ──
    inner class FamilyPersonRow(val binding: RowLicFamilyPersonBinding) {
        /**
         * Picked date in yyyy-MM-dd form; it is empty until a date is picked and is cleared when
         * the age option is chosen.
         */
        private var dobValue: String = ""

        /**
         * The remove button is shown only when onRemove is given, so the mother, father and
         * nominee rows have none.
         */
        fun setup(showAlive: Boolean, showHeader: Boolean, onRemove: (() -> Unit)? = null) {
            binding.cbAlive.visibility = if (showAlive) View.VISIBLE else View.GONE
            binding.tvTitle.visibility = if (showHeader) View.VISIBLE else View.GONE
            binding.btnRemove.visibility = if (onRemove != null) View.VISIBLE else View.GONE
            binding.btnRemove.setOnClickListener { onRemove?.invoke() }

            // Switching options clears the input for the other choice, so toJson doesn't carry a
            // stale value from the hidden one.
            binding.radioGroup.setOnCheckedChangeListener { _, checkedId ->
                if (checkedId == binding.radioDob.id) {
                    binding.btnDob.visibility = View.VISIBLE
                    binding.etAge.visibility  = View.GONE
                    binding.etAge.setText("")
                } else {
                    binding.btnDob.visibility = View.GONE
                    binding.etAge.visibility  = View.VISIBLE
                    dobValue = ""
                    binding.btnDob.text = "जन्म तिथि चुनें"
                }
            }

            binding.btnDob.setOnClickListener {
                // The dialog opens on today's date each time, not on the date picked before.
                val cal = Calendar.getInstance()
                DatePickerDialog(this@LicClientAddActivity, { _, y, m, d ->
                    cal.set(y, m, d)
                    // The stored value uses dateFmt, while the button shows the text from
                    // Formats.dueDateDisplay.
                    dobValue = dateFmt.format(cal.time)
                    binding.btnDob.text = Formats.dueDateDisplay(dobValue)
                }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)).show()
            }
        }

        fun setTitle(t: String) { binding.tvTitle.text = t }

        /** Whether the alive checkbox is checked */
        fun isAlive(): Boolean = binding.cbAlive.isChecked

        /** Name plus either the picked DOB or the typed age, depending on the selected option */
        fun toJson(): JSONObject {
            // Any state other than the age button being checked, including no selection at all,
            // counts as DOB; dob then stays empty unless a date was picked.
            val useAge = binding.radioGroup.checkedRadioButtonId == binding.radioAge.id
            return JSONObject().apply {
                put("name", binding.etName.text.toString().trim())
                put("dob",  if (!useAge) dobValue else "")
                put("age",  if (useAge) binding.etAge.text.toString().trim() else "")
            }
        }
    }

    // ── Build the family JSON object sent in the form ──
    private fun collectFamilyData(): String {
        // Mother, father and nominee are flattened into prefixed keys, with no alive flag for the
        // nominee. The four lists become arrays of name, dob and age objects.
        val mother = motherRow.toJson()
        val father = fatherRow.toJson()
        val nominee = nomineeRow.toJson()

        val obj = JSONObject()
        obj.put("mother_name",   mother.optString("name"))
        obj.put("mother_alive",  motherRow.isAlive())
        obj.put("mother_dob",    mother.optString("dob"))
        obj.put("mother_age",    mother.optString("age"))
        obj.put("father_name",   father.optString("name"))
        obj.put("father_alive",  fatherRow.isAlive())
        obj.put("father_dob",    father.optString("dob"))
        obj.put("father_age",    father.optString("age"))
        obj.put("sons",          JSONArray(sonsRows.map { it.toJson() }))
        obj.put("daughters",     JSONArray(daughtersRows.map { it.toJson() }))
        obj.put("nominee_name",  nominee.optString("name"))
        obj.put("nominee_dob",   nominee.optString("dob"))
        obj.put("nominee_age",   nominee.optString("age"))
        obj.put("brothers",      JSONArray(brothersRows.map { it.toJson() }))
        obj.put("sisters",       JSONArray(sistersRows.map { it.toJson() }))
        // Returned as text, so the repository receives the family data as one JSON string.
        return obj.toString()
    }

    /**
     * Each row's click handlers capture their own slot; only the launcher callbacks depend on
     * activeSlot.
     */
    private fun setupDocRow(row: RowLicDocumentUploadBinding, title: String, slot: DocSlot) {
        row.tvDocTitle.text = title
        row.btnCamera.setOnClickListener {
            activeSlot = slot
            // Timestamped name under cacheDir, e.g. pan_<millis>.jpg, so repeated captures don't
            // share a file.
            val f = File(cacheDir, "${slot.name.lowercase()}_${System.currentTimeMillis()}.jpg")
            pendingCameraFile = f
            // The camera app writes through this content URI rather than a file path; the
            // authority is packageName plus .fileprovider.
            val uri = FileProvider.getUriForFile(this, "${packageName}.fileprovider", f)
            // AppLock.allowExternal runs just before the launch; a failed launch, such as having
            // no camera app, is reported by a toast.
            try { AppLock.allowExternal(); cameraLauncher.launch(uri) }
            catch (_: Exception) { Toast.makeText(this, "कैमरा नहीं खुला", Toast.LENGTH_SHORT).show() }
        }
        row.btnGallery.setOnClickListener {
            activeSlot = slot
            try {
                AppLock.allowExternal()
                // Accepts images of any type and PDF files.
                filePickerLauncher.launch(arrayOf("image/*", "application/pdf"))
            } catch (_: Exception) { Toast.makeText(this, "फ़ाइल चयन नहीं खुला", Toast.LENGTH_SHORT).show() }
        }
        // Clears the slot's file and hides the selected-file line.
        row.btnRemove.setOnClickListener { applyFile(slot, null) }
    }

    private fun rowFor(slot: DocSlot?): RowLicDocumentUploadBinding? = when (slot) {
        DocSlot.AADHAAR -> binding.docAadhaar
        DocSlot.PAN     -> binding.docPan
        DocSlot.BANK    -> binding.docBank
        null -> null
    }

    /**
     * A null slot changes no field and returns before touching any row.
     */
    private fun applyFile(slot: DocSlot?, f: File?) {
        when (slot) {
            DocSlot.AADHAAR -> aadhaarFile = f
            DocSlot.PAN     -> panFile = f
            DocSlot.BANK    -> bankFile = f
            null -> {}
        }
        val row = rowFor(slot) ?: return
        row.rowSelected.visibility = if (f != null) View.VISIBLE else View.GONE
        row.tvFileName.text = "📎 ${f?.name ?: ""}"
    }

    private fun uriToTempFile(uri: Uri): File? {
        return try {
            // An unknown type falls back to image/jpeg. The extension is picked by substring, e.g.
            // application/pdf gives pdf and image/heic gives jpg.
            val mime = contentResolver.getType(uri) ?: "image/jpeg"
            val ext = when {
                mime.contains("pdf")  -> "pdf"
                mime.contains("png")  -> "png"
                mime.contains("webp") -> "webp"
                else -> "jpg"
            }
            val tmp = File(cacheDir, "doc_pick_${System.currentTimeMillis()}.$ext")
            // If openInputStream returns null, nothing is copied and the check below returns null.
            contentResolver.openInputStream(uri)?.use { input ->
                tmp.outputStream().use { out -> input.copyTo(out) }
            }
            // An empty copy counts as a failure, so a zero-byte file never fills a slot.
            if (tmp.exists() && tmp.length() > 0) tmp else null
        } catch (_: Exception) { null }
    }

    private fun validateAndSubmit() {
        val name    = binding.etName.text.toString().trim()
        val phone   = binding.etPhone.text.toString().trim()
        val email   = binding.etEmail.text.toString().trim()
        val address = binding.etAddress.text.toString().trim()

        if (name.isEmpty()) { Toast.makeText(this, "नाम आवश्यक है", Toast.LENGTH_SHORT).show(); return }
        // Exactly ten ASCII digits with no plus sign or spaces; e.g. 98765 43210 fails.
        if (!phone.matches(Regex("^[0-9]{10}$"))) {
            Toast.makeText(this, "सही मोबाइल नंबर (10 अंक) दर्ज करें", Toast.LENGTH_SHORT).show(); return
        }
        // Email is optional, so only a non-empty value is checked.
        if (email.isNotEmpty() && !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            Toast.makeText(this, "सही ईमेल पता दर्ज करें", Toast.LENGTH_SHORT).show(); return
        }

        submit(name, phone, email, address)
    }

    private fun submit(name: String, phone: String, email: String, address: String) {
        // Disabled before the launch so repeated taps don't start a second request while one is
        // running.
        binding.btnSubmit.isEnabled = false
        // Family data is read on the main thread before the coroutine starts, so it reflects the
        // rows as they were at tap time.
        val familyJson = collectFamilyData()
        lifecycleScope.launch {
            Repository.licClientAdd(
                name, phone, email, address,
                aadhaarFile, panFile, bankFile,
                familyJson,
            ).onSuccess {
                Toast.makeText(this@LicClientAddActivity, "✅ ग्राहक जोड़ा गया", Toast.LENGTH_SHORT).show()
                // On success the screen closes and the button stays disabled.
                finish()
            }.onFailure {
                // The button is re-enabled only on failure so the user can retry, and the toast
                // uses the exception's message when it has one.
                binding.btnSubmit.isEnabled = true
                Toast.makeText(this@LicClientAddActivity, it.message ?: "ग्राहक नहीं जुड़ा", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
