package com.evletra.csp.ui.csp

import android.app.Dialog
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

/** What the CSP job tests (jobs 1-7) share: MainActivity started signed in, the drawer and the
 *  taps a user makes, and what the user reads. */
object CspA {
    /** Today (the app's own date), 11:00 on the server's clock, so both sides read the same day. */
    fun todayAt11() = "${LocalDate.now()}T11:00"

    /** Fresh data, [user] signed in, and MainActivity opened on the dashboard. */
    fun start(user: String, time: String = todayAt11()): MainActivity {
        Kit.reset(time)
        // A SubKO works in open hours only: on a day off the KO has granted him the morning.
        val s = Kit.server.store
        if (user == "subko" && !s.gate(s.subko).open) s.subkoGrantUntil = s.now().toInstant().plusSeconds(3 * 3600)
        Kit.signIn(user)
        runBlocking { AppAccess.refresh() }
        val a = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        return a
    }

    fun idle(ms: Long = 300) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    fun current(a: MainActivity): Fragment? = a.supportFragmentManager.findFragmentById(R.id.container)

    /** Opens the drawer from the bottom bar, opens [group] (if given) and taps [row]. */
    fun drawer(a: MainActivity, row: String, group: String? = null) {
        a.v<View>(R.id.nav_menu).performClick()
        idle(1000)
        val panel = a.v<ViewGroup>(R.id.drawerPanel)
        // An opened group stays open across renders.
        if (group != null && !shows(panel, row)) tap(panel, group)
        tap(panel, row)
        idle(400)
    }

    /** The texts shown under [v] ([v] itself may be a closed drawer). */
    fun texts(v: View, out: MutableList<String> = mutableListOf(), top: Boolean = true): List<String> {
        if (!top && v.visibility != View.VISIBLE) return out
        if (v is TextView && v.text.isNotBlank()) out += v.text.toString()
        if (v is ViewGroup) for (i in 0 until v.childCount) texts(v.getChildAt(i), out, false)
        return out
    }

    fun shown(v: View) = texts(v).joinToString(" | ")

    fun shows(v: View, t: String) = texts(v).any { it.contains(t) }

    /** Taps the shown text containing [t], or the nearest clickable view around it. */
    fun tap(root: View, t: String, long: Boolean = false) {
        var v: View = find(root, t) ?: throw AssertionError("no \"$t\" in ${shown(root)}")
        if (long) { while (!v.isLongClickable) v = v.parent as View; v.performLongClick() }
        else { while (!v.hasOnClickListeners() && v.parent is View) v = v.parent as View; v.performClick() }
        idle()
    }

    private fun find(v: View, t: String, top: Boolean = true): TextView? {
        if (!top && v.visibility != View.VISIBLE) return null
        if (v is TextView && v.text.contains(t)) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), t, false)?.let { return it }
        return null
    }

    fun dialog(): Dialog = ShadowDialog.getLatestDialog() ?: throw AssertionError("no dialog")

    /** Presses the dialog in front's [which] button (DialogInterface.BUTTON_*). */
    fun press(which: Int) {
        (dialog() as androidx.appcompat.app.AlertDialog).getButton(which).performClick(); idle()
    }

    fun toast(): String? = ShadowToast.getTextOfLatestToast()

    /** Waits until the screen under [v] shows [t]. */
    fun waitFor(v: View, t: String, ms: Long = 8000) = waitOn(v, "\"$t\"", ms) { shows(v, t) }

    /** Waits for [done]; a timeout names what the screen under [v] shows then. */
    fun waitOn(v: View, what: String, ms: Long = 8000, done: () -> Boolean) =
        try { Kit.waitUntil(what, ms, done) } catch (e: AssertionError) { throw AssertionError("$what; shown: ${shown(v)}") }

    /** Taps the centre FAB; toasts from before the tap are forgotten. */
    fun fab(a: MainActivity) { ShadowToast.reset(); a.v<View>(R.id.fab).performClick(); idle() }

    fun <T : View> android.app.Activity.v(id: Int): T = findViewById<T>(id)!!
    fun <T : View> View.v(id: Int): T = findViewById<T>(id)!!
}
