/*
 * Shows outstanding customer balances in two tabs. The pending tab asks Repository for the full
 * list, or for a search when the search box has text. The history tab fetches the whole history
 * once, sorts it, then filters and pages it on the device. Two bottom sheets, one for adding an
 * entry and one for taking a payment, share one setup: opening a sheet dims and blurs the
 * background, turns the activity FAB into that sheet's save action and enables the back handler,
 * and the sheet's hidden-state callback undoes all of this. Saves lock the screen while the
 * request runs, then close the sheet and reload the pending tab.
 */
package com.evletra.csp.ui.pending

import android.graphics.RenderEffect
import android.graphics.Shader
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.evletra.csp.Formats
import com.evletra.csp.R
import com.evletra.csp.TokenStore
import com.evletra.csp.data.PendingActive
import com.evletra.csp.data.PendingHistoryRow
import com.evletra.csp.data.Repository
import com.evletra.csp.databinding.FragmentPendingListBinding
import com.evletra.csp.ui.FabHandler
import com.evletra.csp.ui.MainActivity
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * पेंडिंग सूची — बैलेंस ट्रैकिंग
 *
 * • टैब: पेंडिंग / हिस्ट्री — lazy load (हिस्ट्री केवल टैब खोलने पर)
 * • बॉटम शीट: स्वाइप से बंद, रिक्त जगह टैप = बंद, पृष्ठभूमि धुंधली (Android 12+)
 * • पेमेंट: "पूरा परिशोध" डिफ़ॉल्ट सिलेक्टेड
 */
class PendingListFragment : Fragment(), FabHandler {

    /**
     * Non-null only between onCreateView and onDestroyView; coroutines and sheet callbacks test it
     * for null to learn that the views are gone.
     */
    private var binding: FragmentPendingListBinding? = null
    /**
     * Throws if read after onDestroyView, which is why most async paths check binding before
     * reaching ui.
     */
    private val ui get() = binding!!

    /** खुला टैब */
    private var activeTab = Tab.PENDING

    /** पेंडिंग सूची */
    private val pendingAdapter = PendingAdapter(emptyList()) { openPaySheet(it) }

    /** हिस्ट्री — पूरी सूची यहाँ, डिस्प्ले प्रति पेज */
    private val historyAdapter = PendingHistoryAdapter(emptyList())
    /**
     * Full history from the last successful load, already sorted newest first; search and paging
     * are derived from it without a new request.
     */
    private var historyLoaded: List<PendingHistoryRow> = emptyList()
    /**
     * Rows shown when there is no search text. It resets to one page on every loadHistory and
     * grows by a page per "show more" tap, so two taps give 30.
     */
    private var historyVisibleCount = HISTORY_PAGE_SIZE

    // ---- बॉटम शीट स्टेट ----
    private lateinit var addSheetBehavior: BottomSheetBehavior<View>
    private lateinit var paySheetBehavior: BottomSheetBehavior<View>
    /**
     * Tells the back handler and the dim overlay which sheet to close; it is cleared only when a
     * sheet actually reaches the hidden state.
     */
    private var currentOpenSheet: BottomSheetBehavior<View>? = null
    /**
     * The entry the pay sheet works on, set by openPaySheet and read by attemptPay and the delete
     * button; closing the sheet does not clear it.
     */
    private var payTarget: PendingActive? = null
    /**
     * True while an add or pay request is in flight, so back presses are swallowed instead of
     * closing the sheet mid-save.
     */
    private var isProcessing = false

    /**
     * Created disabled so system back behaves normally until a sheet opens; openSheet enables it
     * and the hidden-state callback disables it again.
     */
    private val backCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            if (isProcessing) return
            currentOpenSheet?.let { closeSheet(it) }
        }
    }

    /**
     * Each qualifying edit cancels the previous job, so only text left unchanged for 300 ms
     * triggers a search.
     */
    private var searchDebounceJob: Job? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The root is not attached here because the fragment manager adds the returned view
        // itself.
        binding = FragmentPendingListBinding.inflate(inflater, container, false)
        return ui.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (activity as? MainActivity)?.setPageHeader(
            "📋 पेंडिंग ग्राहक सूची",
            "बकाया जोड़ें, भुगतान लें और पूरी हिस्ट्री देखें"
        )

        // RecyclerView सेट
        ui.recyclerPending.layoutManager = LinearLayoutManager(requireContext())
        ui.recyclerPending.adapter = pendingAdapter
        ui.recyclerHistory.layoutManager = LinearLayoutManager(requireContext())
        ui.recyclerHistory.adapter = historyAdapter

        // Z-ऑर्डर: शीट्स धुंधली सतह के ऊपर (ऐप-बार पर कोई translationZ नहीं)
        ui.appBar.translationZ = 0f
        // Dim sits above the content, the sheets above the dim so their taps never reach it, and
        // the processing overlay above everything so nothing is tappable during a save.
        ui.dimOverlay.translationZ = 10f
        ui.sheetAdd.root.translationZ = 20f
        ui.sheetPay.root.translationZ = 20f
        ui.processingOverlay.translationZ = 30f

        // टैब स्विच
        ui.tabPending.setOnClickListener { switchTab(Tab.PENDING) }
        ui.tabHistory.setOnClickListener { switchTab(Tab.HISTORY) }

        // सूची-स्तर स्वाइप-रिफ़्रेश
        ui.swipePending.setOnRefreshListener { loadPending(currentQuery()) }
        // Refresh reuses the current search text so the refreshed list keeps the same filter.
        ui.swipeHistory.setOnRefreshListener { loadHistory(currentQuery()) }

        // खोज — कीबोर्ड का सर्च बटन दबाने पर खुला टैब फिर से लोड
        ui.inSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) { load(currentQuery()); true } else false
        }
        // लाइव सर्च — debounce 300ms, कम से कम 3 अक्षर; हिस्ट्री में टाइप करते ही फ़िल्टर
        ui.inSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Trimmed, so text made only of spaces behaves like an empty box.
                val query = s?.toString()?.trim() ?: ""
                val minChars = 3
                // One or two characters are ignored without cancelling an earlier job. An empty
                // box passes, so clearing the search restores the full list: "ab" does nothing,
                // "abc" searches, "" reloads everything.
                if (query.isNotEmpty() && query.length < minChars) return
                searchDebounceJob?.cancel()
                searchDebounceJob = viewLifecycleOwner.lifecycleScope.launch {
                    delay(300)
                    // The view may be destroyed during the delay, so the job exits before touching
                    // ui.
                    if (binding == null) return@launch
                    when (activeTab) {
                        // History filtering uses the list already in memory and makes no request;
                        // the pending tab goes to the server.
                        Tab.HISTORY -> applyHistoryFilter(query)
                        else -> loadPending(query)
                    }
                }
            }
        })

        // हिस्ट्री — और ग्राहक दिखाएँ (पेज-दर-पेज)
        ui.btnShowMoreHistory.setOnClickListener {
            // Only the unsearched view is paged, so this has a visible effect only when the search
            // box is blank.
            historyVisibleCount += HISTORY_PAGE_SIZE
            applyHistoryFilter(currentQuery())
        }

        // वापस — खुली शीट बंद करें (जब तक काम चल रहा हो वापसी अक्षम)
        backCallback.isEnabled = false
        // Registered with viewLifecycleOwner, so the dispatcher drops the callback when the view
        // is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backCallback)

        // Dim पर टैप = खुली शीट बंद
        ui.dimOverlay.setOnClickListener { currentOpenSheet?.let { closeSheet(it) } }

        // शीट्स सेट
        setupAddSheet()
        // Both lateinit behaviors must exist before the FAB can call openAddSheet or an item can
        // call openPaySheet.
        setupPaySheet()

        // प्रारंभ — केवल पेंडिंग लोड
        switchTab(Tab.PENDING)
    }

    // ---------- FAB ----------
    override val fabCaption: String get() = "नया पेंडिंग"
    /**
     * This path only opens the add sheet; once a sheet is open, openSheet rebinds the activity FAB
     * to that sheet's save action.
     */
    override fun onFabClick() { openAddSheet() }

    // ========================================================================
    // टैब स्विच — lazy load
    // ========================================================================
    private fun switchTab(tab: Tab) {
        // Set first because the debounce job and load() route by activeTab.
        activeTab = tab
        val ctx = requireContext()
        ui.searchRow.visibility = View.VISIBLE
        if (tab == Tab.PENDING) {
            ui.tabPending.setBackgroundResource(R.drawable.bg_tab_active)
            ui.tabPending.setTextColor(ContextCompat.getColor(ctx, R.color.white))
            ui.tabHistory.background = null
            ui.tabHistory.setTextColor(ContextCompat.getColor(ctx, R.color.muted))
            ui.swipePending.visibility = View.VISIBLE; ui.swipeHistory.visibility = View.GONE
            ui.txtHistoryHint.visibility = View.GONE
            // The pending tab reloads on every switch, which is also how saves refresh it.
            loadPending(currentQuery())
        } else {
            ui.tabHistory.setBackgroundResource(R.drawable.bg_tab_active)
            ui.tabHistory.setTextColor(ContextCompat.getColor(ctx, R.color.white))
            ui.tabPending.background = null
            ui.tabPending.setTextColor(ContextCompat.getColor(ctx, R.color.muted))
            ui.swipeHistory.visibility = View.VISIBLE; ui.swipePending.visibility = View.GONE
            // History is fetched each time its tab is opened and never at start, which keeps it
            // lazy.
            loadHistory(currentQuery())
        }
    }

    private fun currentQuery(): String = ui.inSearch.text?.toString()?.trim() ?: ""

    /**
     * Used by the keyboard search action to reload whichever tab is open.
     */
    private fun load(q: String) = if (activeTab == Tab.PENDING) loadPending(q) else loadHistory(q)

    // ========================================================================
    // पेंडिंग टैब
    // ========================================================================
    private fun loadPending(q: String) {
        // The spinner turns off only when a result arrives and the view still exists.
        ui.swipePending.isRefreshing = true
        ui.txtEmpty.visibility = View.GONE

        viewLifecycleOwner.lifecycleScope.launch {
            // A blank query uses the list endpoint and its server-side count and total; a search
            // computes both from the returned rows.
            if (q.isBlank()) {
                val res = Repository.pendingList()
                if (binding == null) return@launch
                ui.swipePending.isRefreshing = false
                res.onSuccess {
                    ui.txtCount.text = "${it.count} पेंडिंग"
                    ui.txtTotal.text = "टोटल " + Formats.money(it.total_balance)
                    bindPending(it.active)
                }.onFailure { showPendingError(it.message) }
            } else {
                // खोज — टोटल मिली हुई एंट्री के बकाया का जोड़
                val res = Repository.pendingSearch(q)
                if (binding == null) return@launch
                ui.swipePending.isRefreshing = false
                res.onSuccess {
                    ui.txtCount.text = "${it.active.size} पेंडिंग"
                    // For example, matches with balances of 150.0 and 50.5 show a total of 200.5.
                    ui.txtTotal.text = "टोटल " + Formats.money(it.active.sumOf { a -> a.balance })
                    bindPending(it.active)
                }.onFailure { showPendingError(it.message) }
            }
        }
    }

    private fun bindPending(list: List<PendingActive>) {
        // नया-सबसे-ऊपर — created_at से (null हो तो सबसे नीचे)
        val sorted = list.sortedByDescending { it.created_at ?: "" }
        pendingAdapter.submit(sorted)
        // The empty text is written every time because showPendingError may have replaced it with
        // an error message.
        ui.txtEmpty.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
        ui.txtEmpty.text = "कोई पेंडिंग कस्टमर नहीं"
    }

    private fun showPendingError(msg: String?) {
        // Clears rows left from an earlier load so a failure does not show stale data.
        pendingAdapter.submit(emptyList())
        ui.txtEmpty.text = msg ?: "लोड नहीं हुआ"
        ui.txtEmpty.visibility = View.VISIBLE
    }

    // ========================================================================
    // हिस्ट्री टैब — फ़िल्टर/सबमिट एक जगह; लैज़ी (केवल स्विच पर)
    // ========================================================================
    private fun loadHistory(q: String) {
        ui.swipeHistory.isRefreshing = true
        ui.txtEmpty.visibility = View.GONE
        // Each reload starts again from the first page.
        historyVisibleCount = HISTORY_PAGE_SIZE

        viewLifecycleOwner.lifecycleScope.launch {
            // पूरी सूची लाकर क्लाइंट-साइड फ़िल्टर और पेज
            val res = Repository.pendingHistory()
            if (binding == null) return@launch
            ui.swipeHistory.isRefreshing = false
            // Rows sort by the day in created_at, falling back to entry_date. Unparseable dates
            // become Long.MIN_VALUE and sink to the bottom, and rows on the same day keep their
            // fetched order because the sort is stable.
            res.onSuccess {
                // नया-सबसे-ऊपर — created_at (न हो तो entry_date) की तारीख से सॉर्ट
                historyLoaded = it.history.sortedByDescending { r ->
                    parseEntryMillis(r.created_at ?: r.entry_date) ?: Long.MIN_VALUE
                }
                applyHistoryFilter(q)
            }.onFailure {
                // On failure the adapter is emptied, but historyLoaded keeps its previous contents
                // for later filtering.
                historyAdapter.submit(emptyList()); ui.txtEmpty.text = it.message ?: "लोड नहीं हुआ"
                ui.txtEmpty.visibility = View.VISIBLE; ui.txtHistoryHint.visibility = View.GONE
                ui.btnShowMoreHistory.visibility = View.GONE
            }
        }
    }

    /**
     * Called after a load, from the debounced search and from "show more"; the binding guard
     * covers calls that arrive after the view is destroyed.
     */
    private fun applyHistoryFilter(q: String?) {
        if (binding == null) return
        // खोज → पूरी लोड सूची पर नाम फ़िल्टर
        // बिना खोज → पेज-दर-पेज पहली historyVisibleCount रिकॉर्ड ही दिखेंगी
        val filtered = if (!q.isNullOrBlank())
            // Case-insensitive substring match on the name, so "ram" matches "Shriram".
            historyLoaded.filter { it.name.contains(q, ignoreCase = true) }
        else historyLoaded
        // With 25 rows and no search, the first load shows 10 and the button. After two taps the
        // count is 30, so all 25 show and hasMore turns false. A search shows every match without
        // paging.
        val shown = if (!q.isNullOrBlank()) filtered else filtered.take(historyVisibleCount)
        historyAdapter.submit(shown)
        ui.txtEmpty.visibility = if (shown.isEmpty()) View.VISIBLE else View.GONE
        // The text is always set, but it is visible only when nothing is shown.
        ui.txtEmpty.text = "कोई हिस्ट्री नहीं मिली"
        ui.txtHistoryHint.visibility = View.GONE
        // "और ग्राहक दिखाएँ" — जब खोज न हो और शेष रिकॉर्ड है तो दिखाएँ
        val hasMore = q.isNullOrBlank() && filtered.size > shown.size
        ui.btnShowMoreHistory.visibility = if (hasMore) View.VISIBLE else View.GONE
    }

    /** पहले 10 अक्षर (yyyy-MM-dd) — दिन-स्तर तारीख से UTC मिलीसेकंड निकालो */
    private fun parseEntryMillis(raw: String?): Long? {
        // Anything shorter than the ten-character yyyy-MM-dd prefix cannot be parsed, so it
        // returns null.
        if (raw.isNullOrBlank() || raw.length < 10) return null
        return try {
            // Only the date part is parsed, so times of day are ignored and rows from the same day
            // tie; a parse failure returns null.
            dateOnlyFmt.parse(raw.substring(0, 10))?.time
        } catch (_: Exception) { null }
    }
    /**
     * Parsing in UTC keeps day values independent of the device time zone. The formatter is built
     * when the fragment is constructed, so it exists before any call, and it is used only from
     * main-thread coroutines.
     */
    private val dateOnlyFmt = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        .apply { timeZone = TimeZone.getTimeZone("UTC") }

    // ========================================================================
    // बॉटम शीट — सामान्य सेटअप
    // ========================================================================
    private fun setupSheet(view: View): BottomSheetBehavior<View> {
        // BottomSheetBehavior.from throws unless the view's layout params carry a
        // BottomSheetBehavior inside a CoordinatorLayout.
        val behavior = BottomSheetBehavior.from(view)
        behavior.isHideable = true
        // Sheets start hidden and become visible only through openSheet.
        behavior.state = BottomSheetBehavior.STATE_HIDDEN
        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(sheet: View, newState: Int) {
                // Swipe-down, the close button, back and dim taps all end in this state, so
                // cleanup lives here in one place.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    // binding null होने के बाद कॉलबैक आ सकता है — तब UI न छुएँ
                    if (binding != null) { ui.dimOverlay.visibility = View.GONE; setBackgroundBlurred(false) }
                    (activity as? MainActivity)?.resetFab()
                    // Back returns to normal navigation and no sheet counts as open.
                    backCallback.isEnabled = false
                    currentOpenSheet = null
                }
            }
            override fun onSlide(sheet: View, slideOffset: Float) {
                // slideOffset को 0..1 में सीमित कर dim की alpha बनाओ
                if (binding != null) {
                    // A hideable sheet reports negative offsets while it moves below the collapsed
                    // position; clamping turns -0.4 into 0, so the dim fades out as the sheet is
                    // dragged away.
                    ui.dimOverlay.alpha = slideOffset.coerceIn(0f, 1f)
                }
            }
        })
        return behavior
    }

    /** शीट खोलो: अंधेरा + धुंधलापन + FAB को सेव-मोड में */
    private fun openSheet(behavior: BottomSheetBehavior<View>, fabAction: () -> Unit) {
        // Alpha is reset because an earlier drag may have left it at 0.
        ui.dimOverlay.alpha = 1f
        ui.dimOverlay.visibility = View.VISIBLE
        // The sheet goes straight to expanded and skips the collapsed state.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        backCallback.isEnabled = true
        currentOpenSheet = behavior
        setBackgroundBlurred(true)
        (activity as? MainActivity)?.setFabState(R.drawable.ic_save, fabAction)
    }
    /**
     * This only requests the hidden state; dim, FAB and back handling are reset in the setupSheet
     * callback once the sheet reaches it.
     */
    private fun closeSheet(behavior: BottomSheetBehavior<View>) {
        hideKeyboard()
        behavior.state = BottomSheetBehavior.STATE_HIDDEN
        setBackgroundBlurred(false)
        // FAB-मोड रीसेट callback में — resetFab पर कॉल है
    }

    /** Android 12+ पर ऐप-बार और content area को धुंधला; नीचे के पुराने API पर no-op */
    private fun setBackgroundBlurred(blurred: Boolean) {
        // RenderEffect exists only from API 31 (S); on older devices the background stays sharp.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Blur radius is 4 on both axes, with CLAMP edges; null removes the effect.
            val effect = if (blurred) RenderEffect.createBlurEffect(
                4f, 4f, Shader.TileMode.CLAMP
            ) else null
            ui.appBar.setRenderEffect(effect)
            // Only the app bar and content are blurred; the dim and sheets are separate views and
            // stay sharp.
            ui.contentFrame.setRenderEffect(effect)
        }
    }

    /** काम चलने के दौरान स्क्रीन लॉक — प्रोसेसिंग ओवरले दिखेगा, FAB लॉक */
    private fun setProcessing(active: Boolean) {
        // After destroy nothing changes here, and onDestroyView resets isProcessing itself.
        if (binding == null) return
        isProcessing = active
        ui.processingOverlay.visibility = if (active) View.VISIBLE else View.GONE
        (activity as? MainActivity)?.setFabLocked(active)
    }

    private fun hideKeyboard() {
        val act = activity ?: return
        // If nothing has focus, the fragment's own view supplies the window token.
        val focused = act.currentFocus
        val imm = ContextCompat.getSystemService(
            act, InputMethodManager::class.java
        )
        imm?.hideSoftInputFromWindow((focused ?: view)?.windowToken, 0)
        // Clearing focus removes the cursor from the field that had it.
        focused?.clearFocus()
    }

    // ========================================================================
    // + नया पेंडिंग — बॉटम शीट
    // ========================================================================
    private fun setupAddSheet() {
        // The lateinit must be set here before openAddSheet can run.
        addSheetBehavior = setupSheet(ui.sheetAdd.root)
        ui.sheetAdd.btnClose.setOnClickListener { closeSheet(addSheetBehavior) }
        attachTitleCaseWatcher(ui.sheetAdd.inName)
    }
    /**
     * The lambda becomes the FAB's save action while this sheet is open.
     */
    private fun openAddSheet() { openSheet(addSheetBehavior) { attemptSaveAdd() } }
    private fun attemptSaveAdd() {
        val name = ui.sheetAdd.inName.text?.toString()?.trim() ?: ""
        // Unparseable text becomes 0.0 and fails the check below: "12.5" passes and "abc" is
        // rejected.
        val amt = ui.sheetAdd.inAmount.text?.toString()?.toDoubleOrNull() ?: 0.0
        val desc = ui.sheetAdd.inDesc.text?.toString()?.trim()
        // A blank description reaches Repository as an empty string, not null.
        if (name.isEmpty() || amt <= 0) { Toast.makeText(requireContext(), "नाम और राशि भरें", Toast.LENGTH_SHORT).show(); return }
        // Entering the processing state before launching makes back presses ignored until the
        // request finishes.
        setProcessing(true)
        viewLifecycleOwner.lifecycleScope.launch {
            Repository.pendingAdd(name, amt, desc, null).onSuccess {
                if (binding == null) return@launch
                setProcessing(false)
                Toast.makeText(requireContext(), "✅ सेव हो गया", Toast.LENGTH_SHORT).show()
                // Fields are cleared only on success, so a failed save keeps the input for a
                // retry.
                ui.sheetAdd.inName.setText(""); ui.sheetAdd.inAmount.setText(""); ui.sheetAdd.inDesc.setText("")
                closeSheet(addSheetBehavior)
                // Reloads the pending list and moves to the pending tab even if history was open.
                switchTab(Tab.PENDING)
            }.onFailure { if (binding != null) { setProcessing(false); Toast.makeText(requireContext(), it.message, Toast.LENGTH_LONG).show() } }
        }
    }

    // ========================================================================
    // भुगतान — बॉटम शीट (डिफ़ॉल्ट: पूरा परिशोध)
    // ========================================================================
    private fun setupPaySheet() {
        paySheetBehavior = setupSheet(ui.sheetPay.root)
        ui.sheetPay.btnClose.setOnClickListener { closeSheet(paySheetBehavior) }
        // The sheet closes before the dialog opens; payTarget still holds the entry, so the dialog
        // knows what to delete.
        ui.sheetPay.btnDelete.setOnClickListener { closeSheet(paySheetBehavior); payTarget?.let { confirmDelete(it) } }
    }
    private fun openPaySheet(c: PendingActive) {
        payTarget = c
        ui.sheetPay.txtInfo.text = c.name + " — बकाया " + Formats.money(c.balance)
        // RadioGroup की listener हटाकर राशि सेट करो — डिफ़ॉल्ट रूप से FULL चुना हुआ दिखेगा
        ui.sheetPay.rgMode.setOnCheckedChangeListener(null)
        ui.sheetPay.rbFull.isChecked = true
        // plain shows 1200.0 as "1200" and 12.5 as "12.5"; in full mode the field is disabled, so
        // the whole balance is what gets sent.
        ui.sheetPay.inAmount.setText(plain(c.balance))
        ui.sheetPay.inAmount.isEnabled = false
        ui.sheetPay.inDesc.setText("")
        // Re-registered on every open so it captures the current entry; switching to part empties
        // the field for the user to type an amount.
        ui.sheetPay.rgMode.setOnCheckedChangeListener { _, checkedId ->
            if (checkedId == ui.sheetPay.rbFull.id) { ui.sheetPay.inAmount.setText(plain(c.balance)); ui.sheetPay.inAmount.isEnabled = false }
            else { ui.sheetPay.inAmount.setText(""); ui.sheetPay.inAmount.isEnabled = true }
        }
        // हटाने का बटन केवल canDelete अनुमति होने पर
        ui.sheetPay.btnDelete.visibility = if (TokenStore.canDelete) View.VISIBLE else View.GONE
        // The FAB runs attemptPay while this sheet is open.
        openSheet(paySheetBehavior) { attemptPay() }
    }
    private fun attemptPay() {
        // Without a target there is nothing to pay, so the tap does nothing.
        val c = payTarget ?: return
        val amt = ui.sheetPay.inAmount.text?.toString()?.toDoubleOrNull() ?: 0.0
        // In part mode the typed amount is not compared with the balance here.
        val mode = if (ui.sheetPay.rbPart.isChecked) "part" else "full"
        val desc = ui.sheetPay.inDesc.text?.toString()?.trim()
        // Zero, negative or unparseable amounts are rejected before any request.
        if (amt <= 0) { Toast.makeText(requireContext(), "राशि भरें", Toast.LENGTH_SHORT).show(); return }
        setProcessing(true)
        viewLifecycleOwner.lifecycleScope.launch {
            Repository.pendingPay(c.id, amt, mode, desc, null).onSuccess {
                if (binding == null) return@launch
                setProcessing(false)
                Toast.makeText(requireContext(), "✅ भुगतान सेव", Toast.LENGTH_SHORT).show()
                closeSheet(paySheetBehavior)
                // Switching tabs reloads pending so the new balance appears.
                switchTab(Tab.PENDING)
            }.onFailure { if (binding != null) { setProcessing(false); Toast.makeText(requireContext(), it.message, Toast.LENGTH_LONG).show() } }
        }
    }

    // नाम — Title Case (हर शब्द पहला अक्षर बड़ा; बाकी छोटा)
    private fun attachTitleCaseWatcher(et: EditText) {
        et.addTextChangedListener(object : TextWatcher {
            // replace() fires afterTextChanged again, and this flag stops that nested call from
            // reprocessing the text.
            private var editing = false
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (editing || s == null) return
                val orig = s.toString(); val fixed = toTitleCase(orig)
                if (fixed != orig) {
                    editing = true
                    // uppercaseChar and lowercaseChar map one char to one char, so the length does
                    // not change and the cursor stays where it was; the clamp only guards the
                    // range.
                    val pos = et.selectionStart.coerceIn(0, fixed.length)
                    // The whole content is replaced in the same Editable instead of calling
                    // setText, which keeps the watcher attached.
                    s.replace(0, s.length, fixed)
                    et.setSelection(pos)
                    editing = false
                }
            }
        })
    }
    /** हर शब्द का पहला अक्षर बड़ा, बाकी छोटा — "hello WORLD" → "Hello World" */
    private fun toTitleCase(text: String): String {
        // cap starts true and becomes true again after each whitespace char, so the next letter is
        // uppercased.
        val sb = StringBuilder(text.length)
        var cap = true
        for (c in text) {
            when {
                // Only whitespace starts a new word: "ram  KUMAR" becomes "Ram  Kumar", but
                // "jean-PAUL" becomes "Jean-paul".
                c.isWhitespace() -> { sb.append(c); cap = true }
                cap -> { sb.append(c.uppercaseChar()); cap = false }
                else -> sb.append(c.lowercaseChar())
            }
        }
        return sb.toString()
    }

    private fun confirmDelete(c: PendingActive) {
        // Nothing is deleted unless the positive button is pressed.
        MaterialAlertDialogBuilder(requireContext())
            .setTitle("हटाएँ?")
            .setMessage("${c.name} की पेंडिंग entry हटा दें? (history सुरक्षित रहेगी)")
            .setPositiveButton("हटाएँ") { _, _ ->
                viewLifecycleOwner.lifecycleScope.launch {
                    // On success the pending list reloads with the current search text.
                    Repository.pendingDelete(c.id).onSuccess {
                        Toast.makeText(requireContext(), "हटा दिया", Toast.LENGTH_SHORT).show()
                        loadPending(currentQuery())
                    }.onFailure { Toast.makeText(requireContext(), it.message, Toast.LENGTH_LONG).show() }
                }
            }
            .setNegativeButton("रद्द", null)
            .show()
    }

    /**
     * Whole values lose the ".0": 1200.0 % 1.0 is 0.0, so it shows "1200"; 99.5 stays "99.5".
     */
    private fun plain(v: Double): String = if (v % 1.0 == 0.0) v.toLong().toString() else v.toString()

    override fun onDestroyView() {
        // Reset so a save cut off by view destruction does not leave back presses blocked on the
        // next view.
        isProcessing = false
        (activity as? MainActivity)?.resetFabFrom(this)   // इस फ़्रैगमेंट का FAB रीसेट
        // binding is nulled after super, and later callbacks see null and skip their UI work.
        super.onDestroyView(); binding = null
    }

    private enum class Tab { PENDING, HISTORY }

    /**
     * HISTORY_PAGE_SIZE sets both the first page and each "show more" step, 10 rows.
     */
    companion object {
        // हिस्ट्री में एक बार में इतने ग्राहक — बाकी "और ग्राहक दिखाएँ" बटन से धीरे-धीरे
        private const val HISTORY_PAGE_SIZE = 10
    }
}
