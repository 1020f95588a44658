package com.evletra.csp.ui.home

import android.content.Context
import android.view.View
import android.widget.ImageView

/** ImageView that takes the full available width and derives its height
 *  from a fixed aspect ratio (width / height). */
class RatioImageView(c: Context, var ratio: Float) : ImageView(c) {
    override fun onMeasure(w: Int, h: Int) {
        val width = View.MeasureSpec.getSize(w)
        // The height spec is ignored. For example, width 1080 with ratio 1.5 gives height 720.
        setMeasuredDimension(width, (width / ratio).toInt())
    }
}
