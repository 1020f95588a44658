/*
 * Fetches ledger cash data through InvRepo, with no parameters.
 */
package com.evletra.csp.ui.shop

import com.google.gson.JsonObject
import com.evletra.csp.data.InvRepo

internal suspend fun fetchCash(): Result<JsonObject> =
    InvRepo.call("ledger_data")
