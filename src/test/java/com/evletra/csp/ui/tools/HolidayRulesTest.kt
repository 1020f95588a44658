/*
 * Tests HolidayRules: which days of a month are weekly offs, how a year of them is merged into a
 * map of given holidays, and which banner and today texts are picked from a holiday's title and
 * type.
 */
package com.evletra.csp.ui.tools

import com.evletra.csp.data.HolidayItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class HolidayRulesTest {
    @Test
    fun sundaysAndSecondAndFourthSaturdaysAreOff() {
        // June 2024 starts on a Saturday.
        val june = 5
        assertEquals(HolidayItem("2024-06-02", "रविवार", "sunday"), HolidayRules.weeklyOff(2024, june, 2))
        assertEquals(HolidayItem("2024-06-08", "Second Saturday", "bank"), HolidayRules.weeklyOff(2024, june, 8))
        assertEquals(HolidayItem("2024-06-22", "Fourth Saturday", "bank"), HolidayRules.weeklyOff(2024, june, 22))
        // Day 1 is the first Saturday, 15 the third, 29 the fifth and 10 a Monday, so none of them
        // is off.
        for (day in listOf(1, 15, 29, 10)) assertNull("day $day", HolidayRules.weeklyOff(2024, june, day))
    }

    @Test
    fun yearFillKeepsExistingEntries() {
        val festival = HolidayItem("2024-06-08", "Bakrid", "festival")
        val given = mapOf("2024-06-08" to festival, "2024-01-26" to HolidayItem("2024-01-26", "Republic Day", "national"))
        // 2024-06-08 is a second Saturday, so the given festival takes that date's slot, and only
        // January 26, a Friday, adds to the count.
        val all = HolidayRules.withWeeklyOffs(given, 2024)
        // 52 Sundays + 24 second/fourth Saturdays, plus the weekday holiday.
        assertEquals(77, all.size)
        assertEquals(festival, all["2024-06-08"])
        assertEquals("sunday", all["2024-12-29"]?.type)
        // The input still has two entries, so withWeeklyOffs builds a new map rather than filling
        // the one passed in.
        assertEquals(2, given.size)
    }

    @Test
    fun bannerAndMessageTexts() {
        assertEquals("🎉 आज रविवार है – साप्ताहिक अवकाश", HolidayRules.bannerTitle(HolidayItem(title = "Off", type = "sunday")))
        assertEquals("🎉 आज रविवार है – साप्ताहिक अवकाश", HolidayRules.bannerTitle(HolidayItem(title = "रविवार")))
        // The Saturday wording is matched on the title regardless of case, as this lowercase title
        // and the uppercase one in the message checks show.
        assertEquals("🎉 आज दूसरा शनिवार है – बैंक अवकाश", HolidayRules.bannerTitle(HolidayItem(title = "second saturday", type = "bank")))
        assertEquals("🎉 आज चौथा शनिवार है – बैंक अवकाश", HolidayRules.bannerTitle(HolidayItem(title = "Fourth Saturday", type = "bank")))
        assertEquals("🎉 आज अवकाश है", HolidayRules.bannerTitle(HolidayItem(title = " ", type = "national")))
        // The title is trimmed, and a type left at its default gets the festival wording.
        assertEquals("🎉 आज Holi – फेस्टिवल", HolidayRules.bannerTitle(HolidayItem(title = " Holi ")))
        assertEquals("🎉 आज Holi", HolidayRules.bannerTitle(HolidayItem(title = "Holi", type = "xyz")))

        assertEquals("आज कामकाज का दिन है", HolidayRules.todayMessage(null))
        assertEquals("बधाई हो आज छुट्टी का दिन है", HolidayRules.todayMessage(HolidayItem(title = "", type = "state")))
        assertEquals("बधाई हो आज चौथे शनिवार का बैंक अवकाश है", HolidayRules.todayMessage(HolidayItem(title = "FOURTH SATURDAY", type = "bank")))
        assertEquals("बधाई हो आज Diwali का फेस्टिवल है", HolidayRules.todayMessage(HolidayItem(title = "Diwali")))
        assertEquals("बधाई हो आज Diwali का अवकाश है", HolidayRules.todayMessage(HolidayItem(title = "Diwali", type = "xyz")))
    }
}
