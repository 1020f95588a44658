package com.evletra.csp.ui.home

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.evletra.csp.CoreUi
import com.evletra.csp.Kit
import com.evletra.csp.R
import com.evletra.csp.TokenStore
import com.evletra.csp.ui.HomeActivity
import java.time.LocalDate
import org.robolectric.shadows.ShadowToast

/** What the store job tests share beside Kit and CoreUi: a fresh start at Home, the way to a
 *  screen through Home's drawer, and the fields and cards a user reads on the built-in-code screens. */
object StoreKit {
    val rail get() = Kit.server.store.rail

    /** Seeded data on the device's own day (noon IST), signed out or in as [user], online. */
    fun fresh(user: String? = null) {
        Kit.reset(LocalDate.now().toString() + "T12:00")
        TokenStore.clear()
        user?.let { Kit.signIn(it) }
        CoreUi.online()
    }

    /** The launcher's Home; for a signed-in rail party it waits for the probe that shows the ticket items. */
    fun home(party: Boolean = false): HomeActivity {
        val h = CoreUi.launch() as HomeActivity
        if (party) Kit.waitUntil("the rail-party probe") { RailParty.cached(h) == true }
        return h
    }

    /** Home, then the drawer's [group], then its item [label]: the screen it asks for, started. */
    fun <T : Activity> fromDrawer(group: String, label: String, cls: Class<T>, party: Boolean = false): T {
        val h = home(party)
        val drawer = CoreUi.openDrawer(h)
        CoreUi.tap(drawer, group); CoreUi.pass()
        CoreUi.tap(drawer, label); CoreUi.pass()
        return cls.cast(CoreUi.start(CoreUi.opened(cls)))
    }

    fun showing(a: Activity, text: String) = CoreUi.texts(a).any { it.contains(text) }

    fun waitFor(a: Activity, text: String, ms: Long = 8000) = Kit.waitUntil("\"$text\" on ${a.javaClass.simpleName}", ms) { showing(a, text) }

    /** The shown field whose hint holds [hint] (the [n]th such). */
    fun field(root: View, hint: String, n: Int = 0): EditText = all(root).filterIsInstance<EditText>()
        .filter { it.isShown && it.hint?.contains(hint) == true }.getOrNull(n) ?: throw AssertionError("no field \"$hint\"")

    /** Taps [button] on the card that shows [text]: the nearest view around that text that holds the button. */
    fun tapOn(a: Activity, text: String, button: String) {
        var v: View = all(a.window.decorView).firstOrNull { it is TextView && it.isShown && it.text.contains(text) }
            ?: throw AssertionError("no \"$text\" in ${CoreUi.texts(a)}")
        while (CoreUi.texts(v).none { it.contains(button) }) v = v.parent as? View ?: throw AssertionError("no \"$button\" by \"$text\"")
        CoreUi.tap(v, button)
    }

    fun toast(): String = ShadowToast.getTextOfLatestToast()?.toString().orEmpty()

    fun all(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { all(v.getChildAt(it)) } else emptyList()
}
