package com.evletra.csp.ui.shop

import com.evletra.csp.data.InvRepo

// ── Network glue → hands plain JSON to the binder ──────────────────
internal suspend fun ShopHomeFragment.loadShopHome(forceBoot: Boolean, from: String?, to: String?) {
    val boot = InvRepo.boot(forceBoot)
    if (boot.isFailure) {
        showError(boot.exceptionOrNull()?.message)
        return
    }

    val owner = InvRepo.isOwner
    val results = loadStats(from, to, owner)
    // The view may be gone by the time the requests finish.
    if (binding == null) return
    // Stop the spinner before the early returns so errors don't leave it spinning.
    ui.swipe.isRefreshing = false

    val dash = results[0]
    // Only a failed dashboard stops the load; other failures render as null.
    if (dash == null || dash.isFailure) {
        showError(dash?.exceptionOrNull()?.message)
        return
    }

    val data = dash.getOrThrow()
    render(owner, data, results[1]?.getOrNull(), results[2]?.getOrNull(), results[3]?.getOrNull())
    showDots(ShopAlerts.from(results[2]?.getOrNull(), dash.getOrThrow()))
}
