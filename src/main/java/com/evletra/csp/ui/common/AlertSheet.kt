/*
 * Builds an alert dialog entirely in code. It creates a vertical LinearLayout with one clickable
 * card per Row, or a single placeholder line when the list is empty. Each card shows the label, a
 * count badge and an arrow. Tapping a card dismisses the dialog, then runs that row's callback.
 */
package com.evletra.csp.ui.common

import android.app.Activity
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog

/**
 * सारी सूचनाएँ एक सूची वाले डायलॉग में। हर पंक्ति गिनती के बैज के साथ
 * एक-टैप में अपनी स्क्रीन खोलती है।
 */
object AlertSheet {
    data class Row(val label: String, val count: Int, val open: () -> Unit)

    fun show(activity: Activity, title: String, rows: List<Row>) {
        val d = activity.resources.displayMetrics.density
        /**
         * Converts dp to pixels by scaling with density and truncating, so at density 2.75, dp(6)
         * is 16.5 and becomes 16 px.
         */
        fun dp(v: Int) = (v * d).toInt()
        var dlg: AlertDialog? = null
        val box = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(dp(16), dp(6), dp(16), dp(4))
        }
        if (rows.isEmpty()) {
            box.addView(TextView(activity).apply {
                text = "अभी कोई नई सूचना नहीं ✅"; textSize = 14f
                setTextColor(0xFF475569.toInt()); setPadding(dp(4), dp(10), 0, dp(10))
            })
        }
        rows.forEach { r ->
            val row = LinearLayout(activity).apply {
                orientation = LinearLayout.HORIZONTAL; gravity = Gravity.CENTER_VERTICAL
                background = GradientDrawable().apply {
                    cornerRadius = 12f * d; setColor(0xFFF8FAFC.toInt())
                    setStroke(dp(1), 0xFFE2E8F0.toInt())
                }
                setPadding(dp(12), dp(12), dp(10), dp(12))
                isClickable = true; isFocusable = true
                // The dialog is dismissed before open runs, so the sheet is already closing when
                // the target screen starts.
                setOnClickListener { dlg?.dismiss(); r.open() }
            }
            row.addView(TextView(activity).apply {
                text = r.label; textSize = 14.5f; setTypeface(typeface, Typeface.BOLD)
                setTextColor(0xFF0F172A.toInt())
            }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            row.addView(TextView(activity).apply {
                // Counts above 99 are capped, so 150 shows "99+" and 7 shows "7".
                text = if (r.count > 99) "99+" else r.count.toString()
                textSize = 12f; setTypeface(typeface, Typeface.BOLD)
                gravity = Gravity.CENTER
                setTextColor(Color.WHITE); minWidth = dp(24)
                setPadding(dp(7), dp(2), dp(7), dp(2))
                background = GradientDrawable().apply {
                    cornerRadius = 12f * d
                    // Only positive counts get the red badge; zero or a negative count gets grey.
                    setColor(if (r.count > 0) 0xFFDC2626.toInt() else 0xFF94A3B8.toInt())
                }
            })
            row.addView(TextView(activity).apply {
                text = "  ›"; textSize = 18f; setTextColor(0xFF94A3B8.toInt())
            })
            box.addView(row, LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply { topMargin = dp(8) })
        }
        dlg = AlertDialog.Builder(activity).setTitle(title).setView(box)
            .setPositiveButton("बंद करें", null).create()
        dlg.show()
    }
}
