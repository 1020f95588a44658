package com.evletra.csp.ui.csp

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.net.Uri
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.evletra.csp.Kit
import com.evletra.csp.R
import com.evletra.csp.ui.MainActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
class ReportsJobTest {

    /**
     * The index is `monthValue - 1`, so January sits at 0. `label` gives "month year", the form
     * used in the report's period header.
     */
    private val months = listOf("जनवरी", "फ़रवरी", "मार्च", "अप्रैल", "मई", "जून", "जुलाई", "अगस्त", "सितंबर", "अक्टूबर", "नवंबर", "दिसंबर")
    private fun label(d: LocalDate) = "${months[d.monthValue - 1]} ${d.year}"

    /** The month's full report from the bottom bar, its four tabs, the month before. */
    @Test
    fun fullReportTabsAndPeriod() {
        val a = CspB.start("ko")
        a.findViewById<View>(R.id.nav_reports)!!.performClick(); CspB.idle()
        val v = CspB.current(a)!!.requireView()
        CspB.waitFor(v, "💵 कैश लेन-देन")
        CspB.waitFor(v, "📅 ${label(LocalDate.now())}")
        CspB.tap(v, "पार्टी · पेंडिंग")
        // The pending tab lists the 3 seeded pending customers.
        CspB.waitFor(v, "⏳ पेंडिंग ग्राहक (3)")
        CspB.tap(v, "कंपनी")
        CspB.waitFor(v, "जय माता दी माइक्रोफ़ाइनेंस")
        CspB.tap(v, "सोशल स्कीम")
        CspB.waitFor(v, "स्कीम लक्ष्य")
        // "‹" steps the period back one month, and the header label follows.
        CspB.tap(v, "‹")
        CspB.waitFor(v, "📅 ${label(LocalDate.now().minusMonths(1))}")
        CspB.waitFor(v, "पिछले महीने")
    }

    /** Yesterday's stored day report from the dashboard, then another day picked through
     *  the calendar link inside the page. */
    @Test
    fun dayReportWithDatePicker() {
        val a = CspB.start("ko")
        a.findViewById<View>(R.id.qtMore)!!.performClick(); CspB.idle()
        val web = findWeb(CspB.current(a)!!.requireView())
        val y = LocalDate.now().minusDays(1)
        // The heading carries the day of the month without a leading zero, followed by the month's
        // name.
        Kit.waitUntil("yesterday's report") { page(web).contains("दैनिक रिपोर्ट — ${y.dayOfMonth} ${months[y.monthValue - 1]}") }
        assertTrue(page(web).contains("rajcsp://calendar"))
        assertTrue(header(a).startsWith("कल · "))

        // Robolectric does not follow links inside page HTML, so the test builds a main-frame GET
        // request with a gesture and passes it to the view's client directly.
        val calendar = object : WebResourceRequest {
            override fun getUrl() = Uri.parse("rajcsp://calendar")
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        // Returning true means the client handled the link itself. The date picker it opened is
        // then the latest dialog.
        assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, calendar))
        val d = LocalDate.now().minusDays(5)
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // `DatePickerDialog` counts months from 0, hence `monthValue - 1`.
        picker.updateDate(d.year, d.monthValue - 1, d.dayOfMonth)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick(); CspB.idle()
        Kit.waitUntil("the picked day's report") { page(web).contains("दैनिक रिपोर्ट — ${d.dayOfMonth} ${months[d.monthValue - 1]}") }
        assertTrue(header(a).contains("${d.dayOfMonth}"))
    }

    /**
     * Gives an empty string until a page has been loaded with a base URL.
     */
    private fun page(w: WebView) = shadowOf(w).lastLoadDataWithBaseURL?.data.orEmpty()
    private fun header(a: MainActivity) = a.findViewById<android.widget.TextView>(R.id.txtHeaderPageSubtitle)!!.text.toString()
    /**
     * Searches the view tree depth first. On a non-group leaf the cast throws, and on a group with
     * no `WebView` below it `firstNotNullOf` throws. `runCatching` turns both into null, so only
     * the top-level call fails if no `WebView` exists.
     */
    private fun findWeb(v: View): WebView = v as? WebView
        ?: (0 until (v as android.view.ViewGroup).childCount).firstNotNullOf { runCatching { findWeb(v.getChildAt(it)) }.getOrNull() }
}
