package com.evletra.csp.ui.home

import com.google.gson.JsonObject
import com.evletra.csp.data.ApiClient

/** लोकल हो तो टिकट्स लाओ; वरना या गड़बड़ी पर null */
internal suspend fun ticketsJob(local: Boolean, body: JsonObject): JsonObject? =
    if (!local) null else try {
        // Null means either not local or a failed request.
        ApiClient.inv.rpTickets(body).body()
    } catch (e: Throwable) { null }
