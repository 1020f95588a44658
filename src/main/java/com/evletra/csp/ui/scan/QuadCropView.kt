package com.evletra.csp.ui.scan

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.os.Build
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.hypot
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Interactive 4-corner crop tool (an OpenCV-style perspective editor):
 *  • drag any of the 4 corner dots independently → free perspective quad,
 *  • drag the edge handle (midpoint dot) → move that whole side (both its corners),
 *  • a magnifier loupe shows a zoomed view under the active corner for precision.
 * Plus [warp] to rectify the quad into a flat, upright page image. No OpenCV needed.
 */
class QuadCropView @JvmOverloads constructor(
    ctx: Context, attrs: AttributeSet? = null,
) : View(ctx, attrs) {

    var bitmap: Bitmap? = null
        set(v) {
            field = v
            // Fresh image → (re)build the loupe shader bound to it, reset the quad to a slight inset.
            loupeShader = v?.let { BitmapShader(it, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP) }
            fitMatrix(); reset(0.06f); invalidate()
        }

    // ── geometry ────────────────────────────────────────────────────────────
    // Corner order: 0 TL, 1 TR, 2 BR, 3 BL (matches warp()).
    private val quad = FloatArray(8)
    private val viewMatrix = Matrix()   // image px → view px
    private val inv = Matrix()          // view px  → image px
    private val density = resources.displayMetrics.density

    /** Called after every drag step that changes the quad; programmatic moves
     *  ([reset]/[setCorners]/[bitmap]) don't fire it. */
    var onUserEdit: (() -> Unit)? = null

    private fun fitMatrix() {
        val b = bitmap ?: return
        // Before layout the size is 0. onSizeChanged calls this again once the view has a size.
        if (width == 0 || height == 0) return
        // Aspect-fit the image with a gutter so handles at the image border stay reachable.
        val pad = 34 * density
        viewMatrix.setRectToRect(
            RectF(0f, 0f, b.width.toFloat(), b.height.toFloat()),
            RectF(pad, 30 * density, width - pad, height - 30 * density),
            Matrix.ScaleToFit.CENTER,
        )
        // inv must stay the inverse of viewMatrix: touch handling and the loupe rely on it.
        viewMatrix.invert(inv)
    }

    /** Reset the quad to a rectangle inset by `inset` of the image on each side. */
    fun reset(inset: Float) {
        val b = bitmap ?: return
        val w = b.width.toFloat(); val h = b.height.toFloat()
        val dx = w * inset; val dy = h * inset
        // With inset 0.06 on a 1000×800 image: (60,48), (940,48), (940,752), (60,752).
        floatArrayOf(dx, dy, w - dx, dy, w - dx, h - dy, dx, h - dy).copyInto(quad)
        invalidate()
    }

    /** Adopt pre-detected corners (image px, [TL,TR,BR,BL]) as the crop. */
    fun setCorners(c: FloatArray) { if (c.size == 8) { c.copyInto(quad); invalidate() } }

    /** Current crop corners (image px, [TL,TR,BR,BL]). */
    fun corners(): FloatArray = quad.copyOf()

    override fun onSizeChanged(w: Int, h: Int, ow: Int, oh: Int) {
        super.onSizeChanged(w, h, ow, oh); fitMatrix()
        // On API 29+ reserve ~40dp strips at each side edge so system gestures
        // don't steal drags of handles near the edges.
        if (Build.VERSION.SDK_INT >= 29) {
            val ex = (40 * density).toInt()
            systemGestureExclusionRects = listOf(
                Rect(0, 0, ex, h),
                Rect(w - ex, 0, w, h),
            )
        }
    }

    private fun viewPts(): FloatArray {
        val v = FloatArray(8); viewMatrix.mapPoints(v, quad); return v
    }

    // ── drawing ─────────────────────────────────────────────────────────────
    private val pImg = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    private val dimPaint = Paint().apply { color = 0x99000000.toInt() }
    private val pLine = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0xFF22C55E.toInt(); strokeWidth = 2.5f * density; style = Paint.Style.STROKE
    }
    private val pDot = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFFFFFFFF.toInt() }
    private val pRing = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0xFF22C55E.toInt(); strokeWidth = 3f * density; style = Paint.Style.STROKE
    }
    private val pEdge = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFFFFFFFF.toInt() }
    private val pLoupe = Paint(Paint.FILTER_BITMAP_FLAG or Paint.ANTI_ALIAS_FLAG)
    private val pLoupeRing = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0xFFFFFFFF.toInt(); strokeWidth = 3f * density; style = Paint.Style.STROKE
    }
    private var active = -1            // 0..3 corners, 4..7 edge midpoints, -1 none
    private var touchX = 0f; private var touchY = 0f
    private val loupeM = Matrix()
    private var loupeShader: BitmapShader? = null
    // A criss-cross sight on the loupe so the magnifier shows *exactly* which pixel the corner
    // is on — without it the finger hides the tip on a single-pixel corner.
    private val pCross = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0xFF22C55E.toInt(); strokeWidth = 1.5f * density
    }

    override fun onDraw(c: Canvas) {
        val b = bitmap ?: return
        c.drawBitmap(b, viewMatrix, pImg)

        val v = viewPts()
        // Dim everything outside the quad (even-odd: rect minus quad).
        val dim = Path().apply {
            fillType = Path.FillType.EVEN_ODD
            addRect(0f, 0f, width.toFloat(), height.toFloat(), Path.Direction.CW)
            moveTo(v[0], v[1]); lineTo(v[2], v[3]); lineTo(v[4], v[5]); lineTo(v[6], v[7]); close()
        }
        c.drawPath(dim, dimPaint)
        // Outline.
        val line = Path().apply {
            moveTo(v[0], v[1]); lineTo(v[2], v[3]); lineTo(v[4], v[5]); lineTo(v[6], v[7]); close()
        }
        c.drawPath(line, pLine)
        // Edge midpoint handles (drag the whole side).
        for (e in 0 until 4) {
            // Edge e runs from corner e to corner (e+1)%4: 0 top, 1 right, 2 bottom, 3 left.
            val mx = (v[e * 2] + v[((e + 1) % 4) * 2]) / 2f
            val my = (v[e * 2 + 1] + v[((e + 1) % 4) * 2 + 1]) / 2f
            c.drawCircle(mx, my, 8f * density, pEdge); c.drawCircle(mx, my, 8f * density, pRing)
        }
        // Corner dots.
        for (i in 0 until 4) {
            c.drawCircle(v[i * 2], v[i * 2 + 1], 12f * density, pDot)
            c.drawCircle(v[i * 2], v[i * 2 + 1], 12f * density, pRing)
        }

        // Magnifier loupe for an actively dragged corner.
        if (active in 0..3) drawLoupe(c, v[active * 2], v[active * 2 + 1])
    }

    private fun drawLoupe(c: Canvas, vx: Float, vy: Float) {
        val sh = loupeShader ?: return
        val radius = 56 * density
        val zoom = 2.5f
        // Away from the active point, in the opposite horizontal half, just inset from the top.
        val cx = if (vx < width / 2f) width - radius - 12 * density else 12 * density + radius
        val cy = radius + 12 * density
        val p = floatArrayOf(vx, vy); inv.mapPoints(p)
        val s = zoom * mapScale()
        // The scale is view px per image px times zoom, and the translate puts image point p at
        // the loupe centre. For example, with a fit of 0.4 view px per image px, s = 2.5 × 0.4 =
        // 1.0 px per image px.
        loupeM.reset(); loupeM.postScale(s, s); loupeM.postTranslate(cx - p[0] * s, cy - p[1] * s)
        sh.setLocalMatrix(loupeM)
        pLoupe.setShader(sh)
        c.drawCircle(cx, cy, radius, pLoupe)
        c.drawCircle(cx, cy, radius, pLoupeRing)
        // Crosshair at the loupe centre = the exact target pixel.
        c.drawLine(cx - 10 * density, cy, cx + 10 * density, cy, pCross)
        c.drawLine(cx, cy - 10 * density, cx, cy + 10 * density, pCross)
    }

    /** screen px per image px along x under the current fit. */
    private fun mapScale(): Float {
        // This is the length of one image pixel along x in view px. The CENTER fit is uniform, so
        // it holds for y too.
        val a = floatArrayOf(0f, 0f, 1f, 0f); viewMatrix.mapPoints(a)
        return hypot((a[2] - a[0]).toDouble(), (a[3] - a[1]).toDouble()).toFloat()
    }

    // ── touch ───────────────────────────────────────────────────────────────
    private var lastX = 0f; private var lastY = 0f

    override fun onTouchEvent(e: MotionEvent): Boolean {
        // With no bitmap, no touch is consumed.
        val b = bitmap ?: return false
        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                val v = viewPts()
                // Corners are tried first with a 44dp radius. Midpoints are only tried when no
                // corner is in reach, so a corner wins over a nearby midpoint.
                var best = -1; var bestD = 44 * density       // corners first (bigger grab)
                for (i in 0 until 4) {
                    val d = hypot((e.x - v[i * 2]).toDouble(), (e.y - v[i * 2 + 1]).toDouble()).toFloat()
                    if (d < bestD) { bestD = d; best = i }
                }
                if (best < 0) {                                // then edge midpoints
                    var bd = 40 * density
                    for (i in 0 until 4) {
                        val mx = (v[i * 2] + v[((i + 1) % 4) * 2]) / 2f
                        val my = (v[i * 2 + 1] + v[((i + 1) % 4) * 2 + 1]) / 2f
                        val d = hypot((e.x - mx).toDouble(), (e.y - my).toDouble()).toFloat()
                        if (d < bd) { bd = d; best = 4 + i }
                    }
                }
                // lastX/lastY are the reference for the edge-drag delta in ACTION_MOVE.
                active = best; lastX = e.x; lastY = e.y
                touchX = e.x; touchY = e.y
                if (active >= 0) {
                    parent?.requestDisallowInterceptTouchEvent(true)
                    invalidate()
                }
                // Returning false when nothing is hit leaves the gesture to the parent. On a hit,
                // the parent was told above not to intercept, so it can't take over the drag.
                return active >= 0
            }
            MotionEvent.ACTION_MOVE -> {
                if (active < 0) return false
                if (active < 4) {                              // single corner — free perspective
                    val p = floatArrayOf(e.x, e.y); inv.mapPoints(p)
                    // Corners are clamped into the image, so the quad never leaves the bitmap
                    // through dragging.
                    quad[active * 2] = p[0].coerceIn(0f, b.width.toFloat())
                    quad[active * 2 + 1] = p[1].coerceIn(0f, b.height.toFloat())
                } else {                                       // whole edge — move both its corners
                    // Both touch points are mapped to image px and only their difference is
                    // applied. The fit is scale plus translate, so this delta matches the finger's
                    // movement at any zoom.
                    val p = floatArrayOf(lastX, lastY, e.x, e.y); inv.mapPoints(p)
                    val dx = p[2] - p[0]; val dy = p[3] - p[1]
                    val edge = active - 4
                    // Each corner of the side is clamped on its own, so when one hits the image
                    // border the other keeps moving and the side tilts.
                    for (i in intArrayOf(edge, (edge + 1) % 4)) {
                        quad[i * 2] = (quad[i * 2] + dx).coerceIn(0f, b.width.toFloat())
                        quad[i * 2 + 1] = (quad[i * 2 + 1] + dy).coerceIn(0f, b.height.toFloat())
                    }
                }
                lastX = e.x; lastY = e.y
                // Runs on each move event of an active drag, after quad and lastX/lastY are
                // updated.
                onUserEdit?.invoke()
                invalidate(); return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                active = -1; invalidate(); return true
            }
        }
        return super.onTouchEvent(e)
    }

    // ── perspective warp → upright flat page ────────────────────────────────
    companion object {
        /**
         * Rectify the image quad [q] ([TL,TR,BR,BL] in image px) into an upright rectangle.
         * Output is sized to the quad's edge lengths (not the source bitmap's full size),
         * capped at [maxSide], on a white background.
         */
        fun warp(src: Bitmap, q: FloatArray, maxSide: Int = 2000): Bitmap {
            fun d(i: Int, j: Int) = hypot((q[i * 2] - q[j * 2]).toDouble(),
                                          (q[i * 2 + 1] - q[j * 2 + 1]).toDouble()).toFloat()
            // The longer of each pair of opposite edges sets the size, so neither side is shrunk.
            val w = maxOf(d(0, 1), d(3, 2)); val h = maxOf(d(0, 3), d(1, 2))
            // For a 3000×1500 quad, scale = 2000/3000 ≈ 0.667, giving 2000×1000. For a collapsed
            // quad (w = h = 0) the division gives Infinity, so scale = 1, and the max(1f, …) below
            // still yields a 1×1 bitmap.
            val scale = min(1f, maxSide / maxOf(w, h))
            val outW = max(1f, w * scale); val outH = max(1f, h * scale)
            val iw = outW.roundToInt(); val ih = outH.roundToInt()
            val out = Bitmap.createBitmap(iw, ih, Bitmap.Config.ARGB_8888)
            val m = Matrix()
            // Corners map in [TL,TR,BR,BL] order onto the output's corners. Any other order in q
            // mirrors or rotates the page.
            m.setPolyToPoly(
                q, 0,
                floatArrayOf(0f, 0f, iw.toFloat(), 0f, iw.toFloat(), ih.toFloat(), 0f, ih.toFloat()),
                0, 4,
            )
            // Output pixels whose source point lies outside src keep this white.
            val cv = Canvas(out).apply { drawColor(0xFFFFFFFF.toInt()) }
            cv.drawBitmap(src, m, Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG))
            return out
        }
    }
}
