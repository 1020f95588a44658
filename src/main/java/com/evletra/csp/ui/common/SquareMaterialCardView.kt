/*
 * Makes a Material card square by passing the width measure spec as the height spec too, so its
 * height is measured under the same constraint as its width.
 */
package com.evletra.csp.ui.common

import android.content.Context
import android.util.AttributeSet

import com.google.android.material.card.MaterialCardView

class SquareMaterialCardView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = com.google.android.material.R.attr.materialCardViewStyle
) : MaterialCardView(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }
}
