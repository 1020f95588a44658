/*
 * Fetches online order counts from InvRepo as a wrapped JSON result.
 */
package com.evletra.csp.ui.shop

import com.google.gson.JsonObject
import com.evletra.csp.data.InvRepo

internal suspend fun fetchOnlineCounts(): Result<JsonObject> = InvRepo.call("online_order_counts")
