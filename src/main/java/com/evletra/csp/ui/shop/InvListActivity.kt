/*
 * Provides a shared list screen that subclasses fill by implementing load(). The back button
 * finishes the screen, while the action button and pull-to-refresh both call load(). Subclasses
 * use loading() to drive the swipe spinner, message() for a status line, setTitles() for the
 * header, and setTabs, setChips and enableSearch to reveal and fill optional controls. Every
 * helper goes through the binding b, so none may run before onCreate has inflated it.
 */
package com.evletra.csp.ui.shop

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.evletra.csp.R
import com.evletra.csp.databinding.ActivityInvListBinding
import com.evletra.csp.ui.common.AppShellActivity

abstract class InvListActivity : AppShellActivity() {
    /**
     * Assigned in onCreate; calling any helper earlier throws, because the lateinit property is
     * still unset.
     */
    internal lateinit var b: ActivityInvListBinding

    abstract fun load()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        b = ActivityInvListBinding.inflate(layoutInflater)
        setContentView(b.root)
        b.btnBack.setOnClickListener { finish() }
        b.btnAction.setOnClickListener { load() }
        b.swipe.setColorSchemeResources(R.color.raj_blue)
        // After a pull the swipe layout keeps spinning until loading(false) is called, so load()
        // is where the spinner has to be turned off.
        b.swipe.setOnRefreshListener { load() }
        // useShell comes from AppShellActivity; the header is restyled only when it is true.
        if (useShell) subHeader()
    }

    /** उपग्रह पेज पर AppShell header reuse — सफ़ेद माइक्रो-बार, btn_back के साथ। */
    private fun subHeader() {
        (b.btnBack.parent as? View)?.let {
            // The safe cast skips all of this if the back button's parent is not a View. Left and
            // right padding are kept, and top and bottom become 4dp.
            it.setBackgroundColor(Color.WHITE)
            it.elevation = InvUi.dp(this, 2).toFloat()
            it.setPadding(
                it.paddingLeft,
                InvUi.dp(this, 4),
                it.paddingRight,
                InvUi.dp(this, 4)
            )
        }
        b.tvTitle.setTextColor(0xFF0F172A.toInt())
        b.tvTitle.textSize = 17f
        b.tvSub.setTextColor(0xFF64748B.toInt())
        val blue = android.content.res.ColorStateList.valueOf(0xFF1D4ED8.toInt())
        b.btnBack.imageTintList = blue
        b.btnAction.imageTintList = blue
    }

    protected fun setTitles(title: String, sub: String = "") {
        b.tvTitle.text = title; b.tvSub.text = sub
    }

    fun loading(on: Boolean) {
        b.swipe.isRefreshing = on
    }

    internal fun message(t: String?) {
        // Null, empty or whitespace-only text hides the line; any other text is shown unchanged.
        if (t.isNullOrBlank()) b.txtMsg.visibility = View.GONE else {
            b.txtMsg.text = t; b.txtMsg.visibility = View.VISIBLE
        }
    }

    /** Tabs: (value,label) — selected highlight + underline; tap → onPick(value). */
    protected fun setTabs(items: List<Pair<String, String>>, selected: String, onPick: (String) -> Unit) {
        b.tabs.visibility = View.VISIBLE
        // Each call rebuilds every tab. The selected state is fixed when a tab is built, so the
        // highlight only moves when setTabs is called again with the new value.
        b.tabs.removeAllViews()
        items.forEach { (value, label) ->
            val on = value == selected
            val tv = TextView(this).apply {
                text = label
                textSize = 14f
                gravity = Gravity.CENTER
                setTypeface(typeface, Typeface.BOLD)
                setTextColor(InvUi.color(this@InvListActivity, if (on) R.color.raj_blue else R.color.muted))
                setPadding(0, InvUi.dp(this@InvListActivity, 12), 0, InvUi.dp(this@InvListActivity, 10))
                isClickable = true; isFocusable = true
                // Tapping the tab that is already selected does nothing.
                setOnClickListener { if (!on) onPick(value) }
            }
            val col = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
            col.addView(tv, LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            ))
            val bar = View(this).apply {
                setBackgroundColor(if (on) InvUi.color(this@InvListActivity, R.color.raj_blue) else Color.TRANSPARENT)
            }
            col.addView(
                bar,
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, InvUi.dp(this, 3)
                )
            )
            // Zero width with weight 1 gives every tab an equal share of the row; three tabs, for
            // example, each get a third.
            b.tabs.addView(col, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        }
    }

    /** Inline chips (wrap_content) — selected highlighted; tap → onPick(value). */
    protected fun setChips(items: List<Pair<String, String>>, selected: String, onPick: (String) -> Unit) {
        // The wrapper is made visible, but the chips go into its inner chips container, which is
        // cleared first.
        b.chipsWrap.visibility = View.VISIBLE
        b.chips.removeAllViews()
        items.forEach { (value, label) ->
            val on = value == selected
            val tv = TextView(this).apply {
                text = label; textSize = 13f; setTypeface(typeface, Typeface.BOLD)
                setPadding(
                    InvUi.dp(this@InvListActivity, 14),
                    InvUi.dp(this@InvListActivity, 7),
                    InvUi.dp(this@InvListActivity, 14),
                    InvUi.dp(this@InvListActivity, 7)
                )
                setBackgroundResource(if (on) R.drawable.bg_lic_chip_on else R.drawable.bg_chip_gray_plain)
                setTextColor(InvUi.color(this@InvListActivity, if (on) R.color.white else R.color.muted))
                setOnClickListener { if (!on) onPick(value) }
            }
            // Chips keep their natural width, with an 8dp gap after each one.
            b.chips.addView(tv, LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply { marginEnd = InvUi.dp(this@InvListActivity, 8) })
        }
    }

    /** Show search box; onChange gets the trimmed text after every change. */
    protected fun enableSearch(hint: String, onChange: (String) -> Unit) {
        b.etSearch.visibility = View.VISIBLE
        b.etSearch.hint = hint
        // Each call adds another watcher without removing earlier ones, so calling this twice
        // makes onChange fire twice per edit.
        b.etSearch.addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, a: Int, c: Int, d: Int) {}
            override fun onTextChanged(s: CharSequence?, a: Int, c: Int, d: Int) {}
            override fun afterTextChanged(s: android.text.Editable?) {
                // A null editable becomes an empty string, so onChange never receives null.
                onChange(s?.toString()?.trim().orEmpty())
            }
        })
    }
}
