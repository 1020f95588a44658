/*
 * Decides which dates are weekly offs (every Sunday and the second and fourth Saturday) and turns
 * holiday entries into Hindi banner and greeting text. Each holiday is keyed by a zero-padded
 * year-month-day string from key, so generated entries and entries passed in share one lookup
 * format. withWeeklyOffs calls weeklyOff for each day of a year, and both text builders rely on
 * typeLabel returning an empty string for an unknown type.
 */
package com.evletra.csp.ui.tools

import com.evletra.csp.data.HolidayItem
import java.util.Calendar
import java.util.HashMap
import java.util.Locale

/**
 * साप्ताहिक अवकाश: हर रविवार, प्रत्येक माह का दूसरा और चौथा शनिवार।
 */
object HolidayRules {
  /**
   * month0 is zero-based like Calendar.MONTH and is shifted here, so month0 = 0 becomes "01".
   * Locale.US keeps the digits ASCII whatever the device locale is.
   */
  fun key(year: Int, month0: Int, day: Int): String =
    String.format(Locale.US, "%04d-%02d-%02d", year, month0 + 1, day)

  fun weeklyOff(year: Int, month0: Int, day: Int): HolidayItem? {
    // clear() drops the current time fields, so only the given date sets the weekday.
    val c = java.util.Calendar.getInstance().apply { clear(); set(year, month0, day) }
    val dow = c.get(java.util.Calendar.DAY_OF_WEEK)
    val k = key(year, month0, day)
    return when {
      dow == java.util.Calendar.SUNDAY -> HolidayItem(k, "रविवार", "sunday")
      // A Saturday dated 8 to 14 is always the month's second Saturday. If the 1st is a Saturday,
      // Saturdays fall on 1, 8, 15, 22 and 29, so 8 matches here and 22 matches the
      // fourth-Saturday branch.
      dow == java.util.Calendar.SATURDAY && day in 8..14 -> HolidayItem(k, "Second Saturday", "bank")
      dow == java.util.Calendar.SATURDAY && day in 22..28 -> HolidayItem(k, "Fourth Saturday", "bank")
      else -> null
    }
  }

  /**
   * जिन तारीख़ों पर पहले से अवकाश नहीं, उन पर रविवार/2रा-4था शनिवार भरता है
   * (मौजूदा एंट्री को कभी ओवरराइट नहीं करता)।
   */
  fun withWeeklyOffs(holidays: Map<String, HolidayItem>, year: Int): Map<String, HolidayItem> {
    // Works on a copy, so the caller's map is left unchanged.
    val out = HashMap(holidays)
    val cal = java.util.Calendar.getInstance().apply { clear(); set(year, java.util.Calendar.JANUARY, 1) }
    // Steps one day at a time until the calendar rolls into the next year, which covers 365 or 366
    // days.
    while (cal.get(java.util.Calendar.YEAR) == year) {
      val m0 = cal.get(java.util.Calendar.MONTH)
      val d = cal.get(java.util.Calendar.DAY_OF_MONTH)
      val k = key(year, m0, d)
      if (!out.containsKey(k)) weeklyOff(year, m0, d)?.let { out[k] = it }
      cal.add(java.util.Calendar.DAY_OF_MONTH, 1)
    }
    return out
  }

  /**
   * Unknown types give an empty label, and the text builders below check for it.
   */
  fun typeLabel(type: String) = when (type) {
    "sunday" -> "साप्ताहिक अवकाश"
    "bank", "saturday" -> "बैंक अवकाश"
    "festival" -> "फेस्टिवल"
    "national" -> "राष्ट्रीय अवकाश"
    "state", "optional", "other" -> "अन्य अवकाश"
    else -> ""
  }

  /** बैनर का शीर्षक */
  fun bannerTitle(h: HolidayItem): String {
    val lbl = typeLabel(h.type); val t = h.title.trim()
    return when {
      // The order of the branches matters: a Sunday-type entry gets the Sunday banner whatever its
      // title is.
      h.type == "sunday" || t == "रविवार" -> "🎉 आज रविवार है – साप्ताहिक अवकाश"
      t.equals("Second Saturday", true) -> "🎉 आज दूसरा शनिवार है – बैंक अवकाश"
      t.equals("Fourth Saturday", true) -> "🎉 आज चौथा शनिवार है – बैंक अवकाश"
      t.isEmpty() -> "🎉 आज अवकाश है"
      lbl.isNotEmpty() -> "🎉 आज $t – $lbl"
      else -> "🎉 आज $t"
    }
  }

  /** आज का अभिवादन संदेश */
  fun todayMessage(h: HolidayItem?): String {
    // A null entry means no holiday, so this returns the working-day message.
    if (h == null) return "आज कामकाज का दिन है"
    val t = h.title.trim(); val lbl = typeLabel(h.type)
    return when {
      h.type == "sunday" || t == "रविवार" -> "बधाई हो आज छुट्टी का दिन है"
      t.isEmpty() -> "बधाई हो आज छुट्टी का दिन है"
      t.equals("Second Saturday", true) -> "बधाई हो आज दूसरे शनिवार का बैंक अवकाश है"
      t.equals("Fourth Saturday", true) -> "बधाई हो आज चौथे शनिवार का बैंक अवकाश है"
      lbl.isNotEmpty() -> "बधाई हो आज $t का $lbl है"
      else -> "बधाई हो आज $t का अवकाश है"
    }
  }
}
