/*
 * Shows a bitmap scaled to fit the view with padding and overlays a 35:45 crop frame that is
 * stored in image pixels. Touch can move the frame or drag one of its corners, and the ratio is
 * held during a drag. Drawing and touch share scale, ox and oy, which layoutMap computes on the
 * next draw after the bitmap or the view size changes. Touch maps screen points back to image
 * pixels with those same values. The companion's cut turns the final frame into a fixed-size
 * output bitmap.
 */
package com.evletra.csp.ui.scan

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs
import kotlin.math.hypot
import kotlin.math.max
import kotlin.math.min

/**
 * Passport-photo editor: shows the captured image with a FIXED 35×45 mm
 * portrait rectangle. The user drags / resizes it around the face and the
 * app crops exactly that frame — so the output is a true passport size
 * (413×531 px @ 300 dpi) with the face where it must be.
 */
class PassportCropView(ctx: Context) : View(ctx) {

    /**
     * Assigning a new image marks the screen mapping as stale and re-centers the frame, so a frame
     * from an earlier image never carries over.
     */
    var bitmap: Bitmap? = null
        set(v) { field = v; layoutDone = false; reset(); invalidate() }

    /** Crop rectangle, in image-pixel coordinates. Ratio is always 35/45. */
    val frame = RectF()

    private val density = resources.displayMetrics.density
    private var scale = 1f        // image→screen
    private var ox = 0f; private var oy = 0f
    private var layoutDone = false
    /**
     * Set on ACTION_DOWN and cleared on up or cancel. Subtracting 2 from a corner mode gives
     * resize's corner index, in the order top-left, top-right, bottom-right, bottom-left.
     */
    private var mode = 0          // 0 none, 1 move, 2-5 corners tl tr br bl

    private val dim = Paint().apply { color = 0x99000000.toInt() }
    private val line = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0xFF22C55E.toInt(); style = Paint.Style.STROKE; strokeWidth = 2.5f * density
    }
    private val guide = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0xCCFFFFFF.toInt(); style = Paint.Style.STROKE; strokeWidth = 1.5f * density
        pathEffect = DashPathEffect(floatArrayOf(8f * density, 6f * density), 0f)
    }
    private val knob = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFFFFFFFF.toInt() }
    private val knobEdge = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0xFF22C55E.toInt(); style = Paint.Style.STROKE; strokeWidth = 3f * density
    }
    private val label = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0xFFFFFFFF.toInt(); textSize = 12f * density; isFakeBoldText = true
    }
    /**
     * Last touch point in image pixels, so each move applies a delta rather than an absolute
     * position.
     */
    private var lx = 0f; private var ly = 0f
    private val bmpPaint = Paint(Paint.FILTER_BITMAP_FLAG)

    companion object {
        const val RATIO = 35f / 45f
        const val OUT_W = 413          // 35 mm @ 300 dpi
        const val OUT_H = 531          // 45 mm @ 300 dpi

        /** Crop `src` to the frame and scale it to OUT_W × OUT_H on a white background. */
        fun cut(src: Bitmap, f: RectF): Bitmap {
            // Edges are clamped so the source rect stays inside the bitmap. The frame is then
            // stretched to the output size, which keeps its proportions only because the frame
            // already holds the 35:45 ratio.
            val l = f.left.toInt().coerceIn(0, src.width - 1)
            val t = f.top.toInt().coerceIn(0, src.height - 1)
            val r = f.right.toInt().coerceIn(1, src.width)
            val b = f.bottom.toInt().coerceIn(1, src.height)
            val out = Bitmap.createBitmap(OUT_W, OUT_H, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(out)
            canvas.drawColor(Color.WHITE)
            canvas.drawBitmap(src, Rect(l, t, r, b), Rect(0, 0, OUT_W, OUT_H), Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG))
            return out
        }
    }

    /** Reset as a large centered portrait rect (matches the fixed 35×45 ratio). */
    fun reset(big: Boolean = false) {
        val b = bitmap ?: return
        // Height sets the size unless the width it implies exceeds the width limit. Example: a
        // 1000×2000 image gives maxH 1600, maxW about 1244 and maxAll 900, so w becomes 900 and h
        // about 1157.
        val maxH = b.height * if (big) 1f else 0.8f
        val maxW = maxH * RATIO
        val maxAll = b.width * if (big) 1f else 0.9f
        val w = if (maxW <= maxAll) maxW else maxAll
        val h = if (maxW <= maxAll) maxH else w / RATIO
        val cx = b.width / 2f; val cy = b.height / 2f
        frame.set(cx - w / 2f, cy - h / 2f, cx + w / 2f, cy + h / 2f)
        invalidate()
    }

    private fun layoutMap() {
        val b = bitmap ?: return
        val pad = 18f * density
        // Uses one scale on both axes so the whole bitmap fits inside the padded area, and ox and
        // oy center what is left over. Example: a 1080×1920 view at density 2 has pad 36, so a
        // 2000×3000 image gets min(0.504, 0.616), which is 0.504.
        scale = min((width - 2 * pad) / b.width, (height - 2 * pad) / b.height)
        ox = (width - b.width * scale) / 2f
        oy = (height - b.height * scale) / 2f
        layoutDone = true
    }

    /**
     * Only marks the mapping stale. The new width and height are read when onDraw calls layoutMap.
     */
    override fun onSizeChanged(w: Int, h: Int, ow: Int, oh: Int) { layoutDone = false }

    private fun sx(x: Float) = ox + x * scale
    private fun sy(y: Float) = oy + y * scale

    override fun onDraw(c: Canvas) {
        val b = bitmap ?: return
        if (!layoutDone) layoutMap()

        c.drawBitmap(b, null, RectF(ox, oy, ox + b.width * scale, oy + b.height * scale), bmpPaint)

        // The frame is converted to screen coordinates. The four dim bands cover the area above
        // it, the area below it, and the strips to its left and right.
        val r = RectF(sx(frame.left), sy(frame.top), sx(frame.right), sy(frame.bottom))
        // dim the area outside the frame
        c.drawRect(0f, 0f, width.toFloat(), r.top, dim)
        c.drawRect(0f, r.bottom, width.toFloat(), height.toFloat(), dim)
        c.drawRect(0f, r.top, r.left, r.bottom, dim)
        c.drawRect(r.right, r.top, width.toFloat(), r.bottom, dim)

        // face guide: oval + eye line
        val ew = r.width(); val eh = r.height()
        // The oval and the eye line are placed by fractions of the on-screen frame, so they scale
        // along with it.
        c.drawOval(RectF(r.left + ew * 0.20f, r.top + eh * 0.12f, r.right - ew * 0.20f, r.top + eh * 0.75f), guide)
        c.drawPath(Path().apply {
            moveTo(r.left, r.top + eh * 0.12f); lineTo(r.right, r.top + eh * 0.12f)
        }, guide)

        c.drawRect(r, line)
        // corner handles
        for ((cx, cy) in listOf(r.left to r.top, r.right to r.top, r.right to r.bottom, r.left to r.bottom)) {
            c.drawCircle(cx, cy, 10f * density, knob); c.drawCircle(cx, cy, 10f * density, knobEdge)
        }
        c.drawText("35 × 45 mm", r.left + 6f * density, r.bottom - 8f * density, label)
    }

    override fun onTouchEvent(e: MotionEvent): Boolean {
        val b = bitmap ?: return false
        // Inverse of sx and sy, so touches are handled in image pixels, the same space as frame.
        val x = (e.x - ox) / scale
        val y = (e.y - oy) / scale
        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Dividing by scale keeps the touch target the same size on screen at any zoom.
                // Corners are checked in order and the first one within range wins, and every
                // corner takes priority over moving the frame.
                val hit = 28f * density / scale // corner touch radius in image px
                val corners = listOf(
                    frame.left to frame.top, frame.right to frame.top,
                    frame.right to frame.bottom, frame.left to frame.bottom)
                mode = 0
                corners.forEachIndexed { i, (cx, cy) ->
                    if (mode == 0 && hypot(x - cx, y - cy) < hit) mode = i + 2
                }
                if (mode == 0 && frame.contains(x, y)) mode = 1
                lx = x; ly = y
                // Stops the parent from intercepting only when a handle or the frame was hit.
                // Returning false otherwise leaves the gesture to other handlers.
                parent?.requestDisallowInterceptTouchEvent(mode != 0)
                return mode != 0
            }
            MotionEvent.ACTION_MOVE -> {
                if (mode == 1) {
                    var dx = x - lx; var dy = y - ly
                    // Clamps the step so the frame stops at the image edges without changing its
                    // size.
                    dx = dx.coerceIn(-frame.left, b.width - frame.right)
                    dy = dy.coerceIn(-frame.top, b.height - frame.bottom)
                    frame.offset(dx, dy)
                } else if (mode >= 2) resize(mode - 2, x, y, b)
                lx = x; ly = y; invalidate(); return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> { mode = 0; return true }
        }
        return false
    }

    /** Drag a corner; width⇄height locked to the 35/45 ratio. */
    private fun resize(corner: Int, x: Float, y: Float, b: Bitmap) {
        // The corner opposite the dragged one, (ax, ay), stays fixed as the anchor. dir and diry
        // record which side of the anchor the dragged corner lies on.
        val ax = when (corner) { 0, 3 -> frame.right; else -> frame.left }
        val ay = when (corner) { 0, 1 -> frame.bottom; else -> frame.top }
        val dir = when (corner) { 0, 3 -> -1f; else -> 1f }
        val diry = when (corner) { 0, 1 -> -1f; else -> 1f }
        val dx = x - ax
        val dy = y - ay
        val minH = max(60f, b.height * 0.12f)
        // pick the dominant axis, derive height, recompute width
        var nh = max(abs(dy), abs(dx) / RATIO).coerceAtLeast(minH)
        val maxDx = if (dir < 0) ax else b.width - ax
        val maxDy = if (diry < 0) ay else b.height - ay
        // The edge cap is applied after the minimum, so it takes precedence. Example: a left-side
        // drag anchored at x 100 has maxDx 100, which caps nh at about 128.6.
        nh = min(nh, min(maxDy, maxDx / RATIO))
        val nw = nh * RATIO
        val nx = ax + dir * nw
        val ny = ay + diry * nh
        // min and max keep the rect ordered whichever corner was dragged.
        frame.set(min(ax, nx), min(ay, ny), max(ax, nx), max(ay, ny))
    }
}
