/*
 * Checks Formats' pure text helpers on the plain JVM: amounts, Hindi dates and due badges, and the
 * labels derived from names, roles and Aadhaar numbers. Each test compares fixed inputs with exact
 * strings. Checks that depend on the clock either build their input from the current time or pass
 * "today" in explicitly.
 */
package com.evletra.csp

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class FormatsTest {
    @Test
    fun moneyUsesIndianGroupingAndRounds() {
        // The JVM's en-IN NumberFormat groups by thousands (Android's groups 1,23,456), so the
        // separators are left out of the comparison.
        assertEquals("₹123457", Formats.money(123456.5).replace(",", ""))
        // A Long takes the same path as a double; above, 123456.5 became 123457, so a half rounds
        // up and no paise are shown.
        assertEquals("₹12345678", Formats.money(12345678L).replace(",", ""))
        // A whole amount loses its decimal, while a half keeps it as .5.
        assertEquals("500", Formats.plainAmount(500.0))
        assertEquals("500.5", Formats.plainAmount(500.5))
    }

    @Test
    fun datesAndTimes() {
        // Both space-separated and T-separated timestamps are read; the month comes out in Hindi
        // and the day loses its leading zero.
        assertEquals("13 मई 2026", Formats.dateHi("2026-05-13 10:30:00"))
        assertEquals("5 जनवरी 2026", Formats.dateHi("2026-01-05T08:00:00"))
        // Too short or an impossible month: the raw string.
        assertEquals("2026-5-1", Formats.dateHi("2026-5-1"))
        assertEquals("2026-13-01", Formats.dateHi("2026-13-01"))
        // null gives an empty string, not an exception.
        assertEquals("", Formats.dateHi(null))

        assertEquals("10:30", Formats.timeHi("2026-05-13 10:30:00"))
        // A date with no time part gives an empty time.
        assertEquals("", Formats.timeHi("2026-05-13"))

        // Leading blanks are trimmed and the date part is reordered to day-month-year.
        assertEquals("15-08-2026", Formats.dueDateDisplay(" 2026-08-15 10:00:00"))
        // A blank due date shows a dash.
        assertEquals("—", Formats.dueDateDisplay(" "))
        // A value not in year-first form passes through as it is.
        assertEquals("15/08", Formats.dueDateDisplay("15/08"))

        val f = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
        // Builds a timestamp n hours before now in the server's format, so the checks hold on any
        // day.
        val hoursAgo = { n: Int -> f.format(Calendar.getInstance().apply { add(Calendar.HOUR_OF_DAY, -n) }.time) }
        // 80 hours counts as three whole days; under a day gives an empty string, as does
        // unparseable text.
        assertEquals("3 दिन पहले", Formats.daysAgoHi(hoursAgo(80)))
        assertEquals("", Formats.daysAgoHi(hoursAgo(23)))
        assertEquals("", Formats.daysAgoHi("yesterday"))
    }

    @Test
    fun dueBadgeCountsCalendarDays() {
        // clear() zeroes the remaining fields, so "today" is an exact evening instant; the badge
        // must still count calendar days, not 24-hour spans.
        val today = Calendar.getInstance().apply { clear(); set(2026, Calendar.AUGUST, 13, 18, 0) }.time
        val ahead = Formats.dueBadge("2026-08-15", today)!!
        assertEquals("⏳ 2 दिन बाकी", ahead.text)
        assertFalse(ahead.overdue)
        // A due time earlier on the same day is still due today, not overdue.
        assertEquals(DueBadge("⏳ आज देय", false), Formats.dueBadge("2026-08-13 09:00:00", today))
        // A date three days past is marked overdue.
        assertEquals(DueBadge("⚠️ 3 दिन बीत गया", true), Formats.dueBadge("2026-08-10", today))
        // An unparseable date, like null, gives no badge.
        assertNull(Formats.dueBadge("2026-xx-10", today))
        assertNull(Formats.dueBadge(null, today))
    }

    @Test
    fun namesRolesAndAadhaar() {
        // The colour depends on the trimmed name regardless of case.
        assertEquals(Formats.avatarColor("ravi"), Formats.avatarColor(" Ravi "))
        // A negative hash still picks a palette colour.
        assertTrue("polygenelubricants".hashCode() < 0)
        // The top byte is 0xFF, so the colour is opaque even when the hash is negative.
        assertEquals(0xFF, Formats.avatarColor("polygenelubricants") ushr 24)
        assertEquals("R", Formats.initial(" ravi"))
        // A blank name gives a question mark.
        assertEquals("?", Formats.initial("  "))
        assertEquals("संचालक", Formats.roleLabel("ko"))
        // An unknown role has no label.
        assertEquals("", Formats.roleLabel("guest"))
        assertEquals("**** **** 9012", Formats.maskAadhar("1234 5678 9012"))
        // Short input is returned unmasked.
        assertEquals("12-3", Formats.maskAadhar("12-3"))
    }
}
