/*
 * Draws a static placeholder picture whose height follows from the view's width, picking the
 * picture by the constructor string `kind`. "doc" draws a stack of pages and "photo" draws a
 * portrait frame; any other value goes to `drawCard`, which switches on `kind` again to choose a
 * base colour and the decorations. Card decorations are placed as fractions of the inset card
 * rectangle through `xAt`/`yAt`, so the layout scales with the view. All shapes share one mutable
 * `paint`, so each helper sets its colour before drawing, and code that switches to STROKE sets
 * FILL again afterwards so later fills are not drawn as outlines.
 */
package com.evletra.csp.ui.scan

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Typeface
import android.view.View

/**
 * Draws a simplified illustration chosen by [kind]: a document stack ("doc"), a passport
 * photo ("photo"), or an identity card layout (header, fields, QR / barcode placement).
 */
class CardArtView(ctx: Context, private val kind: String) : View(ctx) {

    /**
     * Multiplier from dp to pixels, used to keep shadows, insets, corner radii and stroke widths
     * the same physical size on any screen.
     */
    private val density = resources.displayMetrics.density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Text helpers mutate these two paints' size and colour on every call, so the values left over
     * from one string never matter to the next.
     */
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { typeface = Typeface.DEFAULT_BOLD }
    private val smallTextPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    override fun onMeasure(wSpec: Int, hSpec: Int) {
        // Only the width is taken from the spec; the height spec and both modes are ignored.
        val w = MeasureSpec.getSize(wSpec)
        // For example, a width of 316 px gives a height of 316 / 1.58 = 200 px; a width of 0 gives
        // 0, which `onDraw` then skips.
        val h = (w / 1.58f).toInt() // ID-1 card ratio
        setMeasuredDimension(w, h)
    }

    override fun onDraw(c: Canvas) {
        val w = width.toFloat(); val h = height.toFloat()
        // Guards against drawing before layout has given the view a real size.
        if (w <= 0 || h <= 0) return
        // Any kind other than "doc" and "photo" reaches `drawCard`; a kind it does not list gets
        // only the white base, border and shadow.
        when (kind) {
            "doc" -> drawDoc(c, w, h)
            "photo" -> drawPhoto(c, w, h)
            else -> drawCard(c, w, h)
        }
    }

    private fun drawCard(c: Canvas, w: Float, h: Float) {
        // A 3dp inset leaves room for the shadow offset: its right edge lands at w - 1dp and its
        // bottom exactly at h, so it stays inside the view.
        val p = 3f * density
        val r = RectF(p, p, w - p, h - p)
        val cw = r.width(); val ch = r.height()
        // shadow
        paint.color = 0x22000000
        // The shadow is painted first, so the card drawn next covers all of it except the strip
        // offset 2dp right and 3dp down.
        c.drawRoundRect(RectF(r.left + 2 * density, r.top + 3 * density, r.right + 2 * density, r.bottom + 3 * density), 8 * density, 8 * density, paint)
        // base
        paint.color = when (kind) {
            "aadhaar_front", "aadhaar_back" -> 0xFFFFFFFF.toInt()
            "pan" -> 0xFFDCEBFA.toInt()
            "voter_front", "voter_back" -> 0xFFF4F6F8.toInt()
            else -> 0xFFFFFFFF.toInt()
        }
        c.drawRoundRect(r, 8 * density, 8 * density, paint)
        // The border is stroked over the filled base, and the style goes back to FILL so the
        // decorations below are filled.
        paint.color = 0xFFE2E8F0.toInt(); paint.style = Paint.Style.STROKE; paint.strokeWidth = 1f * density; c.drawRoundRect(r, 8 * density, 8 * density, paint); paint.style = Paint.Style.FILL

        // Origin of the inset card; every fraction below is measured from here across `cw` and
        // `ch`, not across the whole view.
        val ox = r.left; val oy = r.top
        when (kind) {
            "aadhaar_front" -> {
                emblem(c, xAt(ox, cw, 0.08f), yAt(oy, ch, 0.17f), ch * 0.09f)
                // header bars
                bar(c, xAt(ox, cw, 0.17f), yAt(oy, ch, 0.10f), cw * 0.42f, ch * 0.05f, 0xFFF97316.toInt())
                // Header bars are pills whose corner radius is half their height (see `bar`).
                bar(c, xAt(ox, cw, 0.17f), yAt(oy, ch, 0.19f), cw * 0.34f, ch * 0.045f, 0xFF16A34A.toInt())
                aadhaarLogo(c, xAt(ox, cw, 0.86f), yAt(oy, ch, 0.17f), ch * 0.10f)
                // The y passed to `text` is the baseline, so this string sits above the 0.31 line.
                text(c, "आधार", xAt(ox, cw, 0.78f), yAt(oy, ch, 0.31f), ch * 0.085f, 0xFFDC2626.toInt())
                person(c, RectF(xAt(ox, cw, 0.06f), yAt(oy, ch, 0.33f), xAt(ox, cw, 0.30f), yAt(oy, ch, 0.78f)), 0xFFDBEAFE.toInt())
                // detail lines
                for (i in 0 until 3) bar(c, xAt(ox, cw, 0.35f), yAt(oy, ch, 0.40f + i * 0.11f), cw * (0.28f - i * 0.05f), ch * 0.045f, 0xFFCBD5E1.toInt())
                // QR
                qr(c, RectF(xAt(ox, cw, 0.74f), yAt(oy, ch, 0.42f), xAt(ox, cw, 0.93f), yAt(oy, ch, 0.72f)))
                // 12 digit number
                text(c, "1234 5678 9012", xAt(ox, cw, 0.35f), yAt(oy, ch, 0.80f), ch * 0.10f, 0xFF0F172A.toInt())
                // divider line
                paint.color = 0xFF16A34A.toInt(); c.drawRect(xAt(ox, cw, 0.05f), yAt(oy, ch, 0.86f), xAt(ox, cw, 0.95f), yAt(oy, ch, 0.865f) + 1 * density, paint)
            }
            "aadhaar_back" -> {
                emblem(c, xAt(ox, cw, 0.08f), yAt(oy, ch, 0.16f), ch * 0.08f)
                // header bars
                bar(c, xAt(ox, cw, 0.17f), yAt(oy, ch, 0.10f), cw * 0.50f, ch * 0.045f, 0xFF1E293B.toInt())
                bar(c, xAt(ox, cw, 0.17f), yAt(oy, ch, 0.18f), cw * 0.44f, ch * 0.04f, 0xFFDC2626.toInt())
                aadhaarLogo(c, xAt(ox, cw, 0.86f), yAt(oy, ch, 0.16f), ch * 0.10f)
                // detail lines
                for (i in 0 until 4) bar(c, xAt(ox, cw, 0.07f), yAt(oy, ch, 0.36f + i * 0.10f), cw * (0.50f - (i % 2) * 0.08f), ch * 0.04f, 0xFFCBD5E1.toInt())
                // large QR
                qr(c, RectF(xAt(ox, cw, 0.66f), yAt(oy, ch, 0.33f), xAt(ox, cw, 0.93f), yAt(oy, ch, 0.78f)))
                // Baseline at 0.92 of the card height, below the QR block, which ends at 0.78.
                text(c, "1234 5678 9012", xAt(ox, cw, 0.25f), yAt(oy, ch, 0.92f), ch * 0.10f, 0xFF0F172A.toInt())
            }
            "pan" -> {
                text(c, "आयकर विभाग", xAt(ox, cw, 0.05f), yAt(oy, ch, 0.15f), ch * 0.085f, 0xFF0F172A.toInt())
                small(c, "INCOME TAX DEPARTMENT", xAt(ox, cw, 0.05f), yAt(oy, ch, 0.25f), ch * 0.055f)
                emblem(c, xAt(ox, cw, 0.52f), yAt(oy, ch, 0.15f), ch * 0.08f)
                text(c, "भारत सरकार", xAt(ox, cw, 0.64f), yAt(oy, ch, 0.15f), ch * 0.085f, 0xFF0F172A.toInt())
                small(c, "GOVT. OF INDIA", xAt(ox, cw, 0.64f), yAt(oy, ch, 0.25f), ch * 0.055f)
                // detail lines
                for (i in 0 until 2) bar(c, xAt(ox, cw, 0.30f), yAt(oy, ch, 0.38f + i * 0.09f), cw * (0.36f - i * 0.08f), ch * 0.04f, 0xFF94A3B8.toInt())
                // photo
                person(c, RectF(xAt(ox, cw, 0.06f), yAt(oy, ch, 0.52f), xAt(ox, cw, 0.24f), yAt(oy, ch, 0.90f)), 0xFFBFDBFE.toInt())
                text(c, "ABCDE1234F", xAt(ox, cw, 0.30f), yAt(oy, ch, 0.72f), ch * 0.09f, 0xFF0F172A.toInt())
                // QR bottom right
                qr(c, RectF(xAt(ox, cw, 0.74f), yAt(oy, ch, 0.56f), xAt(ox, cw, 0.93f), yAt(oy, ch, 0.88f)))
            }
            "voter_front" -> {
                emblem(c, xAt(ox, cw, 0.08f), yAt(oy, ch, 0.14f), ch * 0.08f)
                text(c, "भारत निर्वाचन आयोग", xAt(ox, cw, 0.20f), yAt(oy, ch, 0.15f), ch * 0.085f, 0xFF0F172A.toInt())
                small(c, "ELECTION COMMISSION OF INDIA", xAt(ox, cw, 0.20f), yAt(oy, ch, 0.24f), ch * 0.055f)
                person(c, RectF(xAt(ox, cw, 0.06f), yAt(oy, ch, 0.30f), xAt(ox, cw, 0.30f), yAt(oy, ch, 0.74f)), 0xFFE2E8F0.toInt())
                // details
                for (i in 0 until 3) bar(c, xAt(ox, cw, 0.36f), yAt(oy, ch, 0.34f + i * 0.10f), cw * (0.34f - i * 0.05f), ch * 0.04f, 0xFFCBD5E1.toInt())
                text(c, "XYZ1234567", xAt(ox, cw, 0.36f), yAt(oy, ch, 0.72f), ch * 0.085f, 0xFF0F172A.toInt())
                // barcode
                barcode(c, RectF(xAt(ox, cw, 0.06f), yAt(oy, ch, 0.80f), xAt(ox, cw, 0.60f), yAt(oy, ch, 0.93f)))
            }
            "voter_back" -> {
                // header bar
                bar(c, xAt(ox, cw, 0.07f), yAt(oy, ch, 0.10f), cw * 0.45f, ch * 0.045f, 0xFF1E293B.toInt())
                // `i % 3` cycles the widths 0.70, 0.60, 0.50, 0.70, 0.60 of cw on rows from 0.26
                // to 0.66.
                for (i in 0 until 5) bar(c, xAt(ox, cw, 0.07f), yAt(oy, ch, 0.26f + i * 0.10f), cw * (0.70f - (i % 3) * 0.10f), ch * 0.04f, 0xFFCBD5E1.toInt())
                barcode(c, RectF(xAt(ox, cw, 0.07f), yAt(oy, ch, 0.80f), xAt(ox, cw, 0.62f), yAt(oy, ch, 0.93f)))
                emblem(c, xAt(ox, cw, 0.86f), yAt(oy, ch, 0.84f), ch * 0.07f)
            }
        }
    }

    /**
     * Maps a fraction to an x coordinate; for example, ox = 3, cw = 310 and p = 0.5 give 158.
     */
    private fun xAt(ox: Float, cw: Float, p: Float) = ox + cw * p
    private fun yAt(oy: Float, ch: Float, p: Float) = oy + ch * p

    private fun drawDoc(c: Canvas, w: Float, h: Float) {
        // Each page is 1.30 times as tall as it is wide and 86% of the view height; for h = 200,
        // dh = 172 and dw ≈ 132.3.
        val dw = h * 0.86f / 1.30f
        val dh = h * 0.86f
        val cxMid = w / 2f
        val oy = (h - dh) / 2f
        // Sheets are drawn from back to front, so the front sheet (s = 0) is painted last and
        // covers the others. Back sheets are shifted 12dp and 6dp to the right and up by half that
        // amount.
        for (s in 2 downTo 0) {
            val off = s * 6 * density
            val r = RectF(cxMid - dw / 2 + off, oy - off * 0.5f + 4 * density, cxMid + dw / 2 + off, oy + dh - off * 0.5f + 4 * density)
            paint.color = 0x22000000
            c.drawRoundRect(RectF(r.left + 2 * density, r.top + 3 * density, r.right + 2 * density, r.bottom + 3 * density), 5 * density, 5 * density, paint)
            // Back sheets are grey and only the front sheet is white.
            paint.color = if (s == 0) 0xFFFFFFFF.toInt() else 0xFFE2E8F0.toInt()
            c.drawRoundRect(r, 5 * density, 5 * density, paint)
            paint.color = 0xFFCBD5E1.toInt(); paint.style = Paint.Style.STROKE; paint.strokeWidth = 1 * density; c.drawRoundRect(r, 5 * density, 5 * density, paint); paint.style = Paint.Style.FILL
            if (s == 0) {
                // folded corner + field lines
                paint.color = 0xFFBFDBFE.toInt()
                val fc = 12 * density
                // A right triangle of 12dp legs in the top-right corner suggests a folded page.
                val path = Path().apply { moveTo(r.right - fc, r.top); lineTo(r.right, r.top + fc); lineTo(r.right - fc, r.top + fc); close() }
                c.drawPath(path, paint)
                // Six field lines with widths 0.72, 0.60 and 0.48 of dw, repeated twice, start 22%
                // down the page.
                for (i in 0 until 6) bar(c, r.left + dw * 0.14f, r.top + dh * (0.22f + i * 0.11f), dw * (0.72f - (i % 3) * 0.12f), 3 * density, 0xFF94A3B8.toInt())
            }
        }
    }

    private fun drawPhoto(c: Canvas, w: Float, h: Float) {
        // The frame keeps a 35:45 width-to-height ratio at 86% of the view height; for h = 200 it
        // is about 133.8 × 172 px.
        val pw = h * 0.86f * 35f / 45f
        val ph = h * 0.86f
        val x = (w - pw) / 2f
        val y = (h - ph) / 2f
        val r = RectF(x, y, x + pw, y + ph)
        paint.color = 0x22000000
        c.drawRoundRect(RectF(r.left + 2 * density, r.top + 3 * density, r.right + 2 * density, r.bottom + 3 * density), 4 * density, 4 * density, paint)
        paint.color = 0xFFFFFFFF.toInt(); c.drawRoundRect(r, 4 * density, 4 * density, paint)
        val inner = RectF(r.left + 3 * density, r.top + 3 * density, r.right - 3 * density, r.bottom - 3 * density)
        paint.color = 0xFFDBEAFE.toInt(); c.drawRect(inner, paint)
        // person
        c.save(); c.clipRect(inner)
        paint.color = 0xFF475569.toInt()
        val cx = inner.centerX(); val hr = inner.width() * 0.22f
        c.drawCircle(cx, inner.top + inner.height() * 0.40f, hr, paint)
        c.drawOval(RectF(inner.left + inner.width() * 0.08f, inner.top + inner.height() * 0.68f, inner.right - inner.width() * 0.08f, inner.bottom + inner.height() * 0.35f), paint)
        c.restore()
    }

    private fun bar(c: Canvas, x: Float, y: Float, w: Float, h: Float, color: Int) {
        paint.color = color
        // A corner radius of half the height gives the bar fully rounded ends.
        c.drawRoundRect(RectF(x, y, x + w, y + h), h / 2, h / 2, paint)
    }
    private fun text(c: Canvas, s: String, x: Float, y: Float, size: Float, color: Int) {
        textPaint.textSize = size; textPaint.color = color
        c.drawText(s, x, y, textPaint)
    }
    private fun small(c: Canvas, s: String, x: Float, y: Float, size: Float) {
        smallTextPaint.textSize = size; smallTextPaint.color = 0xFF334155.toInt()
        c.drawText(s, x, y, smallTextPaint)
    }
    private fun emblem(c: Canvas, cx: Float, cy: Float, r: Float) {
        paint.color = 0xFF64748B.toInt()
        // A head-like oval rises above `cy`, with a flat base rectangle just below it.
        c.drawOval(RectF(cx - r * 0.6f, cy - r, cx + r * 0.6f, cy + r * 0.2f), paint)
        c.drawRect(cx - r * 0.7f, cy + r * 0.2f, cx + r * 0.7f, cy + r * 0.5f, paint)
    }
    private fun person(c: Canvas, r: RectF, bg: Int) {
        paint.color = bg; c.drawRoundRect(r, 3 * density, 3 * density, paint)
        paint.color = 0xFF475569.toInt()
        val cx = r.centerX(); val hr = r.width() * 0.20f
        // The clip trims the shoulder oval that extends 20% past the bottom of `r`, and restore
        // removes the clip again.
        c.save(); c.clipRect(r)
        c.drawCircle(cx, r.top + r.height() * 0.36f, hr, paint)
        c.drawOval(RectF(r.left + r.width() * 0.15f, r.top + r.height() * 0.62f, r.right - r.width() * 0.15f, r.bottom + r.height() * 0.20f), paint)
        c.restore()
    }
    private fun qr(c: Canvas, r: RectF) {
        paint.color = 0xFFFFFFFF.toInt(); c.drawRect(r, paint)
        val n = 9
        // Cells are sized from the shorter side, so the grid stays square and anchored at the
        // top-left; any extra width or height stays white.
        val cell = minOf(r.width(), r.height()) / n
        // A fixed starting seed gives the same pattern on every draw.
        var seed = 7
        paint.color = 0xFF0F172A.toInt()
        for (yy in 0 until n) for (xx in 0 until n) {
            // Integer overflow wraps, and the mask keeps the value non-negative, so `seed % 3` is
            // always 0, 1 or 2 and about a third of the other cells are filled.
            seed = (seed * 1103515245 + 12345) and 0x7fffffff
            // Three 3×3 corner blocks (top-left, top-right and bottom-left) are always filled; the
            // bottom-right corner is left to the pseudo-random cells.
            val finder = (xx < 3 && yy < 3) || (xx >= n - 3 && yy < 3) || (xx < 3 && yy >= n - 3)
            val on = if (finder) true else (seed % 3 == 0)
            // Each cell is drawn 0.5 px short on its right and bottom edges to leave a hairline
            // gap between modules.
            if (on) c.drawRect(r.left + xx * cell, r.top + yy * cell, r.left + (xx + 1) * cell - 0.5f, r.top + (yy + 1) * cell - 0.5f, paint)
        }
    }
    private fun barcode(c: Canvas, r: RectF) {
        paint.color = 0xFF0F172A.toInt()
        var x = r.left; var i = 0
        while (x < r.right) {
            // Every third bar is wide (2.2dp) and the others are thin (1.1dp); the gaps alternate
            // between 1.4dp and 2.2dp, so the pattern repeats every six bars.
            val wv = if (i % 3 == 0) 2.2f * density else 1.1f * density
            c.drawRect(x, r.top, x + wv, r.bottom, paint)
            x += wv + (if (i % 2 == 0) 1.4f else 2.2f) * density
            i++
        }
    }
    private fun aadhaarLogo(c: Canvas, cx: Float, cy: Float, r: Float) {
        // The stroke width scales with the logo radius; the style is set back to FILL at the end
        // for the shared paint.
        paint.style = Paint.Style.STROKE; paint.strokeWidth = r * 0.18f
        val colors = intArrayOf(0xFFDC2626.toInt(), 0xFFF97316.toInt(), 0xFFFBBF24.toInt())
        for (i in 0 until 3) {
            paint.color = colors[i]
            val rr = r * (1f - i * 0.28f)
            // A start angle of 180° with a 180° sweep draws the upper half, because the y axis
            // points down; the radii are r, 0.72r and 0.44r.
            c.drawArc(RectF(cx - rr, cy - rr, cx + rr, cy + rr), 180f, 180f, false, paint)
        }
        paint.style = Paint.Style.FILL
    }
}
