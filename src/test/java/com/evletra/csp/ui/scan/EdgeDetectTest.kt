package com.evletra.csp.ui.scan

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test

class EdgeDetectTest {
    private val w = 160
    private val h = 120

    /** A w×h frame of [bg] with a [page] rectangle covering x0 until x1, y0 until y1. */
    private fun frame(bg: Int, page: Int, x0: Int, y0: Int, x1: Int, y1: Int) =
        IntArray(w * h) { i -> if (i % w in x0 until x1 && i / w in y0 until y1) page else bg }

    @Test
    fun findsPageCornersInOrder() {
        val white = EdgeDetect.detect(frame(0xFF202020.toInt(), 0xFFF0F0F0.toInt(), 40, 30, 120, 90), w, h)
        assertNotNull(white)
        val expected = floatArrayOf(40f, 30f, 119f, 30f, 119f, 89f, 40f, 89f) // TL, TR, BR, BL
        for (i in 0 until 8) assertEquals("coord $i", expected[i], white!![i], 2f)
        // Only the blue channel differs: the per-channel gradient still finds the same page.
        val blue = EdgeDetect.detect(frame(0xFF202020.toInt(), 0xFF2020F0.toInt(), 40, 30, 120, 90), w, h)
        assertNotNull(blue)
        for (i in 0 until 8) assertEquals("blue coord $i", expected[i], blue!![i], 2f)
    }

    @Test
    fun noPageGivesNull() {
        // Too small a frame.
        assertNull(EdgeDetect.detect(IntArray(39 * 100) { -1 }, 39, 100))
        // A flat frame has no edges.
        assertNull(EdgeDetect.detect(IntArray(w * h) { 0xFF808080.toInt() }, w, h))
        // A strip narrower than a quarter of the width has no vertical pair.
        assertNull(EdgeDetect.detect(frame(0xFF202020.toInt(), -1, 70, 20, 100, 100), w, h))
        // Both pairs are far enough apart, but the page covers under 12% of the frame.
        assertNull(EdgeDetect.detect(frame(0xFF202020.toInt(), -1, 56, 42, 104, 78), w, h))
    }
}
