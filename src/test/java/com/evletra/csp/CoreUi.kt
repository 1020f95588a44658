package com.evletra.csp

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.time.Duration

/** What the core job tests share beside Kit: the launcher started as a user starts it, the
 *  screens the app opens, and taps on what a user reads. */
object CoreUi {
    val app get() = RuntimeEnvironment.getApplication()

    /** The MAIN/LAUNCHER activity as the package manager resolves it from the manifest, started. */
    fun launch(): Activity {
        val main = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val info = app.packageManager.queryIntentActivities(main, 0).single().activityInfo
        return start(main.setClassName(app, info.name))
    }

    /** Starts the screen [i] names, as the system would after the app asked for it. */
    fun start(i: Intent): Activity =
        Robolectric.buildActivity(Class.forName(i.component!!.className).asSubclass(Activity::class.java), i).setup().get()

    /** Waits for the app to ask for [cls] (any screen asked for before it is passed over). */
    fun opened(cls: Class<*>, ms: Long = 8000): Intent {
        var found: Intent? = null
        Kit.waitUntil("${cls.simpleName} to open", ms) {
            while (found == null) {
                val i = shadowOf(app).nextStartedActivity ?: break
                if (i.component?.className == cls.name) found = i
            }
            found != null
        }
        return found!!
    }

    /** The device is on the internet (Robolectric's network has no INTERNET capability of its own). */
    fun online() {
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    /** Lets [ms] of the main looper's clock pass (posted and delayed work runs). */
    fun pass(ms: Long = 1000) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    fun texts(v: View, out: MutableList<String> = mutableListOf()): List<String> {
        if (!v.isShown) return out
        if (v is TextView && v.text.isNotBlank()) out += v.text.toString()
        if (v is ViewGroup) for (i in 0 until v.childCount) texts(v.getChildAt(i), out)
        return out
    }

    fun texts(a: Activity) = texts(a.window.decorView)

    /** Taps the shown text [label], else one containing it (or the nearest clickable view around it). */
    fun tap(root: View, label: String) {
        val v = find(root, label, true) ?: find(root, label, false) ?: throw AssertionError("no \"$label\" in ${texts(root)}")
        var t: View = v
        while (!t.isClickable && t.parent is View) t = t.parent as View
        t.performClick()
    }

    fun tap(a: Activity, label: String) = tap(a.window.decorView, label)

    private fun find(v: View, label: String, exact: Boolean): TextView? {
        if (!v.isShown) return null
        if (v is TextView && if (exact) v.text.toString() == label else v.text.contains(label)) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), label, exact)?.let { return it }
        return null
    }

    /** The dialog in front. */
    fun dialog(): Dialog {
        shadowOf(Looper.getMainLooper()).idle()     // its show listeners run
        return ShadowDialog.getLatestDialog() ?: throw AssertionError("no dialog")
    }

    /** Opens the screen's side drawer from the bottom bar's menu item and lets it slide in. */
    fun openDrawer(a: Activity): View {
        a.findViewById<View>(R.id.hb_menu)!!.performClick()
        val v = a.window.decorView
        val c = android.graphics.Canvas(android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888))
        repeat(40) { pass(20); v.draw(c) }      // frames: the drawer's slide runs as it is drawn
        return a.findViewById(R.id.drawerPanel)!!
    }

    fun dialogRoot(): View = dialog().window!!.decorView
}
