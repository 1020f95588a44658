/*
 * Lets the user add an LIC follow-up for one client on a chosen date, with an optional
 * description. onCreate wires the buttons and calls load, which fetches the client list and either
 * fills the spinner or shows a no-clients row instead of the form. pickDate keeps chosenDate as a
 * yyyy-MM-dd string. validateAndSubmit maps the spinner position back to a client, and submit
 * sends the follow-up and closes the screen on success. The spinner only works because its labels
 * stay in the same order as clients.
 */
package com.evletra.csp.ui

import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.evletra.csp.Formats
import com.evletra.csp.data.LicCalc
import com.evletra.csp.data.LicClient
import com.evletra.csp.data.Repository
import com.evletra.csp.databinding.ActivityLicFollowupAddBinding
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.launch

class LicFollowupAddActivity : AppCompatActivity() {
    lateinit var b: ActivityLicFollowupAddBinding
    /**
     * Zero means no client is preselected; otherwise it holds the "clientId" intent extra, matched
     * against client ids once load finishes.
     */
    private var preselectClientId: Int = 0
    /**
     * A fixed Locale.US keeps the parsed and stored date format independent of the device locale.
     */
    private val dateFmt = SimpleDateFormat("yyyy-MM-dd", Locale.US)
    private var clients: List<LicClient> = emptyList()
    /**
     * Starts as today's date string; only the picker changes it, and submit sends it unchanged.
     */
    private var chosenDate: String = LicCalc.todayStr()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        b = ActivityLicFollowupAddBinding.inflate(layoutInflater)
        setContentView(b.root)

        preselectClientId = intent.getIntExtra("clientId", 0)

        b.btnBack.setOnClickListener { finish() }
        b.btnGoAddClient.setOnClickListener {
            // This screen closes after opening the client form, so it is not left in the back
            // stack behind it.
            startActivity(Intent(this, LicClientAddActivity::class.java))
            finish()
        }
        b.btnPickDate.text = Formats.dueDateDisplay(chosenDate)
        b.btnPickDate.setOnClickListener { pickDate() }
        b.btnSubmit.setOnClickListener { validateAndSubmit() }

        load()
    }

    private fun load() {
        lifecycleScope.launch {
            Repository.licData()
                .onSuccess { data ->
                    clients = data.clients
                    // With no clients the form is hidden, so submit cannot be reached with an
                    // empty spinner.
                    if (clients.isEmpty()) {
                        b.rowNoClients.visibility = View.VISIBLE
                        b.formFollowup.visibility = View.GONE
                    } else {
                        b.rowNoClients.visibility = View.GONE
                        b.formFollowup.visibility = View.VISIBLE
                        // Labels are built in the same order as clients, so a spinner position
                        // indexes clients directly.
                        val labels = clients.map { "${it.name} (${it.phone})" }
                        b.spClient.adapter = ArrayAdapter(this@LicFollowupAddActivity, android.R.layout.simple_spinner_dropdown_item, labels)
                        if (preselectClientId > 0) {
                            // An id that is not in the list gives -1, so the spinner keeps its
                            // default first item.
                            val idx = clients.indexOfFirst { it.id == preselectClientId }
                            if (idx >= 0) b.spClient.setSelection(idx)
                        }
                    }
                }
                .onFailure { Toast.makeText(this@LicFollowupAddActivity, it.message ?: "डेटा नहीं आया", Toast.LENGTH_SHORT).show() }
        }
    }

    private fun pickDate() {
        val cal = Calendar.getInstance()
        // If chosenDate fails to parse, the calendar stays at the current time and the picker
        // opens on today.
        try { cal.time = dateFmt.parse(chosenDate)!! } catch (_: Exception) {}
        DatePickerDialog(this, { _, y, m, d ->
            cal.set(y, m, d)
            chosenDate = dateFmt.format(cal.time)
            b.btnPickDate.text = Formats.dueDateDisplay(chosenDate)
        }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)).show()
    }

    private fun validateAndSubmit() {
        // This guard covers a failed or empty load, where clients is empty and indexing it would
        // throw.
        if (clients.isEmpty()) return
        if (chosenDate.isBlank()) { Toast.makeText(this, "तारीख़ चुनें", Toast.LENGTH_SHORT).show(); return }
        // The position is valid for clients because load built the adapter from the same list in
        // the same order.
        val clientId = clients[b.spClient.selectedItemPosition].id
        val desc = b.etDescription.text.toString().trim()
        submit(clientId, chosenDate, desc)
    }

    private fun submit(clientId: Int, date: String, desc: String) {
        // The button is disabled while the request runs to block duplicate submits; it is
        // re-enabled only on failure, because success closes the screen.
        b.btnSubmit.isEnabled = false
        lifecycleScope.launch {
            Repository.licFollowupAdd(clientId, date, desc)
                .onSuccess {
                    Toast.makeText(this@LicFollowupAddActivity, "✅ फॉलो-अप जुड़ गया", Toast.LENGTH_SHORT).show()
                    finish()
                }
                .onFailure {
                    b.btnSubmit.isEnabled = true
                    Toast.makeText(this@LicFollowupAddActivity, it.message ?: "फॉलो-अप नहीं जुड़ा", Toast.LENGTH_SHORT).show()
                }
        }
    }
}
