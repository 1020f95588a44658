package com.evletra.csp.ui.scan

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import com.evletra.csp.CoreUi
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** The crop geometry the scanner rests on: the quad warp, the passport frame and its cut. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CropGeometryTest {
    /** 400×300 dark, with a red card at 80,70 – 320,230. */
    private fun photo() = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).apply {
        Canvas(this).apply { drawColor(Color.BLACK); clipRect(80, 70, 320, 230); drawColor(Color.RED) }
    }

    @Test
    fun warpFlattensTheQuadToItsEdgeLengthsWithinMaxSide() {
        val out = QuadCropView.warp(photo(), floatArrayOf(80f, 70f, 320f, 70f, 320f, 230f, 80f, 230f))
        assertEquals(240 to 160, out.width to out.height)
        assertEquals(Color.RED, out.getPixel(120, 80))
        // A trapezoid takes its longer opposite edges; a big quad is scaled to maxSide.
        val trap = QuadCropView.warp(photo(), floatArrayOf(100f, 70f, 300f, 70f, 320f, 230f, 80f, 230f))
        assertEquals(240 to 161, trap.width to trap.height)             // the slanted sides are 161 long
        val capped = QuadCropView.warp(photo(), floatArrayOf(0f, 0f, 400f, 0f, 400f, 300f, 0f, 300f), maxSide = 200)
        assertEquals(200 to 150, capped.width to capped.height)
    }

    @Test
    fun quadResetAndPassportFrame() {
        val q = QuadCropView(CoreUi.app).apply { bitmap = Bitmap.createBitmap(1000, 800, Bitmap.Config.ARGB_8888); reset(0.06f) }
        assertEquals(listOf(60f, 48f, 940f, 48f, 940f, 752f, 60f, 752f), q.corners().toList())

        val p = PassportCropView(CoreUi.app).apply { bitmap = Bitmap.createBitmap(400, 1000, Bitmap.Config.ARGB_8888); reset() }
        assertEquals(360f, p.frame.width(), 0.5f)
        assertEquals(360f / PassportCropView.RATIO, p.frame.height(), 0.5f)
        assertEquals(200f to 500f, p.frame.centerX() to p.frame.centerY())

        val cut = PassportCropView.cut(photo(), android.graphics.RectF(100f, 80f, 300f, 220f))
        assertEquals(PassportCropView.OUT_W to PassportCropView.OUT_H, cut.width to cut.height)
        assertEquals(Color.RED, cut.getPixel(200, 260))
        // A frame past the photo's edges is kept inside it.
        val edge = PassportCropView.cut(photo(), android.graphics.RectF(-50f, -50f, 500f, 400f))
        assertEquals(Color.BLACK, edge.getPixel(5, 5))
    }
}
