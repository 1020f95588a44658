/*
 * A single-tool screen that builds its header and fragment container in code, then shows either
 * the cash calculator or the holiday calendar, chosen by the "tool" intent extra. open() is the
 * entry point that attaches that extra, and onCreate reads it to choose the header text and the
 * fragment. The back arrow in the header finishes the activity.
 */
package com.evletra.csp.ui.tools

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.evletra.csp.ui.common.AppShellActivity
import com.evletra.csp.ui.home.HomeNav

/**
 * एकल उपकरण स्क्रीन — हेडर पर “←” से बंद करें।
 *  • calc    → CashDenominationFragment
 *  • holiday → HolidayCalendarFragment
 */
class ToolActivity : AppShellActivity() {

  companion object {
    const val CALC = "calc"
    const val HOLIDAY = "holiday"
    fun open(c: Context, tool: String) {
      val i = Intent(c, ToolActivity::class.java).putExtra("tool", tool)
      // An Activity context is routed through HomeNav.open. Any other context starts the intent
      // directly.
      if (c is Activity) HomeNav.open(c, i) else c.startActivity(i)
    }
  }

  /**
   * Converts dp to pixels and truncates the result. At density 2.0, dp(10) gives 20 px, and at
   * density 1.5, dp(3) gives 4 px.
   */
  private fun dp(v: Int) = (v * resources.displayMetrics.density).toInt()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // A missing extra, or any value other than HOLIDAY, falls back to the calculator.
    val tool = intent.getStringExtra("tool") ?: CALC

    // हेडर टेक्स्ट सेट करें
    val (icon, title, subtitle) = if (tool == HOLIDAY)
      Triple("📅", "SBI हॉलिडे कैलेंडर", "बैंक की छुट्टियाँ — महीने के हिसाब से")
    else
      Triple("🧮", "कैश डिनॉमिनेशन कैलकुलेटर", "नोट/सिक्कों की गिनती डालें — कुल राशि अपने-आप")

    val root = LinearLayout(this).apply {
      orientation = LinearLayout.VERTICAL
      // Lets the root pad itself for the system bars, so the header does not sit under the status
      // bar.
      fitsSystemWindows = true
      setBackgroundColor(0xFFF1F5FB.toInt())
    }
    // हेडर + बैक बटन
    root.addView(LinearLayout(this).apply {
      orientation = LinearLayout.HORIZONTAL
      gravity = Gravity.CENTER_VERTICAL
      background = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
        intArrayOf(0xFF1E3A8A.toInt(), 0xFF1D4ED8.toInt()))
      setPadding(dp(6), dp(10), dp(14), dp(10))
      addView(TextView(context).apply {
        text = "←"; textSize = 24f; setTextColor(Color.WHITE); gravity = Gravity.CENTER
        setPadding(dp(10), 0, dp(10), dp(2)); setOnClickListener { finish() }
      })
      addView(TextView(context).apply {
        text = icon; textSize = 20f; gravity = Gravity.CENTER
        background = GradientDrawable().apply { cornerRadius = dp(10).toFloat(); setColor(0x33FFFFFF) }
      }, LinearLayout.LayoutParams(dp(40), dp(40)))
      addView(LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL; setPadding(dp(10), 0, 0, 0)
        // The text column gets zero width with weight 1, so it fills whatever space is left after
        // the arrow and the 40dp icon. maxLines = 1 keeps the header's height fixed.
        addView(TextView(context).apply { text = title; textSize = 17f; setTypeface(typeface, Typeface.BOLD); setTextColor(Color.WHITE); maxLines = 1 })
        addView(TextView(context).apply { text = subtitle; textSize = 12f; setTextColor(0xFFDBEAFE.toInt()); maxLines = 1 })
      }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
    }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

    // A generated id is needed because the fragment transaction below finds its container by id.
    val container = FrameLayout(this).apply { id = View.generateViewId() }
    // Zero height with weight 1 makes the container fill the space below the header.
    root.addView(container, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
    setContentView(root)
    // After the activity is recreated, the fragment manager restores the existing fragment, so
    // adding one here again would stack a duplicate.
    if (savedInstanceState == null) {
      val frag: Fragment =
        if (tool == HOLIDAY) HolidayCalendarFragment() else CashDenominationFragment()
      supportFragmentManager.beginTransaction().replace(container.id, frag).commit()
    }
  }
}
