/*
 * Loads a cached HolidaysResponse by key; a missing entry or any thrown error yields null.
 */
package com.evletra.csp.data

import com.evletra.csp.OfflineCache

suspend fun holidaysOld(key: String): HolidaysResponse? {
        return runCatching {
            OfflineCache.get(key)?.let { Repository.gson.fromJson(it, HolidaysResponse::class.java) }
        }.getOrNull()
    }
