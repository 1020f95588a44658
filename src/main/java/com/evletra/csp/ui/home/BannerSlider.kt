/*
 * Shows one banner at a time in a rounded, elevated frame, using two stacked image views that
 * trade the front and back roles after each slide. A slide decodes the target banner into the back
 * view with Glide and only then animates both views sideways, so the incoming view enters already
 * filled. Autoplay, swipes and taps all go through `slide` or `onOpen`. The `animating` flag drops
 * any slide requested while one is loading or moving. The first bitmap that loads sets the aspect
 * ratio of both views.
 */
package com.evletra.csp.ui.home

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewOutlineProvider
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import kotlin.math.abs

/** Home banner carousel built on a FrameLayout with Glide. Autoplay, swipe
 *  slide, round clip, dot indicator, tap-to-open via [onOpen]. */
class BannerSlider(
    c: Context,
    private val banners: List<Banner>,
    ratio: Float,
    private val autoplay: Boolean,
    intervalSec: Int,
    private val onOpen: (Banner) -> Unit,
) : FrameLayout(c) {
    private val density = resources.displayMetrics.density
    // Two stacked images for a swipe slide; they swap roles after each advance.
    private val img = RatioImageView(c, ratio).apply {
        scaleType = ImageView.ScaleType.CENTER_CROP
        setBackgroundColor(0xFFE2E8F0.toInt()) // placeholder till Glide loads
    }
    private val img2 = RatioImageView(c, ratio).apply {
        scaleType = ImageView.ScaleType.CENTER_CROP
        setBackgroundColor(0xFFE2E8F0.toInt())
        visibility = View.INVISIBLE
    }
    /**
     * `front` holds the visible banner and `back` receives the incoming one; the two references
     * are swapped only when the outgoing animation ends.
     */
    private var front = img; private var back = img2
    private val dots = LinearLayout(c).apply { orientation = LinearLayout.HORIZONTAL; gravity = Gravity.CENTER }
    private var cur = 0
    /**
     * This is set when a slide starts and cleared on animation end or load failure; if neither
     * happens, every later slide is ignored.
     */
    private var animating = false
    private val handler = Handler(Looper.getMainLooper())
    /**
     * For example, an `intervalSec` of 4 gives 4000 ms between automatic advances.
     */
    private val delay = (intervalSec * 1000L)
    private val tick = object : Runnable {
        // The runnable reposts itself after each advance, so `restart` removes it first to keep a
        // single pending chain.
        override fun run() { slide(cur + 1, +1); handler.postDelayed(this, delay) }
    }

    /**
     * This stays false until a decoded bitmap with a non-zero size arrives; after that the ratio
     * is never recomputed.
     */
    private var ratioFixed = false

    init {
        background = GradientDrawable().apply { cornerRadius = 16 * density; setColor(0xFFE2E8F0.toInt()) }
        clipToOutline = true
        // The outline follows the rounded background, so images are clipped to its 16dp corners.
        outlineProvider = ViewOutlineProvider.BACKGROUND
        elevation = 3 * density
        addView(img, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(img2, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        if (banners.size > 1) addView(dots, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
            Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL).apply { bottomMargin = (8 * density).toInt() })

        // swipe left/right to advance/rewind; a short tap opens the banner
        var downX = 0f; var downY = 0f
        val slop = ViewConfiguration.get(c).scaledTouchSlop
        val handle: (View, android.view.MotionEvent) -> Boolean = { _, e ->
            when (e.actionMasked) {
                // The listener claims the gesture at once so a scrolling parent cannot steal
                // horizontal drags.
                android.view.MotionEvent.ACTION_DOWN -> { downX = e.x; downY = e.y; parent?.requestDisallowInterceptTouchEvent(true) }
                // A mostly vertical drag is handed back to the parent so the page can scroll.
                android.view.MotionEvent.ACTION_MOVE -> {
                    val dy = abs(e.y - downY)
                    if (dy > slop && dy > abs(e.x - downX)) parent?.requestDisallowInterceptTouchEvent(false)
                }
                android.view.MotionEvent.ACTION_UP -> {
                    val dx = e.x - downX
                    // With density 2, a swipe must exceed 100px. Moving the finger left gives a
                    // negative dx and shows the next banner. `restart` delays the next autoplay
                    // tick after a manual swipe. Anything shorter opens the banner only if
                    // vertical movement stayed within the slop.
                    if (abs(dx) > 50 * density) { restart(); if (dx < 0) slide(cur + 1, +1) else slide(cur - 1, -1) }
                    else if (abs(e.y - downY) <= slop) banners.getOrNull(cur)?.let(onOpen)
                }
            }
            true
        }
        img.setOnTouchListener(handle); img2.setOnTouchListener(handle)
        show(0)
    }

    /** Initial, non-animated placement on the front image. */
    private fun show(i: Int) {
        if (banners.isEmpty()) return
        // Wraps any index into range; for example, -1 with 3 banners gives (-1 + 3) % 3 = 2.
        cur = ((i % banners.size) + banners.size) % banners.size
        loadInto(front, cur) { preloadNext() }
        drawDots()
    }

    /** Swipe to slide `i` with direction `dir` (+1 next, -1 previous). */
    private fun slide(i: Int, dir: Int) {
        if (banners.size < 2 || animating) return
        val n = ((i % banners.size) + banners.size) % banners.size
        animating = true
        // The animation is built inside the load callback, so nothing moves until the bitmap is
        // set on `back`.
        loadInto(back, n) {                       // load first → enter off-screen with the photo
            // Before the first layout `width` is 0, so the screen width stands in as the travel
            // distance.
            val w = if (width > 0) width.toFloat() else resources.displayMetrics.widthPixels.toFloat()
            // With dir +1 the incoming view starts one width to the right and the outgoing one
            // leaves to -w; dir -1 mirrors this.
            back.translationX = dir * w; back.visibility = View.VISIBLE
            // Bringing `back` forward would cover the dots, so they are raised again afterwards.
            back.bringToFront(); dots.bringToFront()
            back.animate().translationX(0f).setDuration(450).setInterpolator(DecelerateInterpolator()).start()
            front.animate().translationX(-dir * w).setDuration(450).setInterpolator(DecelerateInterpolator())
                .withEndAction { front.visibility = View.INVISIBLE; front.translationX = 0f
                    // The outgoing view is hidden and re-centred before the swap, so it is ready
                    // to serve as the next `back`.
                    val t = front; front = back; back = t; animating = false }.start()
            // `cur` changes when the animation starts, so the dots show the target right away.
            cur = n
            front.contentDescription = banners[cur].alt
            drawDots(); preloadNext()             // warm the next one so the loop is seamless
        }
    }

    private fun preloadNext() {
        if (banners.size < 2) return
        // The index wraps at the end; for example, with 3 banners and `cur` 2 the preloaded one is
        // 0.
        val nx = (cur + 1) % banners.size
        runCatching { Glide.with(context).asBitmap().load(banners[nx].image).preload() }
    }

    /** Decode banner [k] into [target], then run [ready]. The first decoded
     *  bitmap fixes the slider's aspect ratio (clamped to 1.2–5). */
    private fun loadInto(target: RatioImageView, k: Int, ready: () -> Unit) {
        Glide.with(context).asBitmap().load(banners[k].image).into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(r: Bitmap, t: Transition<in Bitmap>?) {
                if (!ratioFixed && r.width > 0 && r.height > 0) {
                    // A 1920×600 image gives 3.2; a square image is raised to 1.2.
                    val ar = (r.width.toFloat() / r.height).coerceIn(1.2f, 5.0f)
                    img.ratio = ar; img2.ratio = ar; ratioFixed = true
                    img.requestLayout(); img2.requestLayout()
                }
                target.setImageBitmap(r)
                target.contentDescription = banners[k].alt
                ready()
            }
            override fun onLoadCleared(p: Drawable?) = Unit
            // `ready` is not called on failure, so `cur` and the views stay as they were, and
            // clearing the flag lets later slides run.
            override fun onLoadFailed(e: Drawable?) { animating = false }
        })
    }

    private fun drawDots() {
        // The row is rebuilt on every change; the current dot is 9dp and opaque, the others 7dp
        // and translucent.
        dots.removeAllViews()
        if (banners.size <= 1) return
        banners.indices.forEach { k ->
            dots.addView(View(context).apply {
                background = GradientDrawable().apply { shape = GradientDrawable.OVAL
                    setColor(if (k == cur) 0xFFFFFFFF.toInt() else 0x88FFFFFF.toInt()) }
            }, LinearLayout.LayoutParams(((if (k == cur) 9 else 7) * density).toInt(), ((if (k == cur) 9 else 7) * density).toInt()).apply {
                marginStart = (3 * density).toInt(); marginEnd = (3 * density).toInt() })
        }
    }

    /**
     * Autoplay is scheduled only when it is enabled and there is more than one banner.
     */
    private fun restart() { handler.removeCallbacks(tick); if (autoplay && banners.size > 1) handler.postDelayed(tick, delay) }
    override fun onAttachedToWindow() { super.onAttachedToWindow(); restart() }
    override fun onDetachedFromWindow() { handler.removeCallbacks(tick); super.onDetachedFromWindow() }
}
