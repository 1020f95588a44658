/*
 * Renders the app's home dashboard: cash, bank, online, pending and party balances, today's
 * totals, a four-week withdrawal/deposit bar chart, scheme targets, a holiday-or-motto card and
 * badges on the quick tiles. onViewCreated wires clicks and starts every loader. Each loader
 * launches a coroutine on the view lifecycle scope, awaits a Repository call and writes the result
 * into the view binding. Shared state is the binding itself (valid only between onCreateView and
 * onDestroyView), per-loader busy flags that stop overlapping requests, lastBal for the
 * money-breakup dialog and bannerKey for spotting a date change in onResume.
 */
package com.evletra.csp.ui.dashboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.evletra.csp.Formats
import com.evletra.csp.R
import com.evletra.csp.TokenStore
import com.evletra.csp.data.DashBalances
import com.evletra.csp.data.DashDiffStatus
import com.evletra.csp.data.Repository
import com.evletra.csp.databinding.FragmentDashboardBinding
import com.evletra.csp.ui.MainActivity
import com.evletra.csp.ui.csp.CompanyListFragment
import com.evletra.csp.ui.csp.DayReportFragment
import com.evletra.csp.ui.csp.DiaryFragment
import com.evletra.csp.ui.csp.IncomeFragment
import com.evletra.csp.ui.csp.MutualFragment
import com.evletra.csp.ui.csp.ReportsFragment
import com.evletra.csp.ui.csp.TransferFragment
import com.evletra.csp.ui.customer.CustomerListFragment
import com.evletra.csp.ui.party.PartyFragment
import com.evletra.csp.ui.pending.PendingListFragment
import com.evletra.csp.ui.tools.CashDenominationFragment
import com.evletra.csp.ui.tools.HolidayCalendarFragment
import com.evletra.csp.ui.tools.HolidayRules

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.launch

/** Home screen: balances + today summary + slab + swipe-refresh. */
class DashboardFragment : Fragment() {

    /**
     * Backing binding, set in onCreateView and cleared in onDestroyView; coroutines read it after
     * suspending to see whether the view still exists.
     */
    private var _b: FragmentDashboardBinding? = null
    /**
     * Throws if read while _b is null, so every path that can run after the view is gone checks _b
     * first.
     */
    private val b get() = _b!!
    /**
     * Busy flags for the three loaders that refuse a second concurrent call; each is cleared when
     * its request returns, or in onDestroyView.
     */
    private var isLoading = false
    private var isLoadingSlab = false
    private var isLoadingWeekly = false

    // आज की तारीख़ की key, जिसके लिए छुट्टी बैनर लोड हुआ
    private var bannerKey: String? = null

    /** MainActivity का हैडर और फैब सेट करें। */
    fun applyFab() {
        // Public so the activity can call it again; it does nothing unless the host is
        // MainActivity and this fragment's view is still alive.
        val main = activity as? MainActivity ?: return
        if (!isAdded || _b == null) return
        // The header is set before the FAB; the FAB click opens the cash-denomination screen.
        main.setDashboardHeader()
        // गोल बटन = कैलकुलेटर → नोट गिनती पेज
        main.setFabState(R.drawable.ic_calculator) { main.openFragment(CashDenominationFragment()) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, s: Bundle?): View {
        // Not attached to the container here; the fragment manager adds the returned root.
        _b = FragmentDashboardBinding.inflate(inflater, container, false); return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (activity as? MainActivity)?.setDashboardHeader()
        // Captures the sub-label's layout colours before load() can recolour it, so a later
        // response without an online balance can restore them.
        bankSubColors = b.txtBankSub.textColors
        // Pull-to-refresh reloads all five sections, while the today button below reloads only the
        // main dashboard data.
        b.swipe.setOnRefreshListener { load(); loadSlab(); loadWeekly(); loadHolidayBanner(); refreshBadges() }
        b.btnRefreshToday.setOnClickListener { load() }
        setupClicks()
        applyFab()
        applyDailyGoal()
        // The initial loads run in parallel; each owns separate views, so their finish order does
        // not matter.
        load(); loadHolidayBanner(); loadSlab(); loadWeekly(); refreshBadges()
    }

    /** दिन का लक्ष्य — रोज़ अलग व्यावहारिक सुझाव */
    private fun applyDailyGoal() {
        // Guard for calls made after the view is destroyed.
        if (_b == null) return
        // Twelve rows of three goals each; each row fills the three goal labels.
        val goals = arrayOf(
            arrayOf("सटीक एंट्री", "ग्राहक संतुष्टि", "दिन का सही क्लोज़िंग"),
            arrayOf("समय पर सेवा", "साफ़ रिकॉर्ड", "कैश का सही मिलान"),
            arrayOf("हर ग्राहक का स्वागत", "तेज़ लेन-देन", "शाम को पूरा हिसाब"),
            arrayOf("सही पासबुक एंट्री", "विनम्र व्यवहार", "बैंक जमा समय पर"),
            arrayOf("अमाउंट डबल-चेक", "मुस्कुरा कर बात", "रसीद ज़रूर दें"),
            arrayOf("पेंडिंग घटाएँ", "सोशल स्कीम बढ़ाएँ", "होल्डिंग संभालें"),
            arrayOf("सुबह ओपनिंग जाँचें", "दिन भर सतर्क रहें", "रात क्लोज़िंग पक्की"),
            arrayOf("गलती शून्य रखें", "ग्राहक की मदद", "भरोसा कायम रखें"),
            arrayOf("आधार/ID सही जाँचें", "नकली नोट से बचें", "लेजर अपडेट रखें"),
            arrayOf("नया खाता खोलें", "APY/बीमा सुझाएँ", "फ़ॉलो-अप करें"),
            arrayOf("मोबाइल नंबर सही लें", "SMS कन्फ़र्म करें", "शिकायत तुरंत हल"),
            arrayOf("दुकान साफ़-सुथरी", "अच्छा व्यवहार", "सही जानकारी दें")
        )
        val doy = java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_YEAR)
        // Day of year picks a row cyclically, for example day 45 gives 45 % 12 = 9, the tenth row,
        // so the goals change daily and repeat every twelve days.
        val g = goals[doy % goals.size]
        b.tvGoal1.text = "✓ ${g[0]}"
        b.tvGoal2.text = "✓ ${g[1]}"
        b.tvGoal3.text = "✓ ${g[2]}"
    }

    private fun setupClicks() {
        // May be null if the host is not MainActivity; every handler uses a safe call, so taps
        // then do nothing.
        val main = activity as? MainActivity
        // बैलेंस कार्ड → रकम रजिस्टर (पेंडिंग ग्राहक) / पार्टी रजिस्टर
        b.tilePending.setOnClickListener { main?.openFragment(PendingListFragment()) }
        // Balance tiles and quick tiles lead to the same screens, giving two entry points for
        // pending and party.
        b.tilePartyNet.setOnClickListener { main?.openFragment(PartyFragment()) }
        // छुट्टी बैनर → पूरा छुट्टी कैलेंडर
        b.cardHoliday.setOnClickListener { main?.openFragment(HolidayCalendarFragment()) }
        // title row → मासिक रिपोर्ट (टैब 0)
        b.rowMonthHeader.setOnClickListener { openReport(main, 0, "month") }
        // TARGET पैनल → मासिक लक्ष्य विवरण (टैब 3)
        b.rowTarget.setOnClickListener { openReport(main, 3, "month") }
        // क्विक-टाइल रूट
        b.qtPending.setOnClickListener { main?.openFragment(PendingListFragment()) }
        b.qtParty.setOnClickListener { main?.openFragment(PartyFragment()) }
        b.qtMutual.setOnClickListener { main?.openFragment(MutualFragment()) }
        b.qtCustomer.setOnClickListener { main?.openFragment(CustomerListFragment()) }
        b.qtIncome.setOnClickListener { main?.openFragment(IncomeFragment()) }
        b.qtDiary.setOnClickListener { main?.openFragment(DiaryFragment()) }
        b.qtOnline.setOnClickListener { main?.openFragment(TransferFragment()) }
        b.qtCompany.setOnClickListener { main?.openFragment(CompanyListFragment()) }
        b.qtCalendar.setOnClickListener { main?.openFragment(HolidayCalendarFragment()) }
        // रिपोर्ट सक्षम होने पर बैंक कार्ड = कुल पैसा, 10वीं टाइल = दिन की रिपोर्ट; अन्यथा सोशल-स्कीम टाइल
        if (TokenStore.canViewReports) {
            // The bank tile opens the breakup dialog only with report permission; otherwise it
            // gets no click listener here.
            b.tileBankBal.setOnClickListener { showMoneyBreakup() }
            b.qtMore.setOnClickListener { main?.openFragment(DayReportFragment()) }
        } else {
            // Without report permission the tenth tile is relabelled and sent to the reports
            // screen on tab 3 for the month.
            b.qtMoreLbl.text = "सोशल स्कीम"; b.qtMoreSub.text = "इस महीने"
            b.qtMore.setOnClickListener { openReport(main, 3, "month") }
        }
        // सभी सेवाएँ → मेन-मेन्यू खोलें
        b.btnAllServices.setOnClickListener { main?.openMenu() }
    }

    /** कुल पैसा = सब बैलेंस (कैश, होल्डिंग, बैंक, ऑनलाइन) का जोड़ */
    private fun showMoneyBreakup() {
        // Nothing shows until a successful load has stored balances.
        val bal = lastBal ?: return
        // A missing online balance counts as zero in both the line and the total.
        val on = bal.online_balance ?: 0.0
        // For example, cash 5000 + 2000 + holding 1000 + bank 3000 + online -500 gives a total of
        // 10500.
        val total = bal.main_balance + bal.assistant_balance + bal.holding_balance + bal.bank_balance + on
        val msg = buildString {
            append("👤 संचालक (KO) कैश:   ").append(bal.main_balance.signedMoney()).append('\n')
            append("👤 एजेंट (SubKO) कैश:   ").append(bal.assistant_balance.signedMoney()).append('\n')
            append("👛 होल्डिंग:   ").append(bal.holding_balance.signedMoney()).append('\n')
            append("🏦 बैंक (करंट):   ").append(bal.bank_balance.signedMoney()).append('\n')
            append("🌐 कंपनी ऑनलाइन:   ").append(on.signedMoney()).append('\n')
            append("──────────────\n")
            append("💰 कुल पैसा:   ").append(total.signedMoney())
        }
        // The neutral button jumps to the transfer screen so the online/cash split can be acted on
        // from the dialog.
        MaterialAlertDialogBuilder(requireContext())
            .setTitle("💰 अभी कुल पैसा")
            .setMessage(msg)
            .setPositiveButton("ठीक है", null)
            .setNeutralButton("ऑनलाइन ↔ कैश") { _, _ ->
                (activity as? MainActivity)?.openFragment(TransferFragment())
            }
            .show()
    }

    /**
     * Last balances from a successful load, possibly null; read only by showMoneyBreakup.
     */
    private var lastBal: DashBalances? = null
    /**
     * Original colours of the bank sub-label, captured in onViewCreated.
     */
    private var bankSubColors: android.content.res.ColorStateList? = null
    private fun load() {
        // एक समय में एक ही लोड
        if (isLoading) return
        // Set before launching, so a swipe or button tap during the request returns at the guard
        // above.
        isLoading = true
        b.swipe.isRefreshing = true
        viewLifecycleOwner.lifecycleScope.launch {
            val res = Repository.dashboard()
            // Cleared before the binding check, so a response arriving after the view is gone
            // still leaves the flag free.
            isLoading = false
            if (_b == null) return@launch
            b.swipe.isRefreshing = false
            // On success every field is rewritten; missing sections show as zero rather than
            // keeping old values.
            res.onSuccess { d ->
                b.txtError.visibility = View.GONE
                b.txtMainBal.text = Formats.money(d.balances?.main_balance ?: 0.0)         // KO कैश
                b.txtAssistantBal.text = Formats.money(d.balances?.assistant_balance ?: 0.0)
                b.txtHoldingBal.text = Formats.money(d.balances?.holding_balance ?: 0.0)
                b.txtBankBal.text = Formats.money(d.balances?.bank_balance ?: 0.0)
                // Stored even when null, so the breakup dialog follows the latest response.
                lastBal = d.balances
                // With an online balance, for example -1500, the label reads "ऑनलाइन" and a minus
                // sign before the money string for 1500, in red; zero or positive is shown in
                // teal.
                d.balances?.online_balance?.let { on ->                        // कंपनी ऑनलाइन अलग
                    b.txtBankSub.text = "ऑनलाइन ${if (on < 0) "−${Formats.money(-on)}" else Formats.money(on)}"
                    b.txtBankSub.setTextColor(if (on < 0) 0xFFDC2626.toInt() else 0xFF0F766E.toInt())
                } ?: run { b.txtBankSub.text = "कुल शेष"; bankSubColors?.let { b.txtBankSub.setTextColor(it) } }
                b.txtPendingBal.text = Formats.money(d.pending_customer?.total ?: 0.0)
                b.txtPendingSub.text = "${d.pending_customer?.count ?: 0} ग्राहक"
                val net = d.party?.net ?: 0.0
                // A plus sign is added only for zero or positive nets; negative values use
                // whatever Formats.money produces.
                b.txtPartyNet.text = (if (net >= 0) "+" else "") + Formats.money(net)
                b.txtPartyNet.setTextColor(color(if (net >= 0) R.color.green else R.color.raj_red))

                val t = d.today
                b.txtTodayWithdraw.text = Formats.money(t?.withdraw ?: 0.0)
                b.txtTodayDeposit.text = Formats.money(t?.deposit ?: 0.0)
                b.txtTodayIncome.text = Formats.money(t?.income ?: 0.0)
                b.txtTodayExpense.text = Formats.money(t?.expense ?: 0.0)
                b.txtTodayHoldTx.text = Formats.money(t?.holding_tx ?: 0.0)
                b.txtTodayBankWd.text = Formats.money(t?.bank_withdraw ?: 0.0)
                // Each diff label falls back to the pending text and amber colour when the server
                // sends no status.
                bindDiff(b.txtKoDiff, d.diff?.ko)
                bindDiff(b.txtSubkoDiff, d.diff?.subko)
                // Records when data last refreshed, in 12-hour form with an English AM/PM marker.
                b.txtTodayTime.text = SimpleDateFormat("hh:mm a", Locale.ENGLISH).format(Date())
            }
            // The error label is hidden again on the next success; on failure the previous values
            // stay on screen.
            res.onFailure { e -> b.txtError.text = e.message ?: "लोड नहीं हुआ"; b.txtError.visibility = View.VISIBLE }
        }
    }

    private fun bindDiff(view: TextView, status: DashDiffStatus?) {
        // With no status the label reads the pending text, and the null state falls to amber
        // below.
        view.text = status?.text ?: "लंबित"
        // "ok" and "plus" are green, "minus" is red, and any other or missing state is amber.
        view.setTextColor(
            color(
                when (status?.state) {
                    "ok", "plus" -> R.color.green
                    "minus" -> R.color.raj_red
                    else -> R.color.amber
                },
            ),
        )
    }

    override fun onResume() {
        super.onResume()
        // onResume can run without a live view, so the binding is checked first.
        if (_b == null) return
        // रात के बाद दिन बदला, तो छुट्टी बैनर ताज़ा करें
        val c = java.util.Calendar.getInstance()
        val today = HolidayRules.key(
            c.get(java.util.Calendar.YEAR),
            c.get(java.util.Calendar.MONTH),
            c.get(java.util.Calendar.DAY_OF_MONTH),
        )
        // Reloads only when a banner was already loaded for a different day, for example after the
        // app stays open past midnight; the first resume matches the key that onViewCreated just
        // set.
        if (bannerKey != null && bannerKey != today) loadHolidayBanner()
    }

    /** Holiday banner and motto card share one slot — exactly one of them is visible. */
    private fun setHolidayVisible(show: Boolean) {
        if (_b == null) return
        // The two visibility writes keep exactly one of the holiday card or motto card showing in
        // the shared slot.
        b.cardHoliday.visibility = if (show) View.VISIBLE else View.GONE
        b.cardMotto.visibility = if (show) View.GONE else View.VISIBLE
        val mlp = b.cardMotto.layoutParams as android.widget.LinearLayout.LayoutParams
        val want = MOTTO_WEIGHT_FREE
        // Writing layoutParams triggers a relayout, so it is skipped when the weight already
        // matches.
        if (mlp.weight != want) {   // only write layoutParams when the value changes
            mlp.weight = want; b.cardMotto.layoutParams = mlp
        }
    }

    /**
     * छुट्टी-सूचना बैनर (तिथि बैज + शीर्षक + नीचे कैलेंडर-टैप की सलाह)।
     * टैप → छुट्टी कैलेंडर।
     * डेटा: स्थैतिक साप्ताहिक (तुरंत) → नेटवर्क से ओवरराइड।
     */
    private fun loadHolidayBanner() {
        val cal = java.util.Calendar.getInstance()
        val y = cal.get(java.util.Calendar.YEAR)
        val m0 = cal.get(java.util.Calendar.MONTH)        // 0-based
        val d = cal.get(java.util.Calendar.DAY_OF_MONTH)
        val auto = HolidayRules.weeklyOff(y, m0, d)       // आज साप्ताहिक छुट्टी?
        // Recorded before any network work, so onResume compares against the day this call
        // handled.
        bannerKey = HolidayRules.key(y, m0, d)
        // HINDI_MONTHS has an empty entry at index 0, so the 0-based month needs +1; for example
        // Calendar MONTH 0 gives January.
        b.tvHolidayMonth.text = HINDI_MONTHS[m0 + 1]
        b.tvHolidayDay.text = d.toString()
        b.tvHolidaySub.text = "बैंक/CSP बंद रहेगा • कैलेंडर देखने के लिए टैप करें"
        // The local weekly-off result is shown at once, before the network reply, so the card does
        // not wait on the request.
        if (auto != null) {                               // ⚡ तुरंत दिखाएँ — स्थैतिक वाला
            b.tvHolidayTitle.text = HolidayRules.bannerTitle(auto)
            setHolidayVisible(true)
        } else {
            // बैनर से जगह हटाओ → मोटो ठीक उसी जगह लौट आएगा
            setHolidayVisible(false)
        }
        // The server list wins: a matching entry replaces the local result, and a failed request
        // leaves list null so the local result stays.
        viewLifecycleOwner.lifecycleScope.launch {        // नेटवर्क: फ़ेस्टिवल नाम/ओवरराइड
            val key = HolidayRules.key(y, m0, d)
            val list = Repository.holidays(y).getOrNull()?.holidays
            if (_b == null) return@launch
            // Holiday entries are matched by the same date key HolidayRules.key builds.
            val item = list?.firstOrNull { it.date == key } ?: auto
            // With no server match and no local weekly off, the motto card takes the slot.
            if (item == null) { setHolidayVisible(false); return@launch }   // ओवरराइड बनाम स्थैतिक
            b.tvHolidayTitle.text = HolidayRules.bannerTitle(item)
            setHolidayVisible(true)
        }
    }

    // ─── weekly withdrawal/deposit (real data) ──────────────────────────────
    private fun loadWeekly() {
        // Same single-flight guard as load(); a failed request changes nothing on screen because
        // only success is handled.
        if (isLoadingWeekly) return
        isLoadingWeekly = true
        viewLifecycleOwner.lifecycleScope.launch {
            val res = Repository.weeklyPerformance()
            isLoadingWeekly = false
            if (_b == null) return@launch
            res.onSuccess { w ->
                val peak = w.weeks.maxOfOrNull { maxOf(it.withdrawal_count, it.deposit_count) } ?: 0
                // For example, a peak of 13 gives an axis top of 20.
                val top = niceTop(peak)                          // "nice" axis top that covers the peak
                setAxis(top)
                val wd = listOf(b.w1SpW to b.w1BarW, b.w2SpW to b.w2BarW, b.w3SpW to b.w3BarW, b.w4SpW to b.w4BarW)
                val dp = listOf(b.w1SpD to b.w1BarD, b.w2SpD to b.w2BarD, b.w3SpD to b.w3BarD, b.w4SpD to b.w4BarD)
                // Exactly four week slots; weeks missing from the response get zero-height bars.
                for (i in 0..3) {
                    val wk = w.weeks.getOrNull(i)
                    setBar(wd[i].first, wd[i].second, wk?.withdrawal_count ?: 0, top)
                    setBar(dp[i].first, dp[i].second, wk?.deposit_count ?: 0, top)
                }
                b.txtLegendW.text = "निकासी ${w.total_withdrawal_count}"
                b.txtLegendD.text = "जमा ${w.total_deposit_count}"
            }
        }
    }

    private fun setBar(spacer: View, bar: View, count: Int, top: Int) {
        // Bar height is a weight out of 100, with the spacer above taking the rest; for example 10
        // of top 40 gives 25.
        var pct = if (top > 0) (count.toFloat() / top * 100f).coerceIn(0f, 100f) else 0f
        // Small non-zero counts are raised to 6 so they stay visible; 1 of 40 would be 2.5, shown
        // as 6.
        if (count > 0 && pct < 6f) pct = 6f                 // visible minimum for non-zero weeks
        val blp = bar.layoutParams as android.widget.LinearLayout.LayoutParams
        blp.weight = pct; val slp = spacer.layoutParams as android.widget.LinearLayout.LayoutParams
        slp.weight = 100f - pct
        // Weights are changed in place, so both views request layout to apply them.
        bar.requestLayout(); spacer.requestLayout()
    }

    private fun setAxis(top: Int) {
        val labels = listOf(b.txtAx0, b.txtAx1, b.txtAx2, b.txtAx3, b.txtAx4)
        // Five labels at quarters of top; because niceTop returns a multiple of 4, integer
        // division is exact, for example top 20 gives 0, 5, 10, 15, 20.
        for (i in 0..4) labels[i].text = (top * i / 4).toString()
    }

    /** Rounds the peak up to a step-aligned value divisible by 4, so all axis labels are whole numbers. */
    private fun niceTop(peak: Int): Int {
        // An empty or all-zero chart still gets axis 0 to 4.
        if (peak <= 0) return 4
        val step = when {
            peak <= 8 -> 1
            peak <= 20 -> 5
            peak <= 100 -> 10
            peak <= 400 -> 25
            else -> 100
        }
        // Rounds up to a multiple of the step, then the loop steps further until divisible by 4;
        // peak 13 gives 15 then 20, peak 150 gives 150, 175, 200, and peak 7 gives 8.
        var top = Math.ceil(peak.toDouble() / step).toInt() * step
        while (top % 4 != 0) top += step
        return top
    }

    // ─── scheme targets (real data) ─
    private fun loadSlab() {
        // Single-flight guard like the other loaders; failures are ignored and the pills keep
        // their old text.
        if (isLoadingSlab) return
        isLoadingSlab = true
        viewLifecycleOwner.lifecycleScope.launch {
            val res = Repository.slabPerformance()
            isLoadingSlab = false
            if (_b == null) return@launch
            res.onSuccess { s ->
                // one pill per known scheme key
                for (sc in s.schemes) {
                    // Only four scheme keys have pills; any other key is skipped by continue.
                    val pill = when (sc.key) {
                        "pmjjby" -> b.pillPmjjby; "apy" -> b.pillApy; "jdy" -> b.pillJdy; "pmsby" -> b.pillPmsby
                        else -> null
                    } ?: continue
                    // "60/100" when the slab has a target, plain count otherwise.
                    pill.text = if (sc.target > 0) "${sc.value}/${sc.target}" else sc.value.toString()
                }
                // 🏆 = OVERALL slab index
                val idx = s.overall_index
                // Valid indices 0 to 3 show as 1 to 4; any other value hides the number but keeps
                // its space, since INVISIBLE is used.
                if (idx in 0..3) { b.trophyNum.text = (s.overall_index + 1).toString(); b.trophyNum.visibility = View.VISIBLE } else b.trophyNum.visibility = View.INVISIBLE
                setTargetProgress(s.overall_percent, s.next_slab_label)
            }
        }
    }

    /** TARGET bar: fill = overall %, label names the next slab. */
    private fun setTargetProgress(percent: Int, nextLabel: String?) {
        // Out-of-range server values are clamped, so 130 fills the bar and shows 100%, and -5
        // shows 0%.
        val pct = percent.coerceIn(0, 100)
        (b.targetFill.layoutParams as android.widget.LinearLayout.LayoutParams).weight = pct.toFloat()
        (b.targetRest.layoutParams as android.widget.LinearLayout.LayoutParams).weight = (100 - pct).toFloat()
        b.targetFill.requestLayout(); b.targetRest.requestLayout()
        b.txtTargetPercent.text = "$pct%"
        // A null or blank next-slab label leaves the plain title.
        b.txtTargetLbl.text = if (nextLabel.isNullOrBlank()) "Monthly Target" else "Monthly Target — $nextLabel"
    }

    // बैज डेटा आने के बाद ही दिखें।
    private fun refreshBadges() {
        // तीन टाइल-बैज: पेंडिंग मिलान, पेंडिंग ट्रांसफ़र, डायरी ओवरड्यू
        viewLifecycleOwner.lifecycleScope.launch {
            // The three badges load independently; a failed request counts as zero, so its badge
            // stays hidden rather than showing stale state.
            val cnt = Repository.mutualPending().getOrNull()?.rows?.size ?: 0
            if (_b == null) return@launch
            b.qtMutualBadge.visibility = if (cnt > 0) View.VISIBLE else View.GONE
        }
        viewLifecycleOwner.lifecycleScope.launch {               // ऑनलाइन ट्रांसफ़र पेंडिंग
            val cnt = Repository.transfersPending().getOrNull()?.rows?.size ?: 0
            if (_b == null) return@launch
            // Visibility is decided only by whether any pending transfer rows came back, not by
            // their count.
            b.qtOnlineBadge.visibility = if (cnt > 0) View.VISIBLE else View.GONE
        }
        // डायरी: ओवरड्यू फ़ॉलो-अप होने पर बैज
        viewLifecycleOwner.lifecycleScope.launch {
            // Unlike the other two badges, this one uses the server's overdue count instead of a
            // row count.
            val overdue = Repository.diaryList().getOrNull()?.overdue ?: 0
            if (_b == null) return@launch
            b.qtDiaryBadge.visibility = if (overdue > 0) View.VISIBLE else View.GONE
        }
    }

    private fun openReport(
        main: MainActivity?,
        tab: Int,
        period: String,
    ) {
        // The reports screen receives the tab index and period string; callers here use tab 0 or 3
        // with "month".
        main?.openFragment(ReportsFragment.of(tab, period))
    }

    /**
     * requireContext throws when the fragment is not attached, so this is only called while the
     * view exists.
     */
    private fun color(res: Int) = ContextCompat.getColor(requireContext(), res)

    /**
     * Cancelling the view lifecycle scope skips the flag reset after each await, so the flags are
     * cleared here or the next view's loaders would stay blocked; _b is cleared after super.
     */
    override fun onDestroyView() { isLoading = false; isLoadingSlab = false; isLoadingWeekly = false; super.onDestroyView(); _b = null }

    companion object {
        private const val MOTTO_WEIGHT_FREE = 2.5f        // मोटो कार्ड का वेट
        private const val MOTTO_WEIGHT_HOLIDAY = 1.7f
        /**
         * Index 0 is deliberately empty so months 1 to 12 map directly.
         */
        private val HINDI_MONTHS = arrayOf(
            "", "जनवरी", "फरवरी", "मार्च", "अप्रैल", "मई", "जून",
            "जुलाई", "अगस्त", "सितंबर", "अक्टूबर", "नवंबर", "दिसंबर",
        )
        /**
         * Negative amounts get a typographic minus before the formatted absolute value, so -250.0
         * becomes a minus sign followed by the formatted 250.
         */
        private fun Double.signedMoney() =
            if (this < 0.0) "−${Formats.money(-this)}" else Formats.money(this)
    }
}
