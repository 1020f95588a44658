package com.evletra.csp.ui.scan

import kotlin.math.*

// Classic, deterministic page-edge detection.
//
// Pipeline: blur -> per-pixel Sobel gradient (keeping, at EACH pixel, the sharpest of the
// R,G,B channels — so a white page on a dark cloth shows up even when its luminance channel is flat)
// -> Hough transform over the strong edge pixels -> take the outermost near-vertical and near-horizontal
// lines -> the four corners are where those lines cross.

object EdgeDetect {

    // px: ARGB, row-major, w*h. Returns ordered corners TL,TR,BR,BL, or null.
    fun detect(px: IntArray, w: Int, h: Int): FloatArray? {
        if (w < 40 || h < 40) return null
        // Split the ARGB into per-channel float grids ONCE (r = bits 16-23, g = bits 8-15, b = bits 0-7).
        val chan = Array(3) { FloatArray(w * h) }
        for (i in w * h - 1 downTo 0) {
            val p = px[i]
            chan[0][i] = ((p shr 16) and 0xFF).toFloat()
            chan[1][i] = ((p shr 8) and 0xFF).toFloat()
            chan[2][i] = (p and 0xFF).toFloat()
        }
        // Two [1,2,1]/4 passes per axis equal one [1,4,6,4,1]/16 binomial kernel, with edge pixels
        // replicated.
        val blurred = Array(3) { k -> chan[k].blur(w, h).blur(w, h) }

        // Per-pixel max-channel Sobel gradient. At any one pixel we keep whichever single channel has the
        // strongest gradient there and use THAT channel's (gx, gy): gradient direction is only meaningful
        // within one image plane, so don't mix gx from one channel with gy from another.
        val mag = FloatArray(w * h); val ang = FloatArray(w * h)
        var sum = 0.0; var n = 0
        // Border pixels keep magnitude 0. They still count in percentile(), which sees all w*h
        // entries, but not in the mean, which divides by n.
        for (y in 1 until h - 1) for (x in 1 until w - 1) {
            val i = y * w + x
            var best = 0f; var bgx = 0f; var bgy = 0f
            for (k in 0..2) {
                val b = blurred[k]
                val gx = -b[i - w - 1] - 2 * b[i - 1] - b[i + w - 1] + b[i - w + 1] + 2 * b[i + 1] + b[i + w + 1]
                val gy = -b[i - w - 1] - 2 * b[i - w] - b[i - w + 1] + b[i + w - 1] + 2 * b[i + w] + b[i + w + 1]
                val m = gx * gx + gy * gy
                if (m > best) { best = m; bgx = gx; bgy = gy }
            }
            val m = sqrt(best); mag[i] = m; ang[i] = atan2(bgy, bgx)  // gradient direction = line normal theta
            sum += m; n++
        }

        // Edge threshold: the 90th-percentile magnitude, but at least 1.5x the mean magnitude and at least 20.
        val thr = percentile(mag, 0.90f).coerceAtLeast((sum / max(1, n)).toFloat() * 1.5f).coerceAtLeast(20f)

        // Hough line accumulator: 180 thetas × 1-px rho bins, acc[theta*rhoBins + rhoIdx], weighted by edge magnitude.
        val rhoMax = hypot(w.toDouble(), h.toDouble())
        // Rho runs from -rhoMax to +rhoMax (it goes negative when theta > 90), so bins are offset
        // by rhoMax. For example, 640x480 gives rhoMax 800 and 1601 bins.
        val rhoBins = (2 * rhoMax).toInt() + 1
        val acc = DoubleArray(180 * rhoBins)
        val cosT = DoubleArray(180) { cos(it * PI / 180.0) }; val sinT = DoubleArray(180) { sin(it * PI / 180.0) }
        for (y in 2 until h - 2) for (x in 2 until w - 2) {
            val idx = y * w + x
            val m = mag[idx]
            if (m < thr) continue
            var th = Math.toDegrees(ang[idx].toDouble()); if (th < 0) th += 180.0; if (th >= 180.0) th -= 180.0
            val tc = th.roundToInt()
            for (dt in -6..6) {  // a small theta window so a slightly-slanted edge still votes strongly
                val t = ((tc + dt) % 180 + 180) % 180
                val rho = x * cosT[t] + y * sinT[t]
                val ri = (rho + rhoMax).roundToInt()
                if (ri in 0 until rhoBins) acc[t * rhoBins + ri] += m.toDouble()
            }
        }

        // Pick up to 40 accumulator peaks as candidate lines; orientation classification happens afterwards.
        val lines = ArrayList<Line>()
        val peak = 40
        // At min(w,h) = 480, suppression clears ±10.56 rho bins around each peak.
        val minSepRho = (min(w, h) * 0.022)
        repeat(peak) {
            var bestV = 0.0; var bestI = -1
            for (i in acc.indices) if (acc[i] > bestV) { bestV = acc[i]; bestI = i }
            // This ends only the current iteration; later iterations rescan, find nothing and also
            // return early.
            if (bestI < 0 || bestV <= 0.0) return@repeat  // no votes left at all — nothing more to find
            val t = bestI / rhoBins; val ri = bestI % rhoBins
            lines.add(Line(t, ri - rhoMax, bestV))
            for (dt in -5..5) { // suppress the neighbourhood so this same line isn't picked again
                val t2 = ((t + dt) % 180 + 180) % 180
                val r0 = (ri - minSepRho).toInt().coerceAtLeast(0)
                val r1 = (ri + minSepRho).toInt().coerceAtMost(rhoBins - 1)
                for (r in r0..r1) acc[t2 * rhoBins + r] = 0.0
            }
        }
        if (lines.size < 4) return null

        // Lines with theta in 40..50 or 130..140 fall into neither class and are discarded.
        val vert = lines.filter { it.theta < 40 || it.theta > 140 }   // near 0 and near 180 both behave like rho ≈ ±x
        val horz = lines.filter { it.theta in 50..130 }
        // Estimate each orientation's two outer boundaries independently and require each opposing pair
        // to be a sensible distance apart — see outerPair().
        val lr = outerPair(vert, isVert = true, w, h) ?: return null
        val tb = outerPair(horz, isVert = false, w, h) ?: return null
        val left = lr.first; val right = lr.second; val top = tb.first; val bottom = tb.second

        val tl = intersect(top, left) ?: return null; val tr = intersect(top, right) ?: return null
        val br = intersect(bottom, right) ?: return null; val bl = intersect(bottom, left) ?: return null
        val q = floatArrayOf(tl.first, tl.second, tr.first, tr.second, br.first, br.second, bl.first, bl.second)
        return if (valid(q, w, h)) clamp(q, w, h) else null
    }

    // Within one orientation class, pick the pair of near-parallel lines lying farthest apart along the axis
    // (with a small vote tiebreaker), accepting it only if they're at least a quarter of the axis apart.
    private fun outerPair(ls: List<Line>, isVert: Boolean, w: Int, h: Int): Pair<Line, Line>? {
        if (ls.size < 2) return null
        // Consider only lines with at least 22% of the strongest line's votes, then rank pairs by separation first.
        val maxVotes = ls.maxOf { it.votes }
        val strong = ls.filter { it.votes >= maxVotes * 0.22 }
        val axisLen = if (isVert) w.toDouble() else h.toDouble()
        var bestPair: Pair<Line, Line>? = null; var bestScore = -1.0
        for (i in strong.indices) for (j in i + 1 until strong.size) {
            val a = strong[i]; val b = strong[j]
            // Theta difference is measured across the 0/180 wrap, so 2 and 178 are 4 degrees
            // apart.
            val dt = abs(a.theta - b.theta).let { if (it > 90) 180 - it else it }
            if (dt > 25) continue
            val pa = outerPairPos(isVert, h, w, a)   // where this line crosses the centre-line
            val pb = outerPairPos(isVert, h, w, b)
            val sep = abs(pa - pb)
            // At width 640, the two vertical boundaries must be at least 160 px apart.
            if (sep < axisLen * 0.25) continue   // two near-parallel boundaries can't be less than a quarter-page apart
            // Each line's votes are at most maxVotes, so this term never exceeds 0.12. Separation,
            // at most about 1, decides unless two pairs are within 0.12 of each other.
            val votes = (a.votes + b.votes) * 0.12 / (maxVotes * 2)   // small tiebreaker only — position dominates
            val score = sep / axisLen + votes
            // The pair is stored in ascending position order, so first is the left or top
            // boundary.
            if (score > bestScore) { bestScore = score; bestPair = if (pa < pb) a to b else b to a }
        }
        return bestPair
    }

    // Coordinate where the line crosses the image's horizontal centre line (vertical lines) or vertical
    // centre line (horizontal lines). Only *relative* order matters for outerPair() above.
    private fun outerPairPos(isVert: Boolean, h: Int, w: Int, l: Line): Double {
        val th = l.theta * PI / 180.0
        return if (isVert) {
            // Solves x at y = h/2 from x·cos + y·sin = rho. The vertical class keeps |cos| ≥ cos
            // 40° ≈ 0.77, so the 1e-6 floor does not apply to it.
            val cy = h / 2.0
            (l.rho - sin(th) * cy) / (if (abs(cos(th)) < 1e-6) 1e-6 else cos(th))
        } else {
            val cx = w / 2.0
            (l.rho - cos(th) * cx) / (if (abs(sin(th)) < 1e-6) 1e-6 else sin(th))
        }
    }

    private class Line(val theta: Int, val rho: Double, val votes: Double)

    private fun intersect(a: Line, b: Line): Pair<Float, Float>? {
        val t1 = a.theta * PI / 180.0; val t2 = b.theta * PI / 180.0
        /**
         * det equals sin(t2 - t1); parallel lines return null instead of dividing by near zero.
         */
        val det = cos(t1) * sin(t2) - sin(t1) * cos(t2)
        if (abs(det) < 1e-6) return null
        val x = (a.rho * sin(t2) - b.rho * sin(t1)) / det
        val y = (b.rho * cos(t1) - a.rho * cos(t2)) / det
        return x.toFloat() to y.toFloat()
    }

    // Sanity gates: corners roughly inside the frame, convex, no too-sharp or too-flat corner, decent area.
    private fun valid(q: FloatArray, w: Int, h: Int): Boolean {
        // The 6% margin allows corners slightly outside the frame, for example 38.4 px at width
        // 640.
        val marginX = w * 0.06f; val marginY = h * 0.06f
        for (i in 0 until 4) {
            val x = q[i * 2]; val y = q[i * 2 + 1]
            if (x < -marginX || x > w + marginX || y < -marginY || y > h + marginY) return false
        }
        var area = 0.0; var sign = 0
        for (i in 0 until 4) {
            val x1 = q[i * 2]; val y1 = q[i * 2 + 1]; val x2 = q[(i * 2 + 2) % 8]; val y2 = q[(i * 2 + 3) % 8]
            area += x1 * y2 - x2 * y1
            // A zero cross product counts as negative. Either winding is accepted as long as all
            // four corners agree.
            val cross = (x2 - x1) * (q[(i * 2 + 5) % 8] - y2) - (y2 - y1) * (q[(i * 2 + 4) % 8] - x2)
            val s = if (cross > 0) 1 else -1
            if (sign == 0) sign = s else if (s != sign) return false   // must stay convex
            // internal angle sanity: reject corners with |cos| > 0.77 (sharper than ~40° or flatter than ~140°)
            val ax = x1 - x2; val ay = y1 - y2; val bx = (q[(i * 2 + 4) % 8] - x2).toFloat(); val by = (q[(i * 2 + 5) % 8] - y2).toFloat()
            // The 1e-6f keeps coincident corners from dividing by zero.
            val cosAngle = (ax * bx + ay * by) / (hypot(ax.toDouble(), ay.toDouble()).toFloat() * hypot(bx.toDouble(), by.toDouble()).toFloat() + 1e-6f)
            if (abs(cosAngle) > 0.77f) return false
        }
        // Shoelace area must be at least 12% of the frame, for example 36864 px² at 640x480.
        return abs(area) / 2 >= (w * 0.12) * h
    }

    private fun clamp(q: FloatArray, w: Int, h: Int): FloatArray {
        // Coordinates are clamped to [0,w] and [0,h], not w-1 or h-1.
        val out = FloatArray(8); for (i in 0 until 8) out[i] = q[i].coerceIn(0f, if (i % 2 == 0) w.toFloat() else h.toFloat()); return out
    }

    private fun FloatArray.blur(w: Int, h: Int): FloatArray {
        val t = FloatArray(w * h); val o = FloatArray(w * h)
        for (y in 0 until h) for (x in 0 until w) { val i = y * w + x
            t[i] = (this[y * w + max(0, x - 1)] + this[i] * 2 + this[y * w + min(w - 1, x + 1)]) / 4f }
        for (y in 0 until h) for (x in 0 until w) { val i = y * w + x
            o[i] = (t[max(0, y - 1) * w + x] + t[i] * 2 + t[min(h - 1, y + 1) * w + x]) / 4f }
        return o
    }

    private fun percentile(a: FloatArray, p: Float): Float {
        val mx = a.fold(0f) { m, v -> max(m, v) }; if (mx <= 0f) return 0f
        // Bins scale to the maximum, so the result is quantised to mx/255 steps and returns a
        // bin's lower edge.
        val hist = IntArray(256); for (v in a) hist[(v / mx * 255).toInt().coerceIn(0, 255)]++
        val target = (a.size * p).toInt(); var c = 0
        for (i in 0 until 256) { c += hist[i]; if (c >= target) return (i / 255f) * mx }
        return mx
    }
}
