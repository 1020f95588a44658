/*
 * Polls rev on IO and reloads only when a previously recorded rev differs; null leaves lastRev
 * unchanged.
 */
package com.evletra.csp.ui.home

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun PassbookActivity.pollRevOnce() {
    val rev = withContext(Dispatchers.IO) { fetchRev() } ?: return
    if (lastRev.isNotEmpty() && rev != lastRev) load()
    lastRev = rev
}
