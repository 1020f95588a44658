/*
 * Checks the KO's screen for granting a SubKO extra working time. The drawer row starts a separate
 * `SubkoAccessActivity`, which the test builds from the captured intent. The clock is fixed after
 * working hours, so the screen first reports work stopped. A one-hour preset is granted, then a
 * 45-minute custom grant, and then the grant is revoked. At each step the screen's text and
 * countdown are compared with the store's `grantSecondsLeft` and `subkoGrantUntil`.
 */
package com.evletra.csp.ui.csp

import android.content.DialogInterface
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.evletra.csp.Kit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SubkoAccessJobTest {

    /** The KO opens "SubKO परमिशन" from the drawer after hours, grants an hour (the
     *  countdown runs), then 45 minutes of their own, and takes it back. */
    @Test
    fun grantPresetCustomAndRevoke() {
        // Starting at 20:30 puts the SubKO outside working time, and the one-hour grant below runs
        // until 09:30 PM.
        val main = CspB.start("ko", "2026-12-16T20:30")
        CspB.drawer(main, "SubKO परमिशन")
        val i = shadowOf(main).nextStartedActivity
        assertEquals(SubkoAccessActivity::class.java.name, i.component!!.className)
        val a = Robolectric.buildActivity(SubkoAccessActivity::class.java, i).setup().get()
        val v = a.window.decorView
        CspB.waitFor(v, "🔴 कार्य-समय समाप्त — सुरेश मीणा का काम बंद")

        CspB.tap(v, "1 घंटा")
        CspB.waitFor(v, "🟢 अतिरिक्त परमिशन चालू — 09:30 PM बजे तक")
        CspB.waitToast("1 घंटा के लिए परमिशन दे दी")
        // The countdown starts at 01:00:00. Five idle seconds later it reads 00:59:5x, which shows
        // that it ticks.
        CspB.waitFor(v, "01:00:00")
        CspB.idle(5_000)
        CspB.waitFor(v, "00:59:5")
        // The store reports 3600 seconds, that is 60 × 60, and there is one grant notice for user
        // 3.
        assertEquals(3600L, Kit.server.store.grantSecondsLeft())
        assertEquals(1, Kit.server.store.notes.count { it.type == "subko_access_granted" && it.userId == 3 })

        // The minutes field is reached by position: the first child of the first child of the
        // grant button's parent.
        CspB.find(v, "परमिशन दो")!!.let { btn ->
            val row = (btn.parent as android.view.ViewGroup).getChildAt(0) as android.view.ViewGroup
            (row.getChildAt(0) as EditText).setText("45")
        }
        // An exact match is used, so that only the "मिनट" unit is chosen. 45 minutes is the 2700
        // seconds asserted below.
        CspB.tap(v, "मिनट", exact = true)
        CspB.tap(v, "परमिशन दो")
        CspB.waitFor(v, "00:45:00")
        assertEquals(2700L, Kit.server.store.grantSecondsLeft())

        CspB.tap(v, "परमिशन रद्द करें")
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        CspB.waitToast("⛔ परमिशन रद्द कर दी")
        CspB.waitFor(v, "🔴 कार्य-समय समाप्त")
        assertNull(Kit.server.store.subkoGrantUntil)
        assertFalse(CspB.shows(v, "परमिशन रद्द करें"))
    }
}
