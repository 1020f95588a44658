package com.evletra.csp.ui

import android.app.Activity
import android.app.DatePickerDialog
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import com.evletra.csp.AppAccess
import com.evletra.csp.Kit
import com.evletra.csp.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Calendar
import java.util.Locale

/** What the LIC tests share: a signed-in shop owner, the way into LIC from the Shop drawer, the
 *  next screen a tap opens, dialogs, the date picker, and the camera / file picker answered with
 *  a test file. */
object LicScreens {
    private val ctls = mutableListOf<ActivityController<out Activity>>()

    /** The seeded admin (shop owner, may delete), with the module grants the app learns after login. */
    fun signedIn() {
        ctls.clear()
        // FileProvider keeps each authority's folders in a static cache; every test has its own data folder.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        Kit.reset()
        Kit.signIn("admin")
        runBlocking { AppAccess.refresh() }
    }

    val lic get() = Kit.server.store.lic

    /** Runs what the main looper has due, with the clock moved on for layouts and delays. */
    fun settle() = repeat(3) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }

    fun <A : Activity> start(cls: Class<A>, i: Intent = Intent()): A =
        Robolectric.buildActivity(cls, i.setClassName("com.evletra.csp", cls.name)).setup().also { ctls += it }.get()

    /** The LIC screen that the Shop drawer's LIC group opens for the row titled [row]. (Robolectric
     *  draws no frames, so the drawer never slides in: its rows are tapped where they stand.) */
    fun fromDrawer(row: String): Activity {
        val shop = start(ShopActivity::class.java)
        shop.findViewById<View>(R.id.nav_menu)!!.performClick()
        settle()
        val panel = shop.findViewById<ViewGroup>(R.id.drawerPanel)!!
        tap(panel, "LIC")
        tap(panel, row)
        settle()
        return next(shop)
    }

    /** Builds the screen that [from] started last. */
    @Suppress("UNCHECKED_CAST")
    fun next(from: Activity): Activity {
        val i = shadowOf(from).nextStartedActivity
        return start(Class.forName(i.component!!.className) as Class<Activity>, i)
    }

    /** Back on [a] after the screen above it has closed. */
    fun back(a: Activity) { ctls.first { it.get() === a }.pause().resume(); settle() }

    /** The screen's own ViewBinding. */
    inline fun <reified B> bind(a: Activity): B =
        a.javaClass.declaredFields.first { it.type == B::class.java }.apply { isAccessible = true }.get(a) as B

    private fun textViews(v: View, out: MutableList<TextView> = mutableListOf()): List<TextView> {
        if (v is TextView) out += v
        if (v is ViewGroup) for (i in 0 until v.childCount) v.getChildAt(i).takeIf { it.visibility == View.VISIBLE }?.let { textViews(it, out) }
        return out
    }

    /** Taps the view showing text [t] (or the clickable row that holds it). */
    fun tap(root: View, t: String) {
        var v: View = textViews(root).first { it.text.toString() == t }
        while (!v.isClickable) v = v.parent as View
        v.performClick()
        settle()
    }

    /** The [id] texts of the rows in [box]. */
    fun rows(box: ViewGroup, id: Int = R.id.tvName): List<String> =
        (0 until box.childCount).map { box.getChildAt(it).findViewById<TextView>(id)!!.text.toString() }

    /** Row [i] of a list, scrolled into view. */
    fun row(rv: RecyclerView, i: Int): View {
        rv.scrollToPosition(i)
        settle()
        return rv.findViewHolderForAdapterPosition(i)!!.itemView
    }

    fun toast(): String = ShadowToast.getTextOfLatestToast()?.toString().orEmpty()

    fun dialog(): Dialog = ShadowDialog.getLatestDialog()

    fun press(d: Dialog, which: Int = DialogInterface.BUTTON_POSITIVE) {
        val b = (d as? androidx.appcompat.app.AlertDialog)?.getButton(which) ?: (d as android.app.AlertDialog).getButton(which)
        b.performClick()
        settle()
    }

    /** The date [days] from today, as the app stores it. */
    fun day(days: Int): String =
        SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, days) }.time)

    /** Sets the date picker shown last to [date] (yyyy-MM-dd) and confirms it. */
    fun pickDate(date: String) {
        val dp = dialog() as DatePickerDialog
        val (y, m, d) = date.split("-").map { it.toInt() }
        dp.updateDate(y, m - 1, d)
        press(dp)
    }

    /** The file picker the screen opened last returns a picked file holding [bytes]. */
    fun answerPicker(a: Activity, bytes: ByteArray) {
        val req = shadowOf(a).nextStartedActivityForResult.intent
        val f = File(a.filesDir, "picked_${System.nanoTime()}.jpg").apply { writeBytes(bytes) }
        shadowOf(a).receiveResult(req, Activity.RESULT_OK, Intent().setData(Uri.fromFile(f)))
        settle()
    }

    /** The camera the screen opened last writes [bytes] to the file the app gave it. */
    @Suppress("DEPRECATION")
    fun answerCamera(a: Activity, bytes: ByteArray) {
        val req = shadowOf(a).nextStartedActivityForResult.intent
        val out = req.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        // The app's FileProvider shares its cache folder as "cache/<name>".
        assertEquals("cache", out.pathSegments[0])
        File(a.cacheDir, out.lastPathSegment!!).writeBytes(bytes)
        shadowOf(a).receiveResult(req, Activity.RESULT_OK, Intent())
        settle()
    }
}
