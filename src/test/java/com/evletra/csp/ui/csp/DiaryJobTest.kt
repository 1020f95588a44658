/*
 * Checks the diary screen reached from the drawer: its note and overdue counts, adding a note with
 * a reminder date, and deleting a note with confirmation. The reminder date comes from a date
 * picker shown as a child fragment, and `pickToday` accepts the day it offers. The second test
 * changes the JVM default time zone after start-up and restores it in `finally`, so later tests
 * keep the original zone.
 */
package com.evletra.csp.ui.csp

import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.evletra.csp.Kit
import com.evletra.csp.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import java.time.LocalDate
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class DiaryJobTest {

    /** Opens the reminder calendar and confirms the day it offers (today). */
    private fun pickToday(f: Fragment, v: View) {
        v.findViewById<View>(R.id.btnRemindDate)!!.performClick(); CspB.idle()
        // The picker is found by its tag in the diary fragment's child manager. Pressing the
        // Material picker's confirm button accepts the day already selected.
        val picker = f.childFragmentManager.findFragmentByTag("diary_remind_picker") as DialogFragment
        picker.requireView().findViewById<View>(com.google.android.material.R.id.confirm_button)!!.performClick(); CspB.idle()
    }

    /** The notes with the overdue count, a note with a reminder picked in the calendar
     *  (today, so it is overdue at once), and a note deleted. */
    @Test
    fun diaryAddWithReminderAndDelete() {
        val a = CspB.start("ko")
        CspB.drawer(a, "नोट्स · डायरी")
        val f = CspB.current(a)!!
        val v = f.requireView()
        // The seed holds 2 notes, one of them already overdue.
        CspB.waitFor(v, "2 नोट")
        CspB.waitFor(v, "🔔 1 ओवरड्यू")

        // The first FAB tap opens the note form and the second, at 415, saves it.
        CspB.fab(a)
        v.findViewById<EditText>(R.id.inText)!!.setText("बुधवार को पासबुक प्रिंट")
        pickToday(f, v)
        Kit.waitUntil("reminder shown") { v.findViewById<android.widget.TextView>(R.id.btnRemindDate)!!.text.startsWith("🔔") }
        CspB.fab(a)
        CspB.waitToast("✅ नोट सेव हो गया")
        CspB.waitFor(v, "3 नोट")
        // A reminder set for today counts as overdue at once, so the overdue count rises from 1 to
        // 2.
        CspB.waitFor(v, "🔔 2 ओवरड्यू")
        // The reminder is stored as an ISO date string equal to today.
        assertEquals(LocalDate.now().toString(), Kit.server.store.csp.diary.single { it.text == "बुधवार को पासबुक प्रिंट" }.remindDate)

        // The delete takes effect only after the alert's positive button is pressed. The store
        // then falls back to 2 notes.
        CspB.row(v, "सोमवार को बैंक में कैश जमा").findViewById<View>(R.id.btnDelete)!!.performClick(); CspB.idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        CspB.waitToast("हटा दिया")
        CspB.waitFor(v, "2 नोट")
        assertEquals(2, Kit.server.store.csp.diary.size)
    }

    /** West of UTC the calendar's day (UTC midnight) is still the day saved. */
    @Test
    fun reminderKeepsThePickedDayWestOfUtc() {
        val zone = TimeZone.getDefault()
        try {
            val a = CspB.start("ko")
            // The zone changes after the activity is running. A picker day given as UTC midnight
            // would read as the previous evening in New York, yet the saved date must still be
            // today.
            TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"))
            CspB.drawer(a, "नोट्स · डायरी")
            val f = CspB.current(a)!!
            val v = f.requireView()
            CspB.waitFor(v, "2 नोट")
            CspB.fab(a)
            v.findViewById<EditText>(R.id.inText)!!.setText("पेंशन फ़ॉर्म")
            pickToday(f, v)
            CspB.fab(a)
            CspB.waitToast("✅ नोट सेव हो गया")
            assertEquals(LocalDate.now().toString(), Kit.server.store.csp.diary.single { it.text == "पेंशन फ़ॉर्म" }.remindDate)
        } finally { TimeZone.setDefault(zone) }
    }
}
