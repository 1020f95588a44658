package com.evletra.csp.ui.shop

import com.google.gson.JsonObject
import com.evletra.csp.data.InvRepo

// Only owners get the warranty summary; others get no result at all.
internal suspend fun fetchWarranty(owner: Boolean): Result<JsonObject>? =
    if (owner) InvRepo.call("warranty_summary") else null
