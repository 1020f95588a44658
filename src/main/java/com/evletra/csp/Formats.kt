package com.evletra.csp

import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.roundToLong

/**
 * Display formatting shared across activities: ₹ with Indian digit grouping, Hindi dates,
 * clock times, due dates and badges, role display names and avatar helpers.
 */
object Formats {

    // Indian lakh/crore grouping (1,23,456).
    private val nf: NumberFormat = NumberFormat.getInstance(Locale("en", "IN"))

    /**
     * Index 0 is blank so month numbers 1–12 index directly. Month "00" gives an empty name.
     */
    private val monthsHi = arrayOf("", "जनवरी", "फरवरी", "मार्च", "अप्रैल", "मई", "जून", "जुलाई", "अगस्त", "सितंबर", "अक्टूबर", "नवंबर", "दिसंबर")

    /** ₹1,23,456 */
    fun money(v: Double): String = "₹" + nf.format(v.roundToLong())
    fun money(v: Long): String = "₹" + nf.format(v)
    fun money(v: Int): String = money(v.toLong())

    /** Bare amount for form INPUTS (editable) — integers without decimal noise. */
    fun plainAmount(v: Double): String {
        val n = v.toLong()
        // toLong truncates, so this is equal only for whole values. For example, 500.0 → "500" and
        // 500.5 → "500.5".
        return if (v == n.toDouble()) n.toString() else v.toString()
    }

    /** user.role → Hindi display name. Other roles → "". */
    fun roleLabel(role: String?): String = when (role) {
        "admin" -> "Admin"
        "ko" -> "संचालक"
        "subko" -> "एजेंट"
        else -> ""
    }

    /** "2026-05-13 10:30:00" (or ISO) → "13 मई 2026" */
    fun dateHi(mysql: String?): String {
        if (mysql.isNullOrBlank()) return ""
        return try {
            // Inputs shorter than 10 characters or with non-numeric parts throw and fall back to
            // the raw string.
            val d = mysql.substring(0, 10)
            val parts = d.split("-")
            val y = parts[0]; val m = parts[1].toInt(); val day = parts[2].toInt()
            "$day ${monthsHi[m]} $y"
        } catch (e: Exception) { mysql }
    }

    /** "2026-05-13 10:30:00" → "10:30" */
    fun timeHi(mysql: String?): String {
        if (mysql.isNullOrBlank() || mysql.length < 16) return ""
        return try { mysql.substring(11, 16) } catch (e: Exception) { "" }
    }

    private val mysqlFmt = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())

    /** "3 दिन पहले" (1+ days) or "". */
    fun daysAgoHi(mysql: String?): String {
        if (mysql.isNullOrBlank()) return ""
        return try {
            val d = mysqlFmt.parse(mysql) ?: return ""
            // toDays truncates, so 47 hours → 1 day. Under 24 hours, or a future time, gives a
            // negative or zero count and returns "".
            val days = TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - d.time)
            if (days < 1) "" else "$days दिन पहले"
        } catch (e: Exception) { "" }
    }

    /** Due-date display — ISO "2026-08-15" renders as "15-08-2026" (dd-mm-yyyy).
     * Null/blank → "—"; raw string on parse failure. */
    fun dueDateDisplay(iso: String?): String {
        if (iso.isNullOrBlank()) return "—"
        return try {
            // Trimmed first so leading spaces don't shift the slice. Under 10 characters throws
            // and returns the raw input.
            val d = iso.trim().substring(0, 10)      // "2026-08-15..."
            val p = d.split("-")                     // ISO → [yyyy, mm, dd]
            "${p[2]}-${p[1]}-${p[0]}"
        } catch (e: Exception) { iso }
    }

    private val isoDateFmt = SimpleDateFormat("yyyy-MM-dd", Locale.US)

    /**
     * Truncates to local-zone midnight so the difference counts calendar days, not elapsed hours.
     */
    private fun midnight(date: Date): Calendar = Calendar.getInstance().apply {
        time = date
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }

    /**
     * Due-date badge:
     *   future → ⏳ x दिन बाकी
     *   today  → ⏳ आज देय
     *   past   → ⚠️ x दिन बीत गया
     * parse failure / null → null
     */
    fun dueBadge(iso: String?, today: Date = Date()): DueBadge? {
        if (iso.isNullOrBlank()) return null
        return try {
            val due = isoDateFmt.parse(iso.trim().substring(0, 10)) ?: return null
            // For example, due 15 August with today 13 August at 18:00 gives 2 days, not 1.
            val days = TimeUnit.MILLISECONDS.toDays(midnight(due).timeInMillis - midnight(today).timeInMillis)
            when {
                days > 0 -> DueBadge("⏳ $days दिन बाकी", false)
                days == 0L -> DueBadge("⏳ आज देय", false)
                else -> DueBadge("⚠️ ${-days} दिन बीत गया", true)
            }
        } catch (e: Exception) { null }
    }

    /** Avatar tile colours. */
    private val avatarColors = intArrayOf(
        0xFF7C3AED.toInt(), 0xFFDB2777.toInt(), 0xFF0D9488.toInt(), 0xFF1552B8.toInt(),
        0xFF0F9D58.toInt(), 0xFFD97706.toInt(), 0xFFDC2739.toInt()
    )

    /** Same ka same RANG, har baar — name ka hash se. */
    fun avatarColor(name: String): Int {
        // Trim and lowercase make "Ravi " and "ravi" share a colour.
        val h = name.trim().lowercase().hashCode()
        // floorMod keeps the index in 0..6 even for a negative hash.
        val idx = Math.floorMod(h, avatarColors.size)
        return avatarColors[idx]
    }

    /** Avatar letter — pehla akshar, UPPERCASE (Devanagari pe no-op). Empty → "?". */
    fun initial(name: String): String = name.trim().firstOrNull()?.uppercaseChar()?.toString() ?: "?"

    /** Aadhaar mask: **** **** 1234; fewer than 4 digits → unchanged. */
    fun maskAadhar(aadhar: String): String {
        // Only digits count, so "1234 5678 9012" and "123456789012" mask alike. Longer input still
        // shows three groups.
        val digits = aadhar.filter { it.isDigit() }
        if (digits.length < 4) return aadhar
        return "**** **** ${digits.takeLast(4)}"
    }
}
