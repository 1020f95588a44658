/*
 * Stores the response as JSON under key, in the form holidaysOld parses back.
 */
package com.evletra.csp.data

import com.evletra.csp.OfflineCache

suspend fun holidaysSave(key: String, response: HolidaysResponse) {
        OfflineCache.put(key, Repository.gson.toJson(response))
    }
