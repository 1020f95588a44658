package com.evletra.csp.ui.home

import android.content.Context
import com.evletra.csp.data.ApiClient
import java.io.File
import okhttp3.Request

/** Download the ticket PDF to cache and return the file. Stale files (>24h) are cleared first. */
suspend fun fetchPdf(c: Context, url: String, name: String): File {
    // mkdirs() returns false when the folder already exists; the result is not needed.
    val dir = File(c.cacheDir, "tickets").apply { mkdirs() }
    // 24 * 3,600,000 ms = 86,400,000 ms; the Long literal keeps the product in Long.
    val cutoff = System.currentTimeMillis() - 24 * 3600_000L   // 24h retention
    // A null from listFiles() skips cleanup; any file older than the cutoff is removed, whatever
    // its name.
    dir.listFiles()?.forEach { if (it.lastModified() < cutoff) it.delete() }
    val out = File(dir, name)
    ApiClient.http.newCall(Request.Builder().url(url).build()).execute().use { r ->
        if (r.code == 402) throw java.io.IOException("बकाया भुगतान के बाद टिकट मिलेगा")
        if (r.code == 403) throw java.io.IOException("Link पुराना हो गया — पेज ताज़ा (↻) करके दोबारा कोशिश करें")
        if (!r.isSuccessful) throw java.io.IOException("टिकट नहीं मिला — दोबारा कोशिश करें")
        val body = r.body ?: throw java.io.IOException("टिकट नहीं मिला")
        // A file already cached under the same name is overwritten.
        out.outputStream().use { body.byteStream().copyTo(it) }
    }
    // Reject files too small to be a valid ticket
    if (out.length() < 100) { out.delete(); throw java.io.IOException("टिकट की फ़ाइल सही नहीं है") }
    return out
}
