/*
 * Runs four fetches at once, waiting for all before returning.
 */
package com.evletra.csp.ui.shop

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

internal suspend fun loadStats(from: String?, to: String?, owner: Boolean) = coroutineScope {
    val dash  = async { fetchDashStats(from, to) }
    val cash  = async { fetchCash() }
    val onl   = async { fetchOnlineCounts() }
    val warr  = async { fetchWarranty(owner) }
    // Order is fixed: dash, cash, online, warranty; warranty is null for non-owners.
    listOf(dash.await(), cash.await(), onl.await(), warr.await())
}
