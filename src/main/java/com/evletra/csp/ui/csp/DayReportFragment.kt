/*
 * Shows the saved report for one past day, chosen with a date picker. The chosen date starts as
 * yesterday unless it is restored from saved state. paint writes it into the activity header, and
 * load fetches it through Repository.reportDay. A response either goes into the WebView, with a
 * calendar link added to the page, or becomes a message; a failure becomes a red message. The
 * picker opens from the message box or from that link and calls setDate, which repaints and
 * reloads. A date chosen while a fetch is running is loaded once that fetch ends.
 */
package com.evletra.csp.ui.csp

import android.app.DatePickerDialog
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.DatePicker
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.evletra.csp.R
import com.evletra.csp.data.DayReportResponse
import com.evletra.csp.data.Repository
import com.evletra.csp.ui.MainActivity
import java.util.Calendar
import kotlinx.coroutines.launch

/**
 * "रोज़ की रिपोर्ट" — shows the saved report HTML for a past day
 * (yesterday by default, with a date picker to choose another day).
 */
class DayReportFragment : Fragment() {
    /**
     * Created in onCreateView. It is the single message box for loading, not-found and error
     * texts, and it is shown in place of the WebView.
     */
    private lateinit var msg: TextView
    /**
     * Nullable so onDestroyView can destroy and drop it; later calls through ?. then do nothing.
     */
    private var web: WebView? = null
    /**
     * Always in yyyy-MM-dd form; it is set in onCreate before any view exists.
     */
    private var date = ""
    private var firstDate: String? = null          // oldest saved report (picker min-date)
    /**
     * True while Repository.reportDay runs. load ignores calls while it is set, and setDate uses
     * it to decide whether picking the same date reloads.
     */
    private var loading = false

    /**
     * Truncates to whole pixels, e.g. 12 at density 2.75 gives 33.
     */
    private fun dp(v: Int) = (v * resources.displayMetrics.density).toInt()

    /**
     * Calendar.add rolls across month and year boundaries, so going back from the 1st of a month
     * gives the previous month's last day.
     */
    private fun dayAgo(n: Int): String {
        val c = Calendar.getInstance().apply { add(Calendar.DATE, -n) }
        return ymd(c)
    }

    /**
     * Calendar.MONTH is zero-based, hence +1; every part is zero-padded, so month index 2 becomes
     * "03".
     */
    private fun ymd(c: Calendar) = "%04d-%02d-%02d".format(
        c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DATE)
    )

    /**
     * Index 0 is empty so a month number parsed from the date string indexes this array directly.
     */
    private val months = arrayOf(
        "", "जनवरी", "फरवरी", "मार्च", "अप्रैल", "मई", "जून",
        "जुलाई", "अगस्त", "सितंबर", "अक्टूबर", "नवंबर", "दिसंबर"
    )

    /**
     * Splits yyyy-MM-dd; a string that does not split into three parts is returned unchanged.
     * toInt drops leading zeros, so day "05" prints as 5 and month "03" picks index 3.
     */
    private fun label(d: String): String {
        val p = d.split("-")
        if (p.size != 3) return d
        return "${p[2].toInt()} ${months[p[1].toInt()]} ${p[0]}"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A restored date survives recreation; otherwise the date is yesterday in the device's
        // time zone.
        date = savedInstanceState?.getString(A_DATE) ?: dayAgo(1)     // default: yesterday
    }

    override fun onSaveInstanceState(out: Bundle) {
        super.onSaveInstanceState(out)
        out.putString(A_DATE, date)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val ctx = requireContext()
        // Vertical column: the message box takes its wrapped height and the WebView fills the
        // rest.
        val col = LinearLayout(ctx).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(0xFFF1F5F9.toInt())
            setPadding(0, 0, 0, 0)
        }

        // Message box (loading / friendly "not found" / error) with its own margin + frame.
        msg = TextView(ctx).apply {
            textSize = 13.5f
            setTextColor(INK)
            visibility = View.GONE
            background = GradientDrawable().apply {
                setColor(0xFFFFFFFF.toInt())
                cornerRadius = dp(12).toFloat()
                setStroke(dp(1), LINE)
            }
            setPadding(dp(14), dp(14), dp(14), dp(14))
            setOnClickListener { pickDate() }    // tap the friendly message to pick a date
        }
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; there is no bottom margin, so the WebView
        // sits directly below.
        col.addView(msg, LinearLayout.LayoutParams(-1, -2).apply { setMargins(dp(12), dp(12), dp(12), 0) })

        // The report itself, displayed edge-to-edge.
        web = WebView(ctx).apply {
            setBackgroundColor(0xFFF1F5F9.toInt())
            @Suppress("SetJavaScriptEnabled")
            settings.javaScriptEnabled = false       // static report, no scripts needed
            settings.allowFileAccess = false
            // allow pinch-zoom without the on-screen zoom buttons
            settings.builtInZoomControls = true
            settings.displayZoomControls = false
            isVerticalScrollBarEnabled = false
            // Stays hidden until show has a report to render.
            visibility = View.GONE
            webViewClient = object : WebViewClient() {
                // The picker icon is a link to rajcsp://calendar inside the
                // report page. Tapping it is intercepted here → open picker.
                override fun shouldOverrideUrlLoading(v: WebView?, req: WebResourceRequest?): Boolean {
                    // A null request becomes an empty string, which matches no scheme.
                    val u = req?.url?.toString() ?: ""
                    if (u.startsWith("rajcsp://calendar")) { pickDate(); return true }
                    return true   // never navigate anywhere else
                }
            }
        }
        // Zero height with weight 1 lets the WebView take all remaining space.
        col.addView(web, LinearLayout.LayoutParams(-1, 0, 1f))
        return col
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // paint runs first so the header shows the date before the fetch returns.
        paint()
        load()
    }

    override fun onDestroyView() {
        // The WebView is destroyed before super and cleared, so later showMsg calls skip it.
        web?.destroy(); web = null
        super.onDestroyView()
    }

    private fun setDate(d: String) {
        // Picking the same date while idle only refreshes the header. During a fetch, load returns
        // at once and the running fetch for that date shows the result.
        if (d == date && !loading) { paint(); return }
        date = d
        paint(); load()
    }

    /** The ONLY way to pick another date: tap the 📅 button or the message text. */
    private fun pickDate() {
        val cal = Calendar.getInstance()
        // The picker opens on the current date; if the date is malformed, it opens on today.
        val parts = date.split("-")
        if (parts.size == 3) cal.set(parts[0].toInt(), parts[1].toInt() - 1, parts[2].toInt())

        val dlg = DatePickerDialog(
            requireContext(),
            { _: DatePicker, y, m, day -> setDate("%04d-%02d-%02d".format(y, m + 1, day)) },
            cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE)
        )
        // Only days from the oldest-known report up to yesterday can be picked.
        val yesterday = Calendar.getInstance().apply { add(Calendar.DATE, -1) }
        dlg.datePicker.maxDate = yesterday.timeInMillis
        // firstDate is known only after a response has arrived, so before that no lower limit is
        // set.
        firstDate?.let { f ->
            val p = f.split("-")
            if (p.size == 3) {
                val min = Calendar.getInstance().apply {
                    set(p[0].toInt(), p[1].toInt() - 1, p[2].toInt(), 0, 0, 0)
                }
                // The lower limit is applied only when it does not pass yesterday, so the range is
                // never inverted.
                if (min.timeInMillis <= yesterday.timeInMillis)
                    dlg.datePicker.minDate = min.timeInMillis
            }
        }
        dlg.setTitle("किस दिन की रिपोर्ट देखनी है?")
        dlg.show()
    }

    private fun paint() {
        // Compared with freshly computed days, so the "yesterday" and "day before" labels follow
        // the clock at the time of painting.
        val sub = when (date) {
            dayAgo(1) -> "कल · ${label(date)}"
            dayAgo(2) -> "परसों · ${label(date)}"
            else      -> label(date)
        }
        (activity as? MainActivity)?.setPageHeader(
            "रोज़ की रिपोर्ट", sub, R.drawable.ic_history
        )
    }

    /** Load the saved report for [date]; tap the message to choose another day. */
    private fun load() {
        if (loading) return
        loading = true
        // Captures the requested date so the end of the fetch can tell whether the user moved on.
        val want = date
        // If a report is already visible, it stays until the new result replaces it.
        if (web?.visibility != View.VISIBLE)
            showMsg("⏳ ${label(want)} की रिपोर्ट आ रही है…", MUTED)
        viewLifecycleOwner.lifecycleScope.launch {
            // finally clears the flag even if reportDay throws, before any result handling, so the
            // reload below can start.
            val res = try { Repository.reportDay(want) } finally { loading = false }
            // view is null after onDestroyView, so nothing is touched.
            if (view == null) return@launch   // fragment gone
            res.onSuccess { show(it) }
                .onFailure { e ->
                    showMsg(
                        "⚠️ ${e.message ?: "रिपोर्ट नहीं आ पाई"}\n" +
                            "इंटरनेट देखकर दोबारा कोशिश करें — यहाँ दबाकर तारीख चुनें।",
                        RED
                    )
                }
            // The old date's result has already been shown; this then fetches the newest chosen
            // date.
            if (want != date) load()   // date changed while fetching → load the new one
        }
    }

    private fun show(r: DayReportResponse) {
        // Updated from every response, including not-found ones; a blank value becomes null.
        firstDate = r.first_date?.takeIf { it.isNotBlank() }   // remember the oldest-known day

        val html = r.html ?: ""
        // A report is drawn only when the day both exists and has non-blank HTML.
        if (r.exists && html.isNotBlank()) {
            msg.visibility = View.GONE
            web?.visibility = View.VISIBLE
            // Calendar icon goes where the page has a <!--CAL--> marker; pages
            // without the marker get it pinned at the top-right instead.
            // Extra bottom padding leaves room to scroll.
            val cal = "<a href=\"rajcsp://calendar\" style=\"display:inline-block;width:42px;" +
                "height:42px;border-radius:12px;background:rgba(255,255,255,.18);text-align:center;" +
                "line-height:0\"><svg width=\"24\" height=\"24\" viewBox=\"0 0 24 24\" " +
                "style=\"margin-top:9px\" fill=\"none\" stroke=\"#fff\" stroke-width=\"2\" " +
                "stroke-linecap=\"round\" stroke-linejoin=\"round\"><rect x=\"3\" y=\"4.5\" " +
                "width=\"18\" height=\"16.5\" rx=\"2.5\"/><path d=\"M3 9.5h18M8 2.5v4M16 2.5v4\"/>" +
                "<rect x=\"7\" y=\"13\" width=\"3\" height=\"3\" rx=\".6\" fill=\"#fff\" " +
                "stroke=\"none\"/></svg></a>"
            // Every marker is replaced. Otherwise the icon goes before the first "</body>"; if
            // neither is present, the page gets no icon.
            val injected = if (html.contains("<!--CAL-->")) {
                html.replace("<!--CAL-->", cal)
            } else {
                html.replaceFirst(
                    "</body>",
                    "<div style=\"position:fixed;top:14px;right:14px;z-index:9;" +
                        "background:#1552b8;border-radius:12px\">$cal</div></body>"
                )
            }
            // The extra padding is added only when the page has a "</head>".
            val page = injected.replaceFirst(
                "</head>", "<style>body{padding-bottom:120px!important}</style></head>"
            )
            // With a null base URL, the page's only working link is the calendar one handled in
            // shouldOverrideUrlLoading.
            web?.loadDataWithBaseURL(null, page, "text/html", "utf-8", null)
        } else {
            val why = when {
                // A null firstDate is taken to mean that no report has been saved yet.
                firstDate == null ->
                    "अभी तक कोई रिपोर्ट सेव नहीं हुई।\n" +
                    "रोज़ रात 11:59 बजे ईमेल के साथ उस दिन की पूरी रिपोर्ट यहाँ अपने-आप सेव होगी — " +
                    "अगले दिन से \"कल\" में दिखेगी।"
                else ->
                    "इस तारीख की रिपोर्ट सेव नहीं है।\n" +
                    "रिपोर्ट ${label(firstDate!!)} से सेव हो रही हैं — उसके बाद की कोई तारीख चुनें।"
            }
            // Prefers the date returned by the server and falls back to the requested one.
            val shownDate = r.date ?: date
            showMsg("🗂️ ${label(shownDate)}\n$why\n\n📅 दूसरी तारीख चुनने के लिए यहाँ दबाएँ", INK)
        }
    }

    private fun showMsg(text: String, color: Int) {
        msg.text = text
        msg.setTextColor(color)
        msg.visibility = View.VISIBLE
        web?.visibility = View.GONE
        // The old page is cleared so a hidden report does not linger behind the message.
        web?.loadUrl("about:blank")   // clear any previous report (e.g. on date change)
    }

    companion object {
        /**
         * Bundle key for the chosen date.
         */
        private const val A_DATE = "date"
        private const val INK = 0xFF101F36.toInt()
        private const val MUTED = 0xFF54657F.toInt()
        private const val LINE = 0xFFE2E8F0.toInt()
        /**
         * Error text colour; unlike the other colours, it is not private.
         */
        const val RED = 0xFFDC2626.toInt()
        private const val BLUE = 0xFF1552B8.toInt()
    }
}
