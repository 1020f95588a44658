package com.evletra.csp.ui.tools

import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.evletra.csp.R
import com.evletra.csp.data.HolidayItem
import com.evletra.csp.data.Repository
import com.evletra.csp.databinding.FragmentHolidayCalendarBinding
import com.evletra.csp.ui.MainActivity
import java.util.Calendar
import kotlinx.coroutines.launch

/**
 * अवकाश कैलेंडर: the year's holidays from the server (kept offline by Repository.holidays) plus
 * the weekly offs of HolidayRules, as a month grid or all 12 months, with a legend, the year's
 * counts and a list of the shown holidays. Works inside MainActivity and ToolActivity.
 */
class HolidayCalendarFragment : Fragment() {

    private var _b: FragmentHolidayCalendarBinding? = null
    private val b get() = _b!!

    private val now = Calendar.getInstance()
    private var year = now.get(Calendar.YEAR)
    private var month0 = now.get(Calendar.MONTH)
    private var fullYear = false
    private var sideOpen = true
    /** date (yyyy-MM-dd) → holiday, per loaded year. */
    private val years = HashMap<Int, Map<String, HolidayItem>>()

    private val monthsHi = arrayOf("जनवरी", "फरवरी", "मार्च", "अप्रैल", "मई", "जून",
        "जुलाई", "अगस्त", "सितंबर", "अक्टूबर", "नवंबर", "दिसंबर")
    private val weekDays = arrayOf("र", "सो", "मं", "बु", "गु", "शु", "श")

    private fun dp(v: Int) = (v * resources.displayMetrics.density).toInt()

    override fun onCreateView(i: LayoutInflater, c: ViewGroup?, s: Bundle?): View {
        _b = FragmentHolidayCalendarBinding.inflate(i, c, false); return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (activity as? MainActivity)?.setPageHeader("📅 अवकाश कैलेंडर", "बैंक व त्योहार की छुट्टियाँ")
        b.btnPrevMonth.setOnClickListener { step(-1) }
        b.btnNextMonth.setOnClickListener { step(1) }
        b.btnToday.setOnClickListener {
            year = now.get(Calendar.YEAR); month0 = now.get(Calendar.MONTH); show()
        }
        b.btnToggleFullYear.setOnClickListener { fullYear = !fullYear; show() }
        b.rowSideHeader.setOnClickListener {
            sideOpen = !sideOpen
            b.sideBody.visibility = if (sideOpen) View.VISIBLE else View.GONE
            b.ivSideChevron.rotation = if (sideOpen) 180f else 0f
        }
        b.ivSideChevron.rotation = 180f; b.sideBody.visibility = View.VISIBLE
        buildLegend()
        show()
    }

    /** One month back or forward; in the year view one year. */
    private fun step(d: Int) {
        if (fullYear) year += d
        else {
            month0 += d
            if (month0 < 0) { month0 = 11; year-- }
            if (month0 > 11) { month0 = 0; year++ }
        }
        show()
    }

    private fun show() {
        if (_b == null) return
        val y = year
        val have = years[y]
        // Weekly offs show at once; the server's list is merged in when it arrives.
        render(have ?: HolidayRules.withWeeklyOffs(emptyMap(), y))
        if (have == null) viewLifecycleOwner.lifecycleScope.launch {
            val res = Repository.holidays(y)
            if (_b == null) return@launch
            val fetched = res.getOrNull()?.holidays.orEmpty().associateBy { it.date }
            val merged = HolidayRules.withWeeklyOffs(fetched, y)
            if (res.isSuccess) years[y] = merged
            res.onFailure { Toast.makeText(requireContext(), it.message ?: "छुट्टियाँ लोड नहीं हुईं", Toast.LENGTH_SHORT).show() }
            if (year == y) render(merged)
        }
    }

    private fun render(map: Map<String, HolidayItem>) {
        val todayKey = HolidayRules.key(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH))
        b.tvTagline.text = "$year के बैंक अवकाश — रविवार, दूसरा व चौथा शनिवार और त्योहार"
        b.tvTodayStrip.text = HolidayRules.todayMessage(map[todayKey] ?: HolidayRules.weeklyOff(
            now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)))
        b.tvMonthTitle.text = if (fullYear) "वर्ष $year" else "${monthsHi[month0]} $year"
        b.btnToggleFullYear.text = if (fullYear) "एक महीना" else "पूरा साल"

        b.calendarContainer.removeAllViews()
        if (fullYear) for (m in 0..11) {
            b.calendarContainer.addView(title(monthsHi[m]))
            b.calendarContainer.addView(monthGrid(year, m, map, todayKey))
        } else b.calendarContainer.addView(monthGrid(year, month0, map, todayKey))

        // Counts of the whole year.
        val all = map.values.filter { it.date.startsWith("$year-") }
        b.tvSumSunday.text = all.count { it.type == "sunday" }.toString()
        b.tvSumBank.text = all.count { it.type == "bank" || it.type == "saturday" }.toString()
        b.tvSumFestival.text = all.count { it.type == "festival" }.toString()
        b.tvSumNational.text = all.count { it.type == "national" }.toString()
        b.tvSumTotal.text = all.size.toString()

        // The shown holidays, Sundays left out so the festivals stand out.
        val prefix = if (fullYear) "$year-" else HolidayRules.key(year, month0, 1).take(8)
        val listed = all.filter { it.date.startsWith(prefix) && it.type != "sunday" }.sortedBy { it.date }
        b.tvSideTitle.text = if (fullYear) "$year की छुट्टियाँ" else "${monthsHi[month0]} की छुट्टियाँ"
        b.tvSideCount.text = listed.size.toString()
        b.sideListContainer.removeAllViews()
        if (listed.isEmpty()) b.sideListContainer.addView(plain("कोई छुट्टी नहीं", R.color.muted))
        listed.forEach { h ->
            val day = h.date.takeLast(2).toIntOrNull() ?: 0
            val m = h.date.drop(5).take(2).toIntOrNull()?.minus(1)?.coerceIn(0, 11) ?: 0
            val lbl = HolidayRules.typeLabel(h.type)
            b.sideListContainer.addView(plain("$day ${monthsHi[m]} — ${h.title}" + if (lbl.isNotEmpty()) " · $lbl" else "",
                colorFor(h.type)))
        }
    }

    private fun monthGrid(y: Int, m0: Int, map: Map<String, HolidayItem>, todayKey: String): View {
        val ctx = requireContext()
        val grid = LinearLayout(ctx).apply { orientation = LinearLayout.VERTICAL }
        grid.addView(row().apply { weekDays.forEach { addView(cell(it, null, header = true)) } })
        val cal = Calendar.getInstance().apply { clear(); set(y, m0, 1) }
        val lead = cal.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY
        val days = cal.getActualMaximum(Calendar.DAY_OF_MONTH)
        var r = row()
        repeat(lead) { r.addView(cell("", R.drawable.bg_holcell_faded)) }
        for (d in 1..days) {
            val k = HolidayRules.key(y, m0, d)
            val h = map[k]
            val bg = when {
                k == todayKey -> R.drawable.bg_holcell_today
                h == null -> R.drawable.bg_holcell_normal
                else -> when (h.type) {
                    "sunday" -> R.drawable.bg_holcell_sunday
                    "bank", "saturday" -> R.drawable.bg_holcell_bank
                    "festival" -> R.drawable.bg_holcell_festival
                    "national" -> R.drawable.bg_holcell_national
                    "state" -> R.drawable.bg_holcell_state
                    "optional" -> R.drawable.bg_holcell_optional
                    else -> R.drawable.bg_holcell_other
                }
            }
            r.addView(cell(d.toString(), bg).apply {
                if (h != null) setOnClickListener {
                    val lbl = HolidayRules.typeLabel(h.type)
                    Toast.makeText(ctx, "$d ${monthsHi[m0]}: ${h.title}" + if (lbl.isNotEmpty()) " ($lbl)" else "",
                        Toast.LENGTH_SHORT).show()
                }
            })
            if (r.childCount == 7) { grid.addView(r); r = row() }
        }
        if (r.childCount > 0) {
            while (r.childCount < 7) r.addView(cell("", R.drawable.bg_holcell_faded))
            grid.addView(r)
        }
        return grid
    }

    private fun buildLegend() {
        b.legendContainer.removeAllViews()
        listOf(
            R.drawable.bg_holcell_sunday to "रविवार", R.drawable.bg_holcell_bank to "बैंक अवकाश",
            R.drawable.bg_holcell_festival to "फेस्टिवल", R.drawable.bg_holcell_national to "राष्ट्रीय",
            R.drawable.bg_holcell_other to "अन्य", R.drawable.bg_holcell_today to "आज"
        ).forEach { (bg, t) ->
            b.legendContainer.addView(LinearLayout(requireContext()).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                setPadding(0, dp(2), dp(10), dp(2))
                addView(View(context).apply { setBackgroundResource(bg) }, LinearLayout.LayoutParams(dp(14), dp(14)))
                addView(plain(t, R.color.ink).apply { setPadding(dp(6), 0, 0, 0) })
            })
        }
    }

    private fun colorFor(type: String) = when (type) {
        "national" -> R.color.raj_blue
        "festival" -> R.color.hol_festival
        "bank", "saturday" -> R.color.hol_bank
        else -> R.color.ink
    }

    private fun row() = LinearLayout(requireContext()).apply { orientation = LinearLayout.HORIZONTAL }

    private fun cell(t: String, bg: Int?, header: Boolean = false) = TextView(requireContext()).apply {
        text = t; gravity = Gravity.CENTER; textSize = if (header) 12f else 14f
        setTextColor(ContextCompat.getColor(context, if (header) R.color.muted else R.color.ink))
        if (header) setTypeface(typeface, Typeface.BOLD)
        bg?.let { setBackgroundResource(it) }
        layoutParams = LinearLayout.LayoutParams(0, dp(if (header) 24 else 38), 1f).apply { setMargins(dp(2), dp(2), dp(2), dp(2)) }
    }

    private fun title(t: String) = plain(t, R.color.ink).apply {
        setTypeface(typeface, Typeface.BOLD); textSize = 15f; setPadding(0, dp(12), 0, dp(4))
    }

    private fun plain(t: String, color: Int) = TextView(requireContext()).apply {
        text = t; textSize = 13f
        setTextColor(ContextCompat.getColor(context, color))
        setPadding(0, dp(3), 0, dp(3))
    }

    override fun onDestroyView() { super.onDestroyView(); _b = null }
}
