package com.evletra.csp

import android.content.Context
import java.io.File

/**
 * JSON को filesDir/offline में "<key>.json" फ़ाइलों के रूप में रखता है।
 * [init] से पहले get/put कुछ नहीं करते; कोई गड़बड़ी चुपचाप छोड़ दी जाती है।
 */
object OfflineCache {
    private var dir: File? = null

    fun init(c: Context) {
        dir = File(c.applicationContext.filesDir, "offline").apply { mkdirs() }
    }

    /**
     * Returns null when init has not run, or the file is missing or unreadable.
     */
    fun get(key: String): String? {
        val d = dir ?: return null
        return try {
            File(d, "$key.json").takeIf { it.exists() }?.readText()
        } catch (e: Exception) {
            null
        }
    }

    fun put(key: String, json: String) {
        val d = dir ?: return
        try {
            // Replaces any earlier entry for this key. Write errors are swallowed, so callers
            // cannot tell whether it was stored.
            File(d, "$key.json").writeText(json)
        } catch (e: Exception) {
        }
    }
}
