/*
 * Shows the mutual transactions between the "ko" and "subko" roles in two lists: pending requests,
 * fetched with no date filter, and confirmed entries, fetched for the selected range. It also
 * offers a bottom sheet for adding an entry, which the activity's FAB opens. The range chips and
 * the custom picker set activeRange, customFrom and customTo and then call load, which fetches
 * both lists in one coroutine and renders them. Opening the sheet enables the back callback, dims
 * and blurs the background and turns the FAB into save; the sheet's hidden-state callback undoes
 * these. Approve, cancel and delete actions go through dialogs to Repository calls that reload on
 * success.
 */
package com.evletra.csp.ui.csp

import android.graphics.Color
import android.graphics.RenderEffect
import android.graphics.Shader
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.evletra.csp.Formats
import com.evletra.csp.R
import com.evletra.csp.TokenStore
import com.evletra.csp.data.MutualRequest
import com.evletra.csp.data.Repository
import com.evletra.csp.databinding.FragmentMutualBinding
import com.evletra.csp.ui.FabHandler
import com.evletra.csp.ui.MainActivity

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import kotlinx.coroutines.launch

/**
 * Confirmed list uses the selected date range (Today/Week/Month/Custom).
 * Pending requests stay PINNED at top, always visible regardless of filter.
 * No pagination — one simple full-list fetch.
 */
class MutualFragment : Fragment(), FabHandler {
    /**
     * rangeKey maps each value to the string sent to Repository.mutualList; only CUSTOM also sends
     * customFrom and customTo.
     */
    private enum class Range { TODAY, WEEK, MONTH, CUSTOM }

    /**
     * Set in onCreateView and nulled in onDestroyView; b throws after that, so async callbacks
     * check _b before touching views.
     */
    private var _b: FragmentMutualBinding? = null
    internal val b get() = _b!!

    override val fabCaption: String get() = "आपसी एंट्री"
    /**
     * The activity forwards FAB taps here while the sheet is closed; once the sheet opens, the FAB
     * is switched to save.
     */
    override fun onFabClick() = openAddSheet()

    private lateinit var addSheetBehavior: BottomSheetBehavior<View>
    /**
     * True while a save is in flight; back presses are ignored then, so the sheet stays open.
     */
    private var isProcessing = false

    /**
     * These are fragment fields, so the chosen range survives a view being recreated while the
     * fragment lives; customFrom and customTo hold yyyy-MM-dd strings and are read only while
     * activeRange is CUSTOM.
     */
    private var activeRange: Range = Range.TODAY
    private var customFrom: String? = null
    private var customTo: String? = null

    /**
     * Both adapters share the same dialogs; they differ only in the id set passed to submit, which
     * is all pending ids here and empty for confirmed rows.
     */
    private val pendingAdapter = MutualHistoryAdapter(
        emptyList(),
        onApprove = { approveDialog(it) },
        onCancel = { cancelDialog(it.id) },
        onDelete = { deleteDialog(it.id) }
    )
    private val confirmedAdapter = MutualHistoryAdapter(
        emptyList(),
        onApprove = { approveDialog(it) },
        onCancel = { cancelDialog(it.id) },
        onDelete = { deleteDialog(it.id) }
    )

    override fun onCreateView(i: LayoutInflater, c: ViewGroup?, s: Bundle?): View {
        _b = FragmentMutualBinding.inflate(i, c, false); return b.root
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        (activity as? MainActivity)?.setPageHeader(
            "🤝 आपसी लेन-देन", "एजेंट व संचालक के बीच लेन-देन दर्ज करें"
        )

        b.recyclerPending.layoutManager = LinearLayoutManager(requireContext())
        b.recyclerPending.adapter = pendingAdapter
        b.recyclerConfirmed.layoutManager = LinearLayoutManager(requireContext())
        b.recyclerConfirmed.adapter = confirmedAdapter

        // Z-depth order: dim above the app bar, sheet and spinner above the dim.
        b.appBar.translationZ = 0f
        b.dimOverlay.translationZ = 10f
        b.sheetAdd.root.translationZ = 20f
        b.processingOverlay.translationZ = 30f

        // A pull during an in-flight fetch is dropped by load, and the spinner clears when that
        // fetch finishes.
        b.swipe.setOnRefreshListener { load() }
        b.dimOverlay.setOnClickListener { closeSheet() }

        // Range chip clicks (custom opens the Date Range Picker)
        b.chipRangeToday.setOnClickListener { selectRange(Range.TODAY) }
        b.chipRangeWeek.setOnClickListener  { selectRange(Range.WEEK) }
        b.chipRangeMonth.setOnClickListener { selectRange(Range.MONTH) }
        // The custom chip does not change activeRange itself; the range becomes CUSTOM only once
        // the picker returns both dates.
        b.chipRangeCustom.setOnClickListener { openCustomRangePicker() }

        // Reset button — reset all filters
        b.btnResetFilters.setOnClickListener { resetFilters() }

        setupAddSheet()

        // The callback starts each view disabled and is enabled only while the add sheet is open,
        // so back behaves normally otherwise.
        backCallback.isEnabled = false
        // Registering with viewLifecycleOwner removes the callback when this view is destroyed, so
        // a recreated view adds a fresh registration.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backCallback)

        // Styles the chips for whatever activeRange holds, which is TODAY on first creation or the
        // previous choice after view recreation.
        applyRangeChipStyles()
        load()
    }

    private fun selectRange(r: Range) {
        // Tapping the already active chip neither restyles nor refetches.
        if (activeRange == r) return
        activeRange = r
        applyRangeChipStyles()
        load()
    }

    /**
     * Unlike selectRange, this always reloads, even when TODAY is already active.
     */
    private fun resetFilters() {
        customFrom = null
        customTo = null
        activeRange = Range.TODAY
        applyRangeChipStyles()
        load()
    }

    private fun openCustomRangePicker() {
        val picker = MaterialDatePicker.Builder.dateRangePicker()
            .setTitleText("तारीख सीमा चुनें")
            .build()
        picker.addOnPositiveButtonClickListener { sel ->
            val fmt = SimpleDateFormat("yyyy-MM-dd", Locale.US).apply {
                // The range picker returns UTC-midnight millis, so formatting in UTC keeps the
                // picked calendar day; a zone behind UTC would format it as the previous day.
                timeZone = TimeZone.getTimeZone("UTC")
            }
            customFrom = sel.first?.let { fmt.format(it) }
            customTo = sel.second?.let { fmt.format(it) }
            // If either end is missing, the fields are still overwritten but the range and list
            // stay as they were.
            if (customFrom != null && customTo != null) {
                activeRange = Range.CUSTOM
                applyRangeChipStyles()
                load()
            }
        }
        picker.show(childFragmentManager, "mutual_range_picker")
    }

    private fun rangeKey(): String = when (activeRange) {
        Range.TODAY  -> "today"
        Range.WEEK   -> "week"
        Range.MONTH  -> "month"
        Range.CUSTOM -> "custom"
    }

    private fun applyRangeChipStyles() {
        setChip(b.chipRangeToday,  activeRange == Range.TODAY)
        setChip(b.chipRangeWeek,   activeRange == Range.WEEK)
        setChip(b.chipRangeMonth,  activeRange == Range.MONTH)
        setChip(b.chipRangeCustom, activeRange == Range.CUSTOM)
    }

    /**
     * Swaps background and text colour between the selected and plain chip styles.
     */
    private fun setChip(tv: TextView, selected: Boolean) {
        val ctx = requireContext()
        if (selected) {
            tv.setBackgroundResource(R.drawable.bg_chip_blue_selected)
            tv.setTextColor(ContextCompat.getColor(ctx, R.color.purple))
        } else {
            tv.setBackgroundResource(R.drawable.bg_chip_gray_plain)
            tv.setTextColor(ContextCompat.getColor(ctx, R.color.ink))
        }
    }

    // ─────────────────────────────────────────
    // DATA LOAD — Simple full list, no pagination
    // activeRange (with customFrom/customTo for CUSTOM) controls the confirmed range.
    // ─────────────────────────────────────────
    internal var isLoading = false

    internal fun load() {
        // A refresh requested while a fetch is in flight is dropped rather than queued; a range
        // changed meanwhile is fetched again once the in-flight fetch returns.
        if (isLoading) return
        isLoading = true
        b.swipe.isRefreshing = true

        val range = rangeKey()
        // Explicit dates are sent only for CUSTOM; the preset ranges pass null and rely on the
        // range key.
        val from = if (activeRange == Range.CUSTOM) customFrom else null
        val to   = if (activeRange == Range.CUSTOM) customTo   else null

        // The coroutine is tied to the view lifecycle, which is why onDestroyView resets isLoading
        // itself.
        viewLifecycleOwner.lifecycleScope.launch {
            // The two requests run one after the other; a failed pending fetch quietly hides the
            // pending card, while a failed list fetch clears the confirmed list and shows a toast.
            val res = Repository.mutualList(range, from, to)
            val pendingRes = Repository.mutualPending()

            isLoading = false
            if (_b == null) return@launch
            // For example, a TODAY fetch is in flight and the user taps Week; load returns early
            // then, and when "today" comes back it no longer matches "week", so Week is fetched
            // and the stale rows are never drawn, with the spinner left on.
            if (range != rangeKey() ||
                from != (if (activeRange == Range.CUSTOM) customFrom else null) ||
                to != (if (activeRange == Range.CUSTOM) customTo else null)
            ) { load(); return@launch }
            b.swipe.isRefreshing = false

            // Render pending (pinned, independent of date filter)
            val allPending = pendingRes.getOrNull()?.rows.orEmpty()
            renderPending(allPending)

            res.onSuccess { data ->
                renderConfirmed(data.confirmed)
            }.onFailure {
                renderConfirmed(emptyList())
                toast(it.message ?: "लोड नहीं हुआ")
            }
        }
    }

    // ─────────────────────────────────────────
    // RENDERING — PENDING section (pinned, above confirmed)
    // ─────────────────────────────────────────
    internal fun renderPending(rows: List<com.evletra.csp.data.MutualRow>) {
        // With no rows the card is hidden and the adapter keeps its old rows, which is harmless
        // because the card is invisible.
        if (_b == null) return
        b.cardPending.isVisible = rows.isNotEmpty()
        if (rows.isEmpty()) return

        b.txtPendingCount.text = rows.size.toString()
        // Role "subko" sees a waiting-for-approval hint; any other role gets the prompt to accept
        // or reject.
        val isAgent = TokenStore.role == "subko"
        b.txtPendingHint.text = if (isAgent) {
            "⏳ ${rows.size} रिक्वेस्ट संचालक की मंज़ूरी के इंतज़ार में"
        } else {
            "🔔 ${rows.size} रिक्वेस्ट स्वीकार करना बाकी — नीचे टैप कर स्वीकार/अस्वीकार करें"
        }
        b.txtPendingHint.isVisible = true

        val allPendingIds = rows.map { it.id }.toSet()
        pendingAdapter.submit(rows, allPendingIds, false)
        b.txtEmptyPending.isVisible = false
        b.recyclerPending.isVisible = true
    }

    // ─────────────────────────────────────────
    // RENDERING — CONFIRMED section for the selected range.
    // Summary cards:
    //   txtTotal      = sum of today's rows within the confirmed list
    //   txtMonthTotal = sum of all confirmed rows in the range
    //   txtCount      = number of confirmed rows
    // ─────────────────────────────────────────
    internal fun renderConfirmed(rows: List<com.evletra.csp.data.MutualRow>) {
        if (_b == null) return
        // Filter today's subset from confirmed list
        val todayStr = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
        val todayRows = rows.filter { it.date == todayStr }

        // For example, with Week selected and rows of 100 and 50 dated today and 200 dated
        // yesterday, the count is 3, txtTotal shows 150, and both txtMonthTotal and
        // txtConfirmedTotal show 350.
        b.txtCount.text = rows.size.toString()
        b.txtTotal.text = Formats.money(todayRows.sumOf { it.amount })
        b.txtMonthTotal.text = Formats.money(rows.sumOf { it.amount })
        b.txtConfirmedTotal.text = "कुल ${Formats.money(rows.sumOf { it.amount })}"

        confirmedAdapter.submit(rows, emptySet(), false)
        b.txtEmptyConfirmed.isVisible = rows.isEmpty()
        b.recyclerConfirmed.isVisible = rows.isNotEmpty()
    }

    // ─────────────────────────────────────────
    // BOTTOM SHEET — Add Entry (slide up)
    // ─────────────────────────────────────────
    private val backCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            if (isProcessing) return
            closeSheet()
        }
    }
    /**
     * Either "ko" or "subko"; openAddSheet resets it on each opening according to the role.
     */
    private var mutualFrom: String = "ko"

    private fun setupAddSheet() {
        addSheetBehavior = BottomSheetBehavior.from(b.sheetAdd.root)
        addSheetBehavior.isHideable = true
        // The sheet starts hidden and becomes visible only through openAddSheet.
        addSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN

        addSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(sheet: View, newState: Int) {
                // All cleanup lives here, so it runs however the sheet hides: drag, close button,
                // back or a successful save.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    if (_b == null) return
                    b.dimOverlay.isVisible = false
                    setBackgroundBlurred(false)
                    (activity as? MainActivity)?.resetFab()
                    backCallback.isEnabled = false
                }
            }
            override fun onSlide(sheet: View, slideOffset: Float) {
                // slideOffset goes negative while the sheet slides toward hidden, so it is clamped
                // to keep alpha within 0 to 1.
                if (_b != null) b.dimOverlay.alpha = slideOffset.coerceIn(0f, 1f)
            }
        })

        b.sheetAdd.btnClose.setOnClickListener { closeSheet() }
        b.sheetAdd.btnSwapDirection.setOnClickListener {
            val r = TokenStore.role
            // The button is also hidden and disabled for "subko", and this check guards the
            // direction as well.
            if (r == "subko") return@setOnClickListener
            mutualFrom = if (mutualFrom == "ko") "subko" else "ko"
            renderMutualDirection()
        }
    }

    /** Get initials from name (max 2 chars, uppercase) */
    private fun initialsOf(name: String): String {
        // For example, "Ram Kumar Singh" gives "RK", "ramesh" gives "RA", and an empty or
        // all-space name gives "?".
        val parts = name.trim().split(Regex("\\s+")).filter { it.isNotEmpty() }
        return when {
            parts.size >= 2 -> "${parts[0].first()}${parts[1].first()}"
            parts.size == 1 && parts[0].isNotEmpty() -> parts[0].take(2)
            else -> "?"
        }.uppercase()
    }

    private fun renderMutualDirection() {
        if (_b == null) return
        val koName = TokenStore.koName
        val subName = TokenStore.subkoName
        // "ko" means the transfer goes from the ko name to the subko name; "subko" reverses the
        // pair.
        val fromName = if (mutualFrom == "ko") koName else subName
        val toName = if (mutualFrom == "ko") subName else koName
        b.sheetAdd.txtFromName.text = fromName
        b.sheetAdd.txtFromInitials.text = initialsOf(fromName)
        b.sheetAdd.txtToName.text = toName
        b.sheetAdd.txtToInitials.text = initialsOf(toName)
    }

    private fun openAddSheet() {
        // Full alpha makes the dim show at once instead of waiting for slide callbacks.
        b.dimOverlay.alpha = 1f
        b.dimOverlay.isVisible = true
        addSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        backCallback.isEnabled = true
        setBackgroundBlurred(true)
        // Each opening resets the direction: "subko" is fixed as the sender, and other roles start
        // from "ko".
        mutualFrom = if (TokenStore.role == "subko") "subko" else "ko"
        renderMutualDirection()
        val canSwap = TokenStore.role != "subko"
        b.sheetAdd.btnSwapDirection.visibility = if (canSwap) View.VISIBLE else View.INVISIBLE
        b.sheetAdd.btnSwapDirection.isEnabled = canSwap
        // After this, the activity's FAB shows a save icon and calls attemptSave until resetFab
        // restores it.
        b.sheetAdd.btnSwapDirection.isClickable = canSwap
        (activity as? MainActivity)?.setFabState(R.drawable.ic_save) { attemptSave() }
    }

    /**
     * Only requests the hidden state; the hidden-state callback then clears the dim, FAB and back
     * callback, while the blur is cleared here right away.
     */
    internal fun closeSheet() {
        hideKeyboard()
        addSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        setBackgroundBlurred(false)
    }

    private fun setBackgroundBlurred(blurred: Boolean) {
        // RenderEffect exists only from API 31; older devices get the dim without blur, and null
        // removes the effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val effect = if (blurred) {
                RenderEffect.createBlurEffect(4f, 4f, Shader.TileMode.CLAMP)
            } else null
            b.appBar.setRenderEffect(effect)
            b.contentFrame.setRenderEffect(effect)
        }
    }

    /**
     * Shows the overlay above the sheet and locks the FAB through the activity while a save runs.
     */
    internal fun setProcessing(active: Boolean) {
        if (_b == null) return
        isProcessing = active
        b.processingOverlay.isVisible = active
        (activity as? MainActivity)?.setFabLocked(active)
    }

    private fun hideKeyboard() {
        val act = activity ?: return
        val view = act.currentFocus
        val imm = ContextCompat.getSystemService(act, InputMethodManager::class.java)
        // When nothing has focus, the fragment's root view supplies the window token so the
        // keyboard still closes.
        imm?.hideSoftInputFromWindow((view ?: this.view)?.windowToken, 0)
        view?.clearFocus()
    }

    private fun attemptSave() {
        // Empty or unparseable input becomes 0.0, so "", "abc" and "-5" all fail the check below.
        val amt = b.sheetAdd.inAmount.text?.toString()?.toDoubleOrNull() ?: 0.0
        val desc = b.sheetAdd.inDesc.text?.toString()?.trim()?.ifBlank { null }
        if (amt <= 0) { toast("राशि भरें"); return }

        // For "subko" the sender is always "subko", whatever mutualFrom holds.
        val fromToSend = if (TokenStore.role == "subko") "subko" else mutualFrom

        setProcessing(true)
        viewLifecycleOwner.lifecycleScope.launch {
            val res = Repository.mutualSave(MutualRequest(amt, fromToSend, desc))
            res.onSuccess {
                // If the view is gone, the overlay is not cleared here; onDestroyView resets
                // isProcessing instead.
                if (_b == null) return@launch
                setProcessing(false)
                Toast.makeText(
                    requireContext(),
                    if (it.is_pending) "📤 रिक्वेस्ट भेज दी गई — संचालक की मंज़ूरी मिलने पर ही पूरी होगी"
                    else "✅ सेव हो गया",
                    Toast.LENGTH_LONG
                ).show()
                // Inputs are cleared only on success, so a failed save keeps them for a retry.
                b.sheetAdd.inAmount.setText(""); b.sheetAdd.inDesc.setText("")
                closeSheet()
                load()
            }.onFailure {
                if (_b == null) return@launch
                setProcessing(false)
                Toast.makeText(requireContext(), it.message, Toast.LENGTH_LONG).show()
            }
        }
    }

    // ─────────────────────────────────────────
    // ACCEPT / REJECT / CANCEL / DELETE dialogs
    // ─────────────────────────────────────────
    private fun approveDialog(row: com.evletra.csp.data.MutualRow) {
        // Inflated with no parent because the dialog supplies the container.
        val view = layoutInflater.inflate(R.layout.dialog_mutual_approve, null, false)

        view.findViewById<TextView>(R.id.txtAmount)!!.text = Formats.money(row.amount)

        val koName = TokenStore.koName
        val subName = TokenStore.subkoName

        // Any from_role other than "ko" is shown as a transfer from the subko side.
        val fromLabel = if (row.from_role == "ko") koName else subName
        val toLabel   = if (row.from_role == "ko") subName else koName
        view.findViewById<TextView>(R.id.txtDirection)!!.text = "$fromLabel → $toLabel"
        view.findViewById<TextView>(R.id.txtMeta)!!.text =
            "📅 ${Formats.dateHi(row.date)}  ·  by ${Formats.roleLabel(row.entered_by)}"

        // A blank or whitespace-only description hides the note line.
        val note = row.description?.trim()?.takeIf { it.isNotBlank() }
        val txtNote = view.findViewById<TextView>(R.id.txtNote)!!
        if (note != null) {
            txtNote.isVisible = true
            txtNote.text = "📝 $note"
        } else {
            txtNote.isVisible = false
        }

        val dialog = MaterialAlertDialogBuilder(requireContext())
            .setView(view)
            .create()

        // A transparent window background lets the layout's own background and shape show.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // The dialog closes before the request starts; act reports the outcome with a toast.
        view.findViewById<View>(R.id.btnAccept)!!.setOnClickListener {
            dialog.dismiss(); act(row.id, "accept")
        }
        view.findViewById<View>(R.id.btnReject)!!.setOnClickListener {
            dialog.dismiss(); act(row.id, "reject")
        }
        // Cancel and close only dismiss and send nothing.
        view.findViewById<View>(R.id.btnCancel)!!.setOnClickListener { dialog.dismiss() }
        view.findViewById<View>(R.id.btnClose)!!.setOnClickListener { dialog.dismiss() }

        dialog.show()
    }

    /**
     * Sends "cancel" through the same confirm endpoint as accept and reject.
     */
    private fun cancelDialog(id: String) {
        MaterialAlertDialogBuilder(requireContext())
            .setTitle("कैंसिल करें?")
            .setMessage("अपना यह पेंडिंग लेन-देन हटा दें?")
            .setPositiveButton("हाँ") { _, _ -> act(id, "cancel") }
            .setNegativeButton("नहीं", null).show()
    }

    /**
     * Deletion goes through its own Repository call and reloads the lists only on success.
     */
    private fun deleteDialog(id: String) {
        MaterialAlertDialogBuilder(requireContext())
            .setTitle("हटाएँ?")
            .setMessage("यह आपसी लेन-देन हटा दें? (सिर्फ़ Admin)")
            .setPositiveButton("हटाएँ") { _, _ ->
                viewLifecycleOwner.lifecycleScope.launch {
                    val res = Repository.mutualDelete(id)
                    res.onSuccess { toast("हटा दिया"); load() }
                    res.onFailure { toast(it.message ?: "नहीं हटा") }
                }
            }
            .setNegativeButton("रद्द", null).show()
    }

    /**
     * action is "accept", "reject" or "cancel"; any value other than the first two gets the cancel
     * message.
     */
    private fun act(id: String, action: String) {
        viewLifecycleOwner.lifecycleScope.launch {
            val res = Repository.mutualConfirm(id, action)
            res.onSuccess {
                toast(
                    if (action == "accept") "✅ स्वीकार कर लिया — ट्रांज़ैक्शन पूरा हुआ"
                    else if (action == "reject") "❌ अस्वीकार कर दिया"
                    else "रिक्वेस्ट कैंसिल कर दी"
                )
                load()
            }
            res.onFailure { toast(it.message ?: "नहीं हुआ") }
        }
    }

    internal fun toast(m: String) =
        Toast.makeText(requireContext(), m, Toast.LENGTH_SHORT).show()

    override fun onDestroyView() {
        // The in-flight fetch or save is cancelled with the view's scope, so both flags are
        // cleared here to keep a recreated view from being blocked.
        isLoading = false
        isProcessing = false
        (activity as? MainActivity)?.resetFabFrom(this)
        // The binding is nulled after super so views stay reachable during the superclass's
        // teardown.
        super.onDestroyView(); _b = null
    }
}
