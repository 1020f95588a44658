/*
 * Fetches the LIC data set, keeps only its diary entries and lists them newest first as rows
 * inflated straight into a plain container. Tapping a row opens the same dialog used for adding,
 * prefilled with that note, and the delete button asks for confirmation first. Each successful
 * add, edit or delete calls load again, so the list is rebuilt from a fresh fetch rather than
 * patched in place.
 */
package com.evletra.csp.ui

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.evletra.csp.Formats
import com.evletra.csp.data.LicCalc
import com.evletra.csp.data.LicDiaryEntry
import com.evletra.csp.data.Repository
import com.evletra.csp.databinding.ActivityLicDiaryBinding
import com.evletra.csp.databinding.DialogLicDiaryBinding
import com.evletra.csp.databinding.ItemLicDiaryBinding
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * LIC module — Diary: the agent's dated notes, newest first. Add, tap a note to edit it,
 * delete with a confirmation.
 */
class LicDiaryActivity : AppCompatActivity() {
    private lateinit var binding: ActivityLicDiaryBinding
    /**
     * Locale.US keeps the yyyy-MM-dd text in ASCII digits whatever the device locale; this text is
     * what the dialog passes to Repository as the entry date.
     */
    private val dateFmt = SimpleDateFormat("yyyy-MM-dd", Locale.US)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLicDiaryBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.btnBack.setOnClickListener { finish() }
        binding.btnAdd.setOnClickListener { showEntryDialog(null) }
        binding.swipe.setOnRefreshListener { load() }
        load()
    }

    private fun load() {
        binding.txtError.visibility = View.GONE
        binding.swipe.isRefreshing = true
        lifecycleScope.launch {
            Repository.licData()
                .onSuccess { d ->
                    binding.swipe.isRefreshing = false
                    // Sorted by entry_date text, then id, both descending; because the dates are
                    // yyyy-MM-dd, string order equals date order, and of two notes on the same day
                    // the one with the higher id comes first.
                    render(d.diaryEntries.sortedWith(compareByDescending<LicDiaryEntry> { it.entry_date }.thenByDescending { it.id }))
                }
                .onFailure { e ->
                    binding.swipe.isRefreshing = false
                    // On failure the rows from the previous successful load stay on screen beneath
                    // the error text.
                    binding.txtError.text = e.message ?: "डेटा नहीं आया"
                    binding.txtError.visibility = View.VISIBLE
                }
        }
    }

    private fun render(entries: List<LicDiaryEntry>) {
        binding.tvCount.text = "कुल: ${entries.size}"
        // Rows are rebuilt from scratch on each render, so nothing from an earlier load is left
        // behind.
        binding.box.removeAllViews()
        binding.txtEmpty.visibility = if (entries.isEmpty()) View.VISIBLE else View.GONE
        for (e in entries) {
            val ib = ItemLicDiaryBinding.inflate(layoutInflater, binding.box, false)
            ib.tvDate.text = Formats.dueDateDisplay(e.entry_date)
            ib.tvContent.text = e.content
            ib.root.setOnClickListener { showEntryDialog(e) }
            ib.btnDelete.setOnClickListener { confirmDelete(e) }
            binding.box.addView(ib.root)
        }
    }

    /** Add (entry == null) or edit a note. */
    private fun showEntryDialog(entry: LicDiaryEntry?) {
        val dv = DialogLicDiaryBinding.inflate(layoutInflater)
        // A missing or blank date falls back to LicCalc.todayStr, so a new note starts on today's
        // date.
        var chosen = entry?.entry_date?.takeIf { it.isNotBlank() } ?: LicCalc.todayStr()
        dv.btnPickDate.text = Formats.dueDateDisplay(chosen)
        dv.etContent.setText(entry?.content ?: "")

        dv.btnPickDate.setOnClickListener {
            val cal = Calendar.getInstance()
            // If chosen cannot be parsed the calendar keeps the current time, so the picker opens
            // on today instead of throwing.
            try { cal.time = dateFmt.parse(chosen)!! } catch (_: Exception) {}
            // The picker's month is zero-based like Calendar.set, so it goes in unchanged; chosen
            // is a var captured by the save button below, so the last picked date is the one
            // saved.
            DatePickerDialog(this, { _, y, m, d ->
                cal.set(y, m, d); chosen = dateFmt.format(cal.time); dv.btnPickDate.text = Formats.dueDateDisplay(chosen)
            }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)).show()
        }

        AlertDialog.Builder(this)
            .setTitle(if (entry == null) "डायरी में जोड़ें" else "डायरी नोट बदलें")
            .setView(dv.root)
            .setPositiveButton("सेव करें") { _, _ ->
                val content = dv.etContent.text.toString().trim()
                // Text that is blank after trimming stops here with a toast, and nothing is sent.
                if (content.isBlank()) { Toast.makeText(this, "नोट लिखें", Toast.LENGTH_SHORT).show(); return@setPositiveButton }
                lifecycleScope.launch {
                    // A null entry means add; otherwise the update reuses the entry's id with the
                    // new date and text.
                    val r = if (entry == null) Repository.licDiaryAdd(chosen, content)
                    else Repository.licDiaryUpdate(entry.id, chosen, content)
                    r.onSuccess { Toast.makeText(this@LicDiaryActivity, "✅ नोट सेव हुआ", Toast.LENGTH_SHORT).show(); load() }
                        .onFailure { e -> Toast.makeText(this@LicDiaryActivity, e.message ?: "सेव नहीं हुआ", Toast.LENGTH_SHORT).show() }
                }
            }
            .setNegativeButton("रद्द", null)
            .show()
    }

    private fun confirmDelete(entry: LicDiaryEntry) {
        AlertDialog.Builder(this)
            .setTitle("नोट हटाएँ?")
            .setMessage(Formats.dueDateDisplay(entry.entry_date) + "\n" + entry.content.take(120))
            .setPositiveButton("हटाएँ") { _, _ ->
                lifecycleScope.launch {
                    Repository.licDiaryDelete(entry.id)
                        .onSuccess { Toast.makeText(this@LicDiaryActivity, "नोट हटाया गया", Toast.LENGTH_SHORT).show(); load() }
                        .onFailure { e -> Toast.makeText(this@LicDiaryActivity, e.message ?: "हटाया नहीं गया", Toast.LENGTH_SHORT).show() }
                }
            }
            .setNegativeButton("रद्द", null)
            .show()
    }
}
