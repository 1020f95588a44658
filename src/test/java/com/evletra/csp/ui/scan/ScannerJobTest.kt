/*
 * Runs the document scanner from Home under Robolectric with native graphics, so real bitmaps are
 * drawn, compressed and decoded. A guest tapping the scanner is sent to sign in, with "scanner"
 * remembered as the module to return to. After sign-in, each Aadhaar side is shot through a faked
 * camera result, and edge detection must place the crop corners on the card before the crop is
 * confirmed. The upload is then read back from the server store, and each image is decoded and
 * measured to prove only the flattened card was sent.
 */
package com.evletra.csp.ui.scan

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.evletra.csp.CoreUi
import com.evletra.csp.Kit
import com.evletra.csp.R
import com.evletra.csp.TokenStore
import com.evletra.csp.ui.LoginActivity
import com.evletra.csp.ui.home.StoreKit
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** The document scanner from Home: a guest is sent to sign in; a user scans both sides of an
 *  Aadhaar card (the camera's picture is the test's own), crops them, uploads, and is shown where to print. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScannerJobTest {
    /** What the camera app writes: a 400×300 photo of a light card (240×160 at 80,70) on a dark table. */
    private fun photoInto(f: File) {
        // 400×300 dark grey (40) with a light (235) card of 240×160 from 80,70 to 320,230.
        val bm = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888)
        Canvas(bm).apply { drawColor(Color.rgb(40, 40, 40)); clipRect(80, 70, 320, 230); drawColor(Color.rgb(235, 235, 235)) }
        // The parent directory is created first, because the capture target may sit in a subfolder
        // of the cache.
        f.parentFile!!.mkdirs(); f.outputStream().use { bm.compress(Bitmap.CompressFormat.JPEG, 95, it) }
    }

    private fun shoot(a: ScannerActivity, side: String) {
        StoreKit.tapOn(a, side, "📷 फोटो")
        // The photo button must start an image-capture intent, and its EXTRA_OUTPUT uri names
        // where the picture is expected.
        val cam = shadowOf(a).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, cam.intent.action)
        val out = cam.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        // The uri path after "/cache/" is mapped onto the activity's cacheDir, so the test writes
        // the very file the app then reads.
        photoInto(File(a.cacheDir, out.path!!.substringAfter("/cache/")))
        // Reports RESULT_OK as a camera app would once the picture is written.
        shadowOf(a).receiveResult(cam.intent, Activity.RESULT_OK, Intent())
        // If the crop editor's confirm button never appears, the latest toast goes into the
        // failure message.
        runCatching { Kit.waitUntil("the crop editor") { StoreKit.showing(a, "✔ ठीक है") } }
            .onFailure { throw AssertionError("no crop editor: ${StoreKit.toast()}") }
        val q = StoreKit.all(a.window.decorView).filterIsInstance<QuadCropView>().single().corners()
        // The card's last pixels are at 319 and 229 (80+240−1, 70+160−1), and the detected corners
        // must land within 4 px of them.
        val card = floatArrayOf(80f, 70f, 319f, 70f, 319f, 229f, 80f, 229f)     // found by EdgeDetect
        for (i in 0 until 8) assertEquals("corner $i", card[i], q[i], 4f)
        CoreUi.tap(a, "✔ ठीक है")
        // The confirm button disappearing marks the crop as applied to that side.
        Kit.waitUntil("the cropped $side") { !StoreKit.showing(a, "✔ ठीक है") }
    }

    @Test
    fun guestSignsInThenScansCropsAndUploads() {
        // A fresh start leaves no one signed in, so the scanner tap prompts a guest.
        StoreKit.fresh()
        StoreKit.home().findViewById<View>(R.id.fabTickets)!!.performClick()
        (CoreUi.dialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        CoreUi.opened(LoginActivity::class.java)
        // The module is remembered so sign-in can lead back to the scanner.
        assertEquals("scanner", TokenStore.lastModule)

        Kit.signIn("customer")
        StoreKit.home().findViewById<View>(R.id.hb_tickets)!!.performClick()
        val a = CoreUi.start(CoreUi.opened(ScannerActivity::class.java)) as ScannerActivity
        // The print page is the server url plus "scan/print", and the scanner shows it behind a
        // globe label.
        val page = Kit.server.url + "scan/print"
        StoreKit.waitFor(a, "🌐 $page")

        CoreUi.tap(a, "🪪 आधार कार्ड")
        shoot(a, "आगे की तरफ़")
        shoot(a, "पीछे की तरफ़")
        // Removing a cropped side empties it; it is taken again.
        StoreKit.tapOn(a, "पीछे की तरफ़", "✕ हटाएँ")
        // With the back side removed, its crop hint is gone until the side is shot again.
        assertFalse(StoreKit.showing(a, "✂️ किनारे ठीक करके ✔ दबाएँ"))
        shoot(a, "पीछे की तरफ़")
        CoreUi.tap(a, "⬆️  भेजें")
        Kit.waitUntil("the sent popup") { CoreUi.texts(CoreUi.dialogRoot()).any { it.contains("✅ भेज दिया!") } }

        val up = Kit.server.store.scans.uploads.single()
        // The upload carries the document type "aadhaar" and its files named "back" then "front".
        assertEquals(listOf("aadhaar", "back", "front"), listOf(up.type) + up.files.map { it.name })
        up.files.forEach {
            val bm = BitmapFactory.decodeByteArray(it.bytes, 0, it.bytes.size)
            // Each side must decode to about 240×160 (±4), i.e. the card alone and flat, not the
            // 400×300 photo.
            assertTrue("${it.name} ${bm.width}×${bm.height}", bm.width in 236..244 && bm.height in 156..164)   // the card alone, flat
        }
        CoreUi.tap(CoreUi.dialogRoot(), "🌐 प्रिंट वाला पेज खोलें")
        // The popup's link starts a view of the print page url.
        assertEquals(page, shadowOf(CoreUi.app).nextStartedActivity.data.toString())
    }
}
