/*
 * Launches the app from its launcher with no saved sign-in and waits for the home board. It then
 * prints every visible text, writes a PNG of the window and checks that two expected texts are on
 * screen. The qualifiers fix a 400×780 dp screen at xhdpi (twice mdpi density), so the picture
 * comes out 800×1560 pixels.
 */
package com.evletra.csp

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** The start (README): the stand-in server, then the app from its manifest's launcher as a guest;
 *  prints the first screen's visible texts and writes its picture to target/start.png. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h780dp-xhdpi")
class StartTest {
    @Test
    fun startsAtHome() {
        Kit.reset()
        println("stand-in server: ${Kit.server.url}")
        // Clearing the token before launch makes the app start as a guest.
        TokenStore.clear()
        val a = CoreUi.launch()
        // Texts are read again until the marker shows, since the board fills after launch.
        Kit.waitUntil("the home board") { CoreUi.texts(a).any { it.contains("जल्दी पहुँचें") } }
        val shown = CoreUi.texts(a)
        println("── ${a.javaClass.simpleName} ──")
        shown.forEach { println(it) }
        val out = File("target/start.png").apply { parentFile?.mkdirs() }
        out.outputStream().use { shot(a).compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("picture: ${out.absolutePath}")
        // Passing the whole list as the message prints every text when the check fails; the first
        // text must match exactly, while the second only has to be contained in some line.
        assertTrue(shown.toString(), "लॉगिन" in shown && shown.any { it.contains("श्रेणियाँ") })
    }

    private fun shot(a: Activity): Bitmap {
        val v = a.window.decorView
        // A zero width means the decor view was never laid out, so it is measured and laid out at
        // the display's full pixel size, because createBitmap rejects a zero width.
        if (v.width == 0) {
            val dm = a.resources.displayMetrics
            v.measure(View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.EXACTLY))
            v.layout(0, 0, v.measuredWidth, v.measuredHeight)
        }
        return Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888).also { v.draw(Canvas(it)) }
    }
}
