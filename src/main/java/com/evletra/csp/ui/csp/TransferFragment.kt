/*
 * Shows cash and online transfer entries in two parts: a card of pending requests and a list of
 * confirmed entries filtered by a date range. It also lets the user add a new transfer from a
 * bottom sheet that the activity's FAB opens. load() fetches rows from Repository into allRows and
 * pendingRows. render() then builds everything shown from those lists and activeRange, so changing
 * a range chip only re-filters and makes no new request. Accept, reject, cancel, delete and save
 * each call Repository and then call load() again. Views exist only between onCreateView and
 * onDestroyView, so coroutine callbacks check _binding before touching them.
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
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.evletra.csp.Formats
import com.evletra.csp.R
import com.evletra.csp.TokenStore
import com.evletra.csp.data.Repository
import com.evletra.csp.data.TransferRequest
import com.evletra.csp.data.TransferRow
import com.evletra.csp.databinding.FragmentTransferBinding
import com.evletra.csp.ui.FabHandler
import com.evletra.csp.ui.MainActivity
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.launch

class TransferFragment : Fragment(), FabHandler {

    /**
     * The binding is null outside the view lifecycle, and b throws if read then, which is why
     * async callbacks test _binding first.
     */
    private var _binding: FragmentTransferBinding? = null
    private val b get() = _binding!!

    private lateinit var addSheetBehavior: BottomSheetBehavior<View>
    /**
     * isProcessing is true while a save request runs, and back presses are ignored then; isLoading
     * stops a second load() from starting while one is still running.
     */
    private var isProcessing = false
    private var isLoading = false

    /**
     * true जब server ने 'all' date के साथ जवाब दिया। false = सिर्फ़ आज की एंट्री मिली;
     * तब आज के अलावा कोई range चुनने पर warnIfOnlyToday() एक toast दिखाता है।
     */
    private var hasFullHistory = false

    private enum class Range { TODAY, WEEK, MONTH, CUSTOM }

    /**
     * activeRange decides how render() filters confirmed rows; customFrom and customTo are read
     * only when it is CUSTOM, and both hold yyyy-MM-dd strings.
     */
    private var activeRange = Range.TODAY
    private var customFrom: String? = null   // YYYY-MM-DD
    private var customTo: String? = null

    /**
     * allRows keeps every row from the last successful fetch, newest first; pendingRows is the
     * merged pending list shown in the separate card.
     */
    private var allRows: List<TransferRow> = emptyList()
    private var pendingRows: List<TransferRow> = emptyList()

    // KO/admin को स्वीकार/अस्वीकार वाला hint दिखता है, बाकी को इंतज़ार वाला।
    private val canApprove get() =
        TokenStore.role == "ko" || TokenStore.role == "admin"

    /**
     * Both adapters share the same action callbacks, so a row triggers the same dialogs in either
     * list.
     */
    private val pendingAdapter = TransferHistoryAdapter(
        items = emptyList(),
        onApprove = { approveDialog(it) },
        onCancel = { cancelDialog(it.id) },
        onDelete = { deleteDialog(it.id) }
    )
    private val confirmedAdapter = TransferHistoryAdapter(
        items = emptyList(),
        onApprove = { approveDialog(it) },
        onCancel = { cancelDialog(it.id) },
        onDelete = { deleteDialog(it.id) }
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentTransferBinding.inflate(inflater, container, false)
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (activity as? MainActivity)?.setPageHeader(
            "🔁 Online ↔ Cash Transfer",
            "कैश-ऑनलाइन ट्रांसफर भेजें और रिक्वेस्ट स्वीकार/अस्वीकार करें"
        )

        b.recyclerPending.layoutManager = LinearLayoutManager(requireContext())
        b.recyclerPending.adapter = pendingAdapter
        b.recyclerConfirmed.layoutManager = LinearLayoutManager(requireContext())
        b.recyclerConfirmed.adapter = confirmedAdapter

        // Elevations stack from the content up: the dim overlay sits above the app bar, the add
        // sheet above the dim, and the processing overlay on top so it covers the sheet while a
        // save runs.
        b.appBar.translationZ = 0f
        b.dimOverlay.translationZ = 10f
        b.sheetAdd.root.translationZ = 20f
        b.processingOverlay.translationZ = 30f

        b.swipe.setOnRefreshListener { load() }
        b.dimOverlay.setOnClickListener { closeSheet() }

        b.chipRangeToday.setOnClickListener { selectRange(Range.TODAY) }
        b.chipRangeWeek.setOnClickListener { selectRange(Range.WEEK) }
        b.chipRangeMonth.setOnClickListener { selectRange(Range.MONTH) }
        b.chipRangeCustom.setOnClickListener { openCustomRangePicker() }
        b.btnResetFilters.setOnClickListener { resetFilters() }

        setupAddSheet()

        // back button closes the sheet
        backCallback.isEnabled = false
        // The callback starts disabled and is enabled only while the sheet is open, so back
        // otherwise reaches the normal handler; tying it to viewLifecycleOwner removes it when the
        // view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backCallback)

        // The first screen uses the TODAY range, and the first fetch starts right away.
        applyRangeChipStyles()
        load()
    }

    /**
     * Picking the range that is already active does nothing, so the warning toast is not repeated
     * for the same choice.
     */
    private fun selectRange(range: Range) {
        if (activeRange == range) return
        activeRange = range
        applyRangeChipStyles()
        warnIfOnlyToday()
        render()
    }

    /**
     * Reset goes back to TODAY without refetching and without the history warning, since only the
     * filter changes.
     */
    private fun resetFilters() {
        customFrom = null
        customTo = null
        activeRange = Range.TODAY
        applyRangeChipStyles()
        render()
    }

    private fun openCustomRangePicker() {
        val picker = MaterialDatePicker.Builder.dateRangePicker()
            .setTitleText("तारीख सीमा चुनें")
            .build()
        // The range picker returns its selection as UTC millisecond timestamps, so the formatter
        // uses UTC to keep the same calendar day the user tapped.
        picker.addOnPositiveButtonClickListener { sel ->
            val fmt = SimpleDateFormat("yyyy-MM-dd", Locale.US).apply {
                timeZone = TimeZone.getTimeZone("UTC")
            }
            customFrom = sel.first?.let { fmt.format(it) }
            customTo = sel.second?.let { fmt.format(it) }
            // Only a selection with both ends switches to CUSTOM and redraws; a partial selection
            // leaves activeRange as it was.
            if (customFrom != null && customTo != null) {
                activeRange = Range.CUSTOM
                applyRangeChipStyles()
                warnIfOnlyToday()
                render()
            }
        }
        picker.show(childFragmentManager, "transfer_range_picker")
    }

    private fun applyRangeChipStyles() {
        setChip(b.chipRangeToday, activeRange == Range.TODAY)
        setChip(b.chipRangeWeek, activeRange == Range.WEEK)
        setChip(b.chipRangeMonth, activeRange == Range.MONTH)
        setChip(b.chipRangeCustom, activeRange == Range.CUSTOM)
    }

    private fun setChip(tv: TextView, selected: Boolean) {
        val ctx = requireContext()
        if (selected) {
            tv.setBackgroundResource(R.drawable.bg_chip_amber_selected)
            tv.setTextColor(ContextCompat.getColor(ctx, R.color.amber))
        } else {
            tv.setBackgroundResource(R.drawable.bg_chip_gray_plain)
            tv.setTextColor(ContextCompat.getColor(ctx, R.color.ink))
        }
    }

    /**
     * Returns inclusive from/to bounds as yyyy-MM-dd strings in the device's default time zone.
     * WEEK goes back 6 days so today is the seventh day: if today is the 10th, from is the 4th.
     * MONTH starts at day 1 of the current month. CUSTOM falls back to today for a missing end.
     */
    private fun rangeBounds(): kotlin.Pair<String, String> {
        val fmt = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        val cal = Calendar.getInstance()
        val today = fmt.format(cal.time)
        return when (activeRange) {
            Range.TODAY -> today to today
            Range.WEEK -> {
                cal.add(Calendar.DAY_OF_YEAR, -6)
                fmt.format(cal.time) to today
            }
            Range.MONTH -> {
                cal.set(Calendar.DAY_OF_MONTH, 1)
                fmt.format(cal.time) to today
            }
            Range.CUSTOM -> (customFrom ?: today) to (customTo ?: today)
        }
    }

    /**
     * Only the first 10 characters are compared, so a value with a time part still matches by its
     * day. Zero-padded yyyy-MM-dd strings sort in the same order as the dates, so plain string
     * comparison gives an inclusive range check. Null or shorter values never match.
     */
    private fun inRange(date: String?, from: String, to: String): Boolean {
        if (date == null) return false
        val d = date.take(10)
        if (d.length != 10) return false
        return d >= from && d <= to
    }

    /**
     * The isLoading guard means a swipe or a reload after an action is dropped while a fetch is
     * already running.
     */
    fun load() {
        if (isLoading) return
        isLoading = true
        b.swipe.isRefreshing = true
        viewLifecycleOwner.lifecycleScope.launch {
            // सबसे पहले पूरी उपलब्ध हिस्ट्री मांगें (ताकि range फ़िल्टर सही काम करे)
            var res = Repository.transfers("all")
            // hasFullHistory is taken from the first response only; if that call fails it stays
            // false, and the fallback result is used without the all-history flag.
            hasFullHistory = res.getOrNull()?.date == "all"
            // अगर 'all' वाला call विफल हो तो डिफ़ॉल्ट call पर लौटें
            if (res.isFailure) res = Repository.transfers()
            // The pending request runs whatever the main result was, so pending items can still
            // show when the main list fails.
            val pendingRes = Repository.transfersPending()
            // isLoading is cleared before the binding check, so a view destroyed mid-request does
            // not leave later loads blocked.
            isLoading = false
            // The view may have been destroyed while the requests were suspended.
            if (_binding == null) return@launch
            b.swipe.isRefreshing = false

            val pendingFromEndpoint = pendingRes.getOrNull()?.rows.orEmpty()

            // Rows are sorted newest first by their txn_date string; rows with a null date sort as
            // an empty string and end up last. distinctBy keeps the first copy, so the pending
            // endpoint's version of a row wins over the one from the full list.
            res.onSuccess { r ->
                b.txtBalance.text = Formats.money(r.online_balance)
                // पेंडिंग अलग कार्ड में जाती है; confirmed एंट्री render() में range से छाँटी जाती हैं।
                allRows = r.rows.sortedByDescending { it.txn_date ?: "" }
                // ALL-history मोड में मिले हुए रो में पेंडिंग दिख सकती है — उसे भी मिक्स करें
                val pendingFromAll = allRows.filter { it.status == "pending" }
                // dedupe by id
                pendingRows = (pendingFromEndpoint + pendingFromAll).distinctBy { it.id }
                // Warns here too, because hasFullHistory may have just changed while a non-today
                // range is active.
                warnIfOnlyToday()
                render()
            }
            // On failure the confirmed list is emptied, but the balance text keeps its previous
            // value.
            res.onFailure { e ->
                // कम से कम पेंडिंग एंडपॉइंट वाली रिक्वेस्ट दिखाएँ
                allRows = emptyList()
                pendingRows = pendingFromEndpoint
                render()
                toast(e.message ?: "लोड नहीं हुआ")
            }
        }
    }

    /** Show a hint when server only gave today's rows even after asking for all. */
    private fun warnIfOnlyToday() {
        // Fires on every range change and every successful load while full history is not
        // confirmed, so it can show more than once.
        if (!hasFullHistory && activeRange != Range.TODAY) {
            toast("सर्वर अभी सभी दिनों की सूची नहीं दे रहा (plugin पुराना है) — सिर्फ़ आज की एंट्री दिख रही हैं")
        }
    }

    /**
     * Runs after every data or filter change; it redraws the pending card first and then
     * re-filters confirmed rows from allRows.
     */
    private fun render() {
        if (_binding == null) return
        renderPending(pendingRows)

        val (from, to) = rangeBounds()
        // Pending rows are left out here because the pending card already shows them.
        val confirmed = allRows.filter {
            it.status != "pending" && inRange(it.txn_date, from, to)
        }
        b.txtConfirmedCount.text = "${confirmed.size} एंट्री"
        confirmedAdapter.submit(confirmed)
        b.txtEmptyConfirmed.visibility = if (confirmed.isEmpty()) View.VISIBLE else View.GONE
        b.recyclerConfirmed.visibility = if (confirmed.isEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * An empty list hides the whole card and clears the adapter, so no old rows stay behind it.
     */
    private fun renderPending(rows: List<TransferRow>) {
        b.cardPending.visibility = if (rows.isEmpty()) View.GONE else View.VISIBLE
        if (rows.isEmpty()) {
            pendingAdapter.submit(emptyList())
            return
        }
        b.txtPendingCount.text = "${rows.size}"
        // The hint text depends on canApprove, which reads the role from TokenStore again on each
        // render.
        b.txtPendingHint.text = if (canApprove)
            "🔔 ${rows.size} रिक्वेस्ट स्वीकार करना बाकी — नीचे टैप कर स्वीकार/अस्वीकार करें"
        else
            "⏳ ${rows.size} रिक्वेस्ट संचालक की मंज़ूरी के इंतज़ार में"
        b.txtPendingHint.visibility = View.VISIBLE
        pendingAdapter.submit(rows)
    }

    // ── Approve dialog ──
    private fun approveDialog(row: TransferRow) {
        // The layout is inflated with no parent and handed to the dialog; every findViewById uses
        // !!, so this throws if the layout lacks one of these ids.
        val view = layoutInflater.inflate(R.layout.dialog_transfer_approve, null, false)

        // Populate fields
        view.findViewById<TextView>(R.id.txtAmount)!!.text = Formats.money(row.amount)
        // Any direction other than cash_to_online gets the online-to-cash label.
        val dirLabel = if (row.direction == "cash_to_online") "कैश → ऑनलाइन" else "ऑनलाइन → कैश"
        view.findViewById<TextView>(R.id.txtDirection)!!.text = dirLabel
        view.findViewById<TextView>(R.id.txtMeta)!!.text =
            "📅 ${Formats.dateHi(row.txn_date)}  ·  by ${Formats.roleLabel(row.entered_by)}"
        val note = row.note?.trim()?.takeIf { it.isNotBlank() }
        val txtNote = view.findViewById<TextView>(R.id.txtNote)!!
        if (note != null) { txtNote.visibility = View.VISIBLE; txtNote.text = "📝 $note" }
        else txtNote.visibility = View.GONE

        val dialog = MaterialAlertDialogBuilder(requireContext())
            .setView(view)
            .create()
        // A transparent window background lets the layout's own background shape show instead of
        // the dialog's default.
        dialog.window?.setBackgroundDrawable(android.graphics.drawable.ColorDrawable(android.graphics.Color.TRANSPARENT))

        // Each action button dismisses the dialog before sending, so the dialog is already gone
        // while the request runs.
        view.findViewById<View>(R.id.btnAccept)!!.setOnClickListener {
            dialog.dismiss()
            act(row.id, "accept")
        }
        view.findViewById<View>(R.id.btnReject)!!.setOnClickListener {
            dialog.dismiss()
            act(row.id, "reject")
        }
        view.findViewById<View>(R.id.btnCancel)!!.setOnClickListener { dialog.dismiss() }
        view.findViewById<View>(R.id.btnClose)!!.setOnClickListener { dialog.dismiss() }

        // Padding is cleared only after show(), because the dialog's container view is attached by
        // then.
        dialog.show()
        // Edge-to-edge padding fix
        (view.parent as? View)?.setPadding(0, 0, 0, 0)
    }

    /**
     * After confirming, it reloads on success or shows the server message, with a fallback text,
     * on failure.
     */
    private fun deleteDialog(id: String) {
        MaterialAlertDialogBuilder(requireContext())
            .setTitle("हटाएँ?")
            .setMessage("यह transfer हटा दें? (सिर्फ़ Admin)")
            .setPositiveButton("हटाएँ") { _, _ ->
                viewLifecycleOwner.lifecycleScope.launch {
                    val result = Repository.transferDelete(id)
                    if (result.isSuccess) { toast("हटा दिया"); load() }
                    result.onFailure { toast(it.message ?: "नहीं हटा") }
                }
            }
            .setNegativeButton("रद्द", null)
            .show()
    }

    /**
     * Cancel goes through the same approve endpoint as accept and reject, using the action
     * "cancel".
     */
    private fun cancelDialog(id: String) {
        MaterialAlertDialogBuilder(requireContext())
            .setTitle("कैंसिल करें?")
            .setMessage("अपनी यह पेंडिंग रिक्वेस्ट हटा दें?")
            .setPositiveButton("हाँ") { _, _ -> act(id, "cancel") }
            .setNegativeButton("नहीं", null)
            .show()
    }

    /**
     * Shared by accept, reject and cancel; any action other than accept or reject gets the cancel
     * message. Success refreshes the lists through load().
     */
    private fun act(id: String, action: String) {
        viewLifecycleOwner.lifecycleScope.launch {
            val result = Repository.transferApprove(id, action)
            if (result.isSuccess) {
                val msg = when (action) {
                    "accept" -> "स्वीकृत ✅"
                    "reject" -> "अस्वीकृत"
                    else -> "रिक्वेस्ट कैंसिल कर दी"
                }
                toast(msg); load()
            }
            result.onFailure { toast(it.message ?: "नहीं हुआ") }
        }
    }

    /**
     * The sheet starts hidden and can be hidden again. The callback below does all cleanup once it
     * reaches HIDDEN, so dragging, tapping the dim, pressing back or calling closeSheet() all end
     * in the same state.
     */
    private fun setupAddSheet() {
        addSheetBehavior = BottomSheetBehavior.from(b.sheetAdd.root)
        addSheetBehavior.apply {
            isHideable = true
            state = BottomSheetBehavior.STATE_HIDDEN
            addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(sheet: View, newState: Int) {
                    if (newState == BottomSheetBehavior.STATE_HIDDEN && _binding != null) {
                        b.dimOverlay.visibility = View.GONE
                        setBackgroundBlurred(false)
                        (activity as? MainActivity)?.resetFab()
                        backCallback.isEnabled = false
                    }
                }
                override fun onSlide(sheet: View, slideOffset: Float) {
                    // slideOffset turns negative as a hideable sheet moves toward hidden, so it is
                    // clamped to keep alpha within 0 to 1.
                    if (_binding != null) b.dimOverlay.alpha = slideOffset.coerceIn(0f, 1f)
                }
            })
        }

        b.sheetAdd.btnClose.setOnClickListener { closeSheet() }
        // Swapping toggles the source between the two sides and redraws the labels; attemptSave
        // reads transferFrom to choose the direction it sends.
        b.sheetAdd.btnSwapDirection.setOnClickListener {
            transferFrom = if (transferFrom == "online") "cash" else "online"
            renderTransferDirection()
        }
    }

    // "कहाँ से → कहाँ"
    private var transferFrom = "cash"
    /**
     * The to side always shows the opposite of the from side.
     */
    internal fun renderTransferDirection() {
        if (_binding == null) return
        val isOnlineFrom = transferFrom == "online"
        b.sheetAdd.txtFromInitials.text = if (isOnlineFrom) "ऑन" else "कै"
        b.sheetAdd.txtFromName.text = if (isOnlineFrom) "ऑनलाइन" else "कैश"
        b.sheetAdd.txtToInitials.text = if (isOnlineFrom) "कै" else "ऑन"
        b.sheetAdd.txtToName.text = if (isOnlineFrom) "कैश" else "ऑनलाइन"
    }

    override val fabCaption: String get() = "नया ट्रांसफ़र" // "New Transfer"
    override fun onFabClick() { openAddSheet() }

    /**
     * Opening shows the dim at full strength, expands the sheet, enables back handling and blurs
     * the background. It resets the direction to cash and turns the FAB into a save button that
     * calls attemptSave.
     */
    private fun openAddSheet() {
        b.dimOverlay.alpha = 1f
        b.dimOverlay.visibility = View.VISIBLE
        addSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        backCallback.isEnabled = true
        setBackgroundBlurred(true)
        transferFrom = "cash"
        renderTransferDirection()
        (activity as? MainActivity)?.setFabState(R.drawable.ic_save) { attemptSave() }
    }

    /**
     * This only requests HIDDEN; the dim overlay, the FAB and the back callback are reset by the
     * sheet callback once that state arrives.
     */
    internal fun closeSheet() {
        hideKeyboard()
        addSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        setBackgroundBlurred(false)
    }

    /**
     * RenderEffect exists only from API 31, so older devices get no blur. Passing null removes the
     * effect from both views.
     */
    private fun setBackgroundBlurred(blurred: Boolean) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val effect = if (blurred) RenderEffect.createBlurEffect(4f, 4f, Shader.TileMode.CLAMP) else null
            b.appBar.setRenderEffect(effect)
            b.contentFrame.setRenderEffect(effect)
        }
    }

    /**
     * Locking the FAB while active stops a second save from being started, and the overlay blocks
     * touches on the sheet.
     */
    internal fun setProcessing(active: Boolean) {
        if (_binding == null) return
        isProcessing = active
        b.processingOverlay.visibility = if (active) View.VISIBLE else View.GONE
        (activity as? MainActivity)?.setFabLocked(active)
    }

    private fun hideKeyboard() {
        // When nothing has focus, it falls back to the fragment's root view for the window token.
        val act = activity ?: return
        val focused = act.currentFocus
        ContextCompat.getSystemService(act, InputMethodManager::class.java)
            ?.hideSoftInputFromWindow((focused ?: view)?.windowToken, 0)
        focused?.clearFocus()
    }

    private fun attemptSave() {
        val sheet = b.sheetAdd
        // Empty or non-numeric input parses to 0.0 and is rejected the same way as a zero or
        // negative amount.
        val amt = sheet.inAmount.text?.toString()?.toDoubleOrNull() ?: 0.0
        if (amt <= 0) {
            Toast.makeText(requireContext(), "राशि भरें", Toast.LENGTH_SHORT).show(); return
        }
        // A cash source sends cash_to_online; any other value sends online_to_cash.
        val dir = if (transferFrom == "cash") "cash_to_online" else "online_to_cash"
        setProcessing(true)
        viewLifecycleOwner.lifecycleScope.launch {
            val note = sheet.inNote.text?.toString()?.trim()?.takeIf { it.isNotBlank() }
            val res = Repository.transferSave(TransferRequest(dir, amt, note))
            // If the view is gone it returns before setProcessing(false); onDestroyView has
            // already cleared isProcessing.
            if (_binding == null) return@launch
            setProcessing(false)
            // Success clears the inputs and the direction so the next open starts blank, then
            // closes the sheet and reloads so the new entry appears.
            res.onSuccess {
                Toast.makeText(requireContext(), "✅ सेव हो गया", Toast.LENGTH_SHORT).show()
                sheet.inAmount.setText(""); sheet.inNote.setText("")
                transferFrom = "cash"; renderTransferDirection()
                closeSheet(); load()
            }
            res.onFailure { Toast.makeText(requireContext(), it.message, Toast.LENGTH_LONG).show() }
        }
    }

    internal fun toast(m: String) = Toast.makeText(requireContext(), m, Toast.LENGTH_SHORT).show()

    /**
     * Enabled only while the sheet is open; it does nothing during a save, so back cannot close
     * the sheet under a running request.
     */
    private val backCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            if (isProcessing) return
            closeSheet()
        }
    }

    /**
     * Clears both flags so a recreated view can load and handle back again, and hands the FAB back
     * through resetFabFrom(this). _binding is nulled last, after super, so pending callbacks find
     * no view.
     */
    override fun onDestroyView() {
        isLoading = false
        isProcessing = false
        (activity as? MainActivity)?.resetFabFrom(this)
        super.onDestroyView(); _binding = null
    }
}
