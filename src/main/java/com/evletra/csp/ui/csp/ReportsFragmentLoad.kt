package com.evletra.csp.ui.csp

import com.evletra.csp.data.Repository

/**
 * k is the filter key captured at request time. After the result arrives it is compared with the
 * current key().
 */
internal suspend fun ReportsFragment.reportsFragmentLoad(p: String, m: String, f: String, t: String, k: String) {
    val result = Repository.reportFull(p, m, f, t)
    loading = false
    // Loading is cleared first, so a destroyed view cannot block later loads.
    if (view == null) return
    swipe?.isRefreshing = false
    result.onSuccess { data = it; header(); render() }.onFailure {
        box.removeAllViews(); box.addView(note("⚠️ ${it.message ?: "रिपोर्ट नहीं आ पाई"}\nनीचे खींचकर दोबारा कोशिश करें।", ReportsFragment.RED))
    }
    // लोड के दौरान फ़िल्टर (key) बदल गया हो तो फिर से लोड
    if (k != key()) load()
}
