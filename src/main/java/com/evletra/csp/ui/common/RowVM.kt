package com.evletra.csp.ui.common

import com.evletra.csp.R

/** Simple view-model rows for RecyclerView lists */
data class RowVM(
    val id: String,
    val title: String,
    val subtitle: String,
    val amountText: String,
    val amountColorRes: Int = R.color.ink,
    val onClick: (() -> Unit)? = null
)
