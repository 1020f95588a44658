/*
 * Shows the user's notes from Repository in a list and lets them add a note, with an optional
 * reminder date, in a bottom sheet, or delete one after confirming. The FAB opens the sheet. While
 * the sheet is open, the FAB becomes a save button that calls attemptSave, Back closes the sheet,
 * and the app bar and contentFrame are blurred behind a dim overlay. All views go through _b,
 * which onDestroyView sets to null, so coroutine results check it before touching views. isLoading
 * stops load from running twice at once, and isProcessing keeps the sheet open during a save.
 */
package com.evletra.csp.ui.csp

import android.graphics.RenderEffect
import android.graphics.Shader
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.evletra.csp.data.DiaryEntry
import com.evletra.csp.data.Repository
import com.evletra.csp.databinding.FragmentDiaryBinding
import com.evletra.csp.ui.FabHandler
import com.evletra.csp.ui.MainActivity
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.launch

/**
 * Diary — personal notes. The app bar and contentFrame blur and a dim
 * overlay shows while the add-note sheet is open. An entry may carry an
 * optional reminder date; the header shows how many are overdue.
 */
class DiaryFragment : Fragment(), FabHandler {

    private var _b: FragmentDiaryBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so code that resumes after a
     * suspend call checks _b first.
     */
    private val b get() = _b!!
    /**
     * Set in setupAddSheet during onViewCreated, so openAddSheet and closeSheet may only run after
     * that.
     */
    private lateinit var addSheetBehavior: BottomSheetBehavior<View>
    private var isLoading = false
    private var isProcessing = false
    /** Selected reminder date as a local-midnight millis; 0 = none. */
    private var remindMillis = 0L

    /**
     * Built with the fragment, not the view, so it outlives each view. Tapping delete on a row
     * goes to confirmDelete.
     */
    private val adapter = DiaryAdapter(emptyList()) { entry -> confirmDelete(entry) }

    /**
     * Created disabled and switched on only while the sheet is open, so Back otherwise works as
     * usual. During a save it still consumes Back but does nothing, which keeps the sheet open.
     */
    private val backCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            if (isProcessing) return
            closeSheet()
        }
    }

    /** FabHandler — the FAB opens the add-note sheet. */
    override val fabCaption = "नया नोट"
    override fun onFabClick() { openAddSheet() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _b = FragmentDiaryBinding.inflate(inflater, container, false); return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (activity as? MainActivity)?.setPageHeader("📔 नोट्स · डायरी", "नोट्स और रिमाइंडर")

        b.recycler.layoutManager = LinearLayoutManager(requireContext())
        b.recycler.adapter       = adapter

        // Stacks the layers from bottom to top: app bar at 0, dim overlay at 10, sheet at 20 and
        // processing overlay at 30. The dim covers the app bar, and the processing overlay covers
        // the open sheet.
        b.appBar.translationZ         = 0f
        b.dimOverlay.translationZ     = 10f
        b.sheetAdd.root.translationZ  = 20f
        b.processingOverlay.translationZ = 30f

        b.swipe.setOnRefreshListener { load() }
        b.dimOverlay.setOnClickListener { closeSheet() }

        setupAddSheet()
        backCallback.isEnabled = false
        // Registered against viewLifecycleOwner, so the callback is removed when this view is
        // destroyed and added again for the next one.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backCallback)

        load()
    }

    /** Fetch the note list + overdue-reminder count. */
    private fun load() {
        // A swipe-refresh while a load is running returns here, so only one request is in flight.
        if (isLoading) return
        isLoading = true
        b.swipe.isRefreshing = true
        viewLifecycleOwner.lifecycleScope.launch {
            val res = Repository.diaryList()
            // Cleared before the _b check, so even if the view is gone the next load is not
            // blocked.
            isLoading = false
            if (_b == null) return@launch
            b.swipe.isRefreshing = false
            res.onSuccess { r ->
                adapter.submit(r.entries)
                // The count comes from the list size; for example, three entries show "3 नोट".
                b.txtCount.text = "${r.entries.size} नोट"
                if (r.overdue > 0) {
                    b.txtOverdue.visibility = View.VISIBLE
                    b.txtOverdue.text = "🔔 ${r.overdue} ओवरड्यू"
                } else {
                    b.txtOverdue.visibility = View.GONE
                }
                b.emptyBox.visibility = if (r.entries.isEmpty()) View.VISIBLE else View.GONE
            }
            res.onFailure { e ->
                adapter.submit(emptyList())
                // Uses a fixed fallback text when the exception carries no message.
                b.txtEmpty.text = e.message ?: "लोड नहीं हुआ"
                b.emptyBox.visibility = View.VISIBLE
            }
        }
    }

    // ── add-note sheet ─────────────────────────────────────────

    private fun setupAddSheet() {
        addSheetBehavior = BottomSheetBehavior.from(b.sheetAdd.root)
        addSheetBehavior.isHideable = true
        // Starts hidden; openAddSheet expands it.
        addSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        addSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(sheet: View, newState: Int) {
                // All cleanup for closing happens here, whether the sheet was dragged away or
                // hidden by closeSheet. It is skipped if the view is already gone.
                if (newState == BottomSheetBehavior.STATE_HIDDEN && _b != null) {
                    b.dimOverlay.visibility = View.GONE
                    setBackgroundBlurred(false)
                    (activity as? MainActivity)?.resetFab()
                    backCallback.isEnabled = false
                }
            }
            override fun onSlide(sheet: View, slideOffset: Float) {
                // A hideable sheet reports negative offsets between collapsed and hidden, so the
                // value is clamped to a valid alpha from 0 to 1.
                if (_b != null) b.dimOverlay.alpha = slideOffset.coerceIn(0f, 1f)
            }
        })
        b.sheetAdd.btnClose.setOnClickListener { closeSheet() }
        b.sheetAdd.btnRemindDate.setOnClickListener { pickRemindDate() }
        b.sheetAdd.btnClearRemind.setOnClickListener {
            remindMillis = 0L
            renderRemindField()
        }
    }

    /** Reminder date picker — seeds from the current value or today. */
    private fun pickRemindDate() {
        // remindMillis holds local midnight; adding the zone offset turns it into UTC midnight of
        // the same day, which the picker expects. For example, at +5:30, local midnight is 18:30
        // UTC on the day before, and adding 5.5 hours gives 00:00 UTC on the chosen day.
        val picker = MaterialDatePicker.Builder.datePicker()
            .setTitleText("रिमाइंडर तारीख़ चुनें")
            .setSelection(if (remindMillis > 0L) remindMillis + TimeZone.getDefault().getOffset(remindMillis)
                          else MaterialDatePicker.todayInUtcMilliseconds())
            .build()
        picker.addOnPositiveButtonClickListener { utc ->
            // MaterialDatePicker reports UTC midnight — shift to local
            // midnight so the selected day matches what the user saw.
            val cal = Calendar.getInstance()
            cal.timeInMillis = utc
            // Subtracting the offset reverses the shift made when seeding the picker. At +5:30,
            // UTC midnight minus 5.5 hours is local midnight of the same calendar day.
            cal.add(Calendar.MILLISECOND,
                -TimeZone.getDefault().getOffset(utc))
            remindMillis = cal.timeInMillis
            renderRemindField()
        }
        picker.show(childFragmentManager, "diary_remind_picker")
    }

    /** Paint the reminder-date button from remindMillis. */
    private fun renderRemindField() {
        if (_b == null) return
        if (remindMillis > 0L) {
            // Month names follow the hi-IN locale, while digits and order follow the pattern.
            val fmt = SimpleDateFormat("dd MMM yyyy", Locale("hi", "IN"))
            b.sheetAdd.btnRemindDate.text = "🔔 ${fmt.format(Date(remindMillis))}"
            b.sheetAdd.btnRemindDate.setTextColor(
                ContextCompat.getColor(
                    requireContext(), com.evletra.csp.R.color.ink))
            b.sheetAdd.btnClearRemind.visibility = View.VISIBLE
        } else {
            b.sheetAdd.btnRemindDate.text = "कोई रिमाइंडर नहीं — तारीख़ चुनने के लिए टैप करें"
            b.sheetAdd.btnRemindDate.setTextColor(
                ContextCompat.getColor(
                    requireContext(), com.evletra.csp.R.color.muted))
            b.sheetAdd.btnClearRemind.visibility = View.GONE
        }
    }

    /**
     * Every open clears the text and the reminder, so an unsaved earlier draft is dropped.
     */
    private fun openAddSheet() {
        b.sheetAdd.inText.setText("")
        remindMillis = 0L
        renderRemindField()
        // Forced to 1 because onSlide may have left a lower alpha from the last drag.
        b.dimOverlay.alpha = 1f
        b.dimOverlay.visibility = View.VISIBLE
        addSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        backCallback.isEnabled = true
        setBackgroundBlurred(true)
        (activity as? MainActivity)?.setFabState(com.evletra.csp.R.drawable.ic_save) { attemptSave() }
    }

    private fun closeSheet() {
        hideKeyboard()
        // Hiding fires the sheet callback, which hides the dim, resets the FAB and turns off the
        // Back callback.
        addSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        setBackgroundBlurred(false)
    }

    private fun setBackgroundBlurred(blurred: Boolean) {
        // RenderEffect needs API 31, so older devices get the dim overlay without any blur.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val effect = if (blurred) RenderEffect.createBlurEffect(4f, 4f, Shader.TileMode.CLAMP) else null
            b.appBar.setRenderEffect(effect)
            b.contentFrame.setRenderEffect(effect)
        }
    }

    // ── processing overlay + FAB lock ─────────────────────────

    private fun setProcessing(active: Boolean) {
        // Does nothing if the view is gone, which leaves the flag as onDestroyView reset it.
        if (_b == null) return
        isProcessing = active
        b.processingOverlay.visibility = if (active) View.VISIBLE else View.GONE
        (activity as? MainActivity)?.setFabLocked(active)
    }

    private fun hideKeyboard() {
        val activitySafe = activity ?: return
        val currentFocus = activitySafe.currentFocus
        val imm = ContextCompat.getSystemService(activitySafe, InputMethodManager::class.java)
        // Falls back to the fragment's root view token when nothing has focus.
        if (imm != null) imm.hideSoftInputFromWindow((currentFocus ?: view)?.windowToken, 0)
        currentFocus?.clearFocus()
    }

    /** Save the note — optional reminder date rides along. */
    private fun attemptSave() {
        // The text is trimmed, so a whitespace-only note counts as empty and is refused.
        val text = b.sheetAdd.inText.text?.toString()?.trim().orEmpty()
        if (text.isEmpty()) {
            Toast.makeText(requireContext(), "नोट लिखें", Toast.LENGTH_SHORT).show(); return
        }
        val remindAt = if (remindMillis > 0L)
            // Turns the local-midnight value into a yyyy-MM-dd string for the selected day.
            // Locale.US keeps the digits ASCII.
            SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date(remindMillis))
        else null
        // The overlay goes up before the request starts, so the sheet cannot be edited or closed
        // with Back while saving.
        setProcessing(true)
        viewLifecycleOwner.lifecycleScope.launch {
            val res = Repository.diarySave(text, remindAt)
            res.onSuccess {
                if (_b != null) {
                    // After a failure the sheet stays open, so the text can be fixed and saved
                    // again.
                    setProcessing(false)
                    Toast.makeText(requireContext(), "✅ नोट सेव हो गया", Toast.LENGTH_SHORT).show()
                    closeSheet()
                    // Refreshes the list; if a load is already running, this call is ignored by
                    // the isLoading guard.
                    load()
                }
            }
            res.onFailure { e ->
                if (_b != null) {
                    setProcessing(false)
                    // Shows the failure message from the Repository result.
                    Toast.makeText(requireContext(), e.message, Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    // ── delete one note ────────────────────────────────────────

    private fun confirmDelete(e: DiaryEntry) {
        MaterialAlertDialogBuilder(requireContext())
            .setTitle("हटाएँ?")
            .setMessage("यह नोट हटा दें?")
            .setPositiveButton("हटाएँ") { _, _ ->
                viewLifecycleOwner.lifecycleScope.launch {
                    // Deletes by id only after the positive button is tapped, then reloads on
                    // success.
                    Repository.diaryDelete(e.id).onSuccess {
                        Toast.makeText(requireContext(), "हटा दिया", Toast.LENGTH_SHORT).show()
                        load()
                    }.onFailure { err ->
                        Toast.makeText(requireContext(), err.message, Toast.LENGTH_LONG).show()
                    }
                }
            }
            .setNegativeButton("रद्द", null)
            .show()
    }

    override fun onDestroyView() {
        // Reset the guards so the next view can load again and Back can close the sheet.
        isLoading = false
        isProcessing = false
        // Release the FAB if it's still ours.
        (activity as? MainActivity)?.resetFabFrom(this)
        super.onDestroyView()
        // Cleared after super, so any later coroutine result sees null and skips its view updates.
        _b = null
    }
}
