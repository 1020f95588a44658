package com.evletra.csp.ui.home

import android.content.Context
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import kotlin.math.abs

/**
 * A multi-page horizontal row that auto-slides one page every [intervalMs],
 * looping back to the start. Resumes when the window is visible again
 * and pauses on touch (manual swipe wins; snaps to the nearest page, then
 * autoslide resumes after a grace period).
 */
class AutoSlideRow(c: Context, private val intervalMs: Long = 3000) : HorizontalScrollView(c) {
    private val handler = Handler(Looper.getMainLooper())
    private var idx = 0

    init {
        isHorizontalScrollBarEnabled = false
        overScrollMode = OVER_SCROLL_NEVER
    }

    private fun strip(): ViewGroup? = if (childCount > 0) getChildAt(0) as? ViewGroup else null

    /** Index of the page currently nearest the scroll position. */
    private fun nearest(): Int {
        val s = strip() ?: return 0
        var best = 0
        var bd = Int.MAX_VALUE
        for (i in 0 until s.childCount) {
            val d = abs(s.getChildAt(i).left - scrollX)
            if (d < bd) { bd = d; best = i }
        }
        return best
    }

    private val visibleRect = Rect()

    private fun step() {
        // only slide when the row is shown and at least a third of it is on screen
        if (!isShown) return
        if (!getGlobalVisibleRect(visibleRect) || visibleRect.height() < height / 3) return
        val s = strip() ?: return
        if (s.childCount < 2) return
        // Zero when the strip fits inside the row, and then there is nothing to slide.
        val max = (s.width - width).coerceAtLeast(0)
        if (max <= 0) return
        // Taken from the current scroll position rather than the stored idx, so a manual swipe
        // sets where the next slide starts.
        idx = nearest() + 1
        // Wraps to 0 after the last page, or when already within 2 px of the end. Example: strip
        // 1000, row 400 gives max 600; with pages at 0, 300, 600 and 900, scrollX 600 fails
        // scrollX < 598 and returns to 0.
        val target = if (idx < s.childCount && scrollX < max - 2) s.getChildAt(idx).left.coerceAtMost(max) else { idx = 0; 0 }
        smoothScrollTo(target, 0)
    }

    private val tick = object : Runnable {
        // Reschedules even when step() returns early, so sliding picks up again once the row is
        // visible.
        override fun run() { step(); handler.postDelayed(this, intervalMs) }
    }

    fun start() {
        handler.removeCallbacks(tick)
        handler.postDelayed(tick, intervalMs)
    }

    fun stop() { handler.removeCallbacks(tick) }

    // finger interaction: stop the timer, then on release/cancel snap to the
    // nearest page (posted to run later) and resume later.
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> stop()
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Posted so the snap runs after super.onTouchEvent has handled the release.
                post {
                    strip()?.let { s ->
                        if (s.childCount > 0) {
                            val max = (s.width - width).coerceAtLeast(0)
                            smoothScrollTo(s.getChildAt(nearest()).left.coerceAtMost(max), 0)
                        }
                    }
                }
                handler.removeCallbacks(tick)
                // A 6-second grace period after a touch, replacing any pending tick.
                handler.postDelayed(tick, 6000)
            }
        }
        return super.onTouchEvent(ev)
    }

    // also watch gestures passing through to children so they pause/resume the timer
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Intercept also sees gestures that a child consumes, so taps on pages still pause the
        // timer.
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) stop()
        if (ev.actionMasked == MotionEvent.ACTION_UP || ev.actionMasked == MotionEvent.ACTION_CANCEL) {
            handler.removeCallbacks(tick); handler.postDelayed(tick, 6000)
        }
        return super.onInterceptTouchEvent(ev)
    }

    override fun onAttachedToWindow() { super.onAttachedToWindow(); start() }
    override fun onDetachedFromWindow() { stop(); super.onDetachedFromWindow() }
    override fun onWindowVisibilityChanged(v: Int) {
        super.onWindowVisibilityChanged(v)
        if (v == VISIBLE) start() else stop()
    }
}
