package com.evletra.csp.ui.csp

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.evletra.csp.AppAccess
import com.evletra.csp.Kit
import com.evletra.csp.R
import com.evletra.csp.ui.MainActivity
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.time.LocalDate

/** What the CSP job tests of jobs 8-15 share: MainActivity opened signed in, the drawer, taps on
 *  what the user reads, and waits for it. */
object CspB {
    /** The app's own today at 11:00 on the server's clock, so both read the same day. */
    fun todayAt11() = "${LocalDate.now()}T11:00"

    fun signIn(user: String, time: String) {
        Kit.reset(time)
        Kit.signIn(user)
        runBlocking { AppAccess.refresh() }
    }

    /** Fresh data, [user] signed in, MainActivity (built with [intent] if given) on the dashboard. */
    fun start(user: String, time: String = todayAt11()): MainActivity {
        signIn(user, time)
        val a = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        return a
    }

    fun idle(ms: Long = 300) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    fun current(a: MainActivity): Fragment? = a.supportFragmentManager.findFragmentById(R.id.container)

    /** Opens the drawer from the bottom bar, opens [group] if given, and taps [row]. */
    fun drawer(a: MainActivity, row: String, group: String? = null) {
        a.findViewById<View>(R.id.nav_menu)!!.performClick(); idle()
        val panel = a.findViewById<ViewGroup>(R.id.drawerPanel)!!
        if (group != null) tap(panel, group)
        var v: View = find(panel, row, exact = true) ?: throw AssertionError("no \"$row\" in ${shown(panel)}")
        while (!v.hasOnClickListeners()) v = v.parent as View
        v.performClick(); idle(400)
    }

    /** The texts shown under [v] ([v]'s own visibility aside: a drawer panel is not made visible
     *  until its slide is drawn). */
    fun texts(v: View, out: MutableList<String> = mutableListOf(), top: Boolean = true): List<String> {
        if (!top && v.visibility != View.VISIBLE) return out
        if (v is TextView && v.text.isNotBlank()) out += v.text.toString()
        if (v is ViewGroup) for (i in 0 until v.childCount) texts(v.getChildAt(i), out, false)
        return out
    }

    fun shown(v: View) = texts(v).joinToString(" | ")
    fun shows(v: View, t: String) = texts(v).any { it.contains(t) }

    /** The shown TextView holding [t]. */
    fun find(v: View, t: String, top: Boolean = true, exact: Boolean = false): TextView? {
        if (!top && v.visibility != View.VISIBLE) return null
        if (v is TextView && (if (exact) v.text.toString() == t else v.text.contains(t))) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), t, false, exact)?.let { return it }
        return null
    }

    /** Taps (or long-presses) the shown text [t], or the nearest clickable view around it. */
    fun tap(root: View, t: String, long: Boolean = false, exact: Boolean = false) {
        var v: View = find(root, t, exact = exact) ?: throw AssertionError("no \"$t\" in ${shown(root)}")
        if (long) { while (!v.isLongClickable) v = v.parent as View; v.performLongClick() }
        else { while (!v.hasOnClickListeners() && v.parent is View) v = v.parent as View; v.performClick() }
        idle()
    }

    /** The list row (a direct child of a RecyclerView) that shows [t]. */
    fun row(root: View, t: String): View {
        var v: View = find(root, t) ?: throw AssertionError("no \"$t\" in ${shown(root)}")
        while (v.parent !is androidx.recyclerview.widget.RecyclerView) v = v.parent as View
        return v
    }

    fun dialogRoot(): View = (ShadowDialog.getLatestDialog() ?: throw AssertionError("no dialog")).window!!.decorView

    fun toast(): String? = ShadowToast.getTextOfLatestToast()

    /** Waits until [v] shows [t]. */
    fun waitFor(v: View, t: String, ms: Long = 8000) = Kit.waitUntil("\"$t\" in ${shown(v)}", ms) { idle(20); shows(v, t) }

    fun waitToast(t: String, ms: Long = 8000) = Kit.waitUntil("toast \"$t\" (last: ${toast()})", ms) { idle(20); toast()?.contains(t) == true }

    fun fab(a: MainActivity) { a.findViewById<View>(R.id.fab)!!.performClick(); idle() }
}
