/*
 * Asks InvRepo's dashboard_stats call for figures between from and to.
 */
package com.evletra.csp.ui.shop

import com.google.gson.JsonObject
import com.evletra.csp.data.InvRepo

/**
 * Null bounds are still sent as map entries.
 */
internal suspend fun fetchDashStats(from: String?, to: String?): Result<JsonObject> =
    InvRepo.call("dashboard_stats", mapOf("from" to from, "to" to to))
