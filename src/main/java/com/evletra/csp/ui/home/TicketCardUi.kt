package com.evletra.csp.ui.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.print.PageRange
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintDocumentInfo
import android.print.PrintManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import com.evletra.csp.AppLock
import com.evletra.csp.data.ApiClient
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Request

/** Ticket PDF: download (cache/tickets), print through PrintManager, share; date display. */
object TicketCardUi {

    /** "ticket_<from>_<to>_<date>.pdf" with only file-safe characters. */
    fun fileName(from: String, to: String, date: String): String {
        fun safe(s: String) = s.trim().replace(Regex("[^A-Za-z0-9-]+"), "_").trim('_').take(30).ifBlank { "x" }
        return "ticket_${safe(from)}_${safe(to)}_${safe(date)}.pdf"
    }

    /** "2026-12-16" → "16 Dec 2026"; blank → "—"; anything else is shown as it came. */
    fun prettyDate(ymd: String): String {
        if (ymd.isBlank()) return "—"
        return runCatching {
            SimpleDateFormat("dd MMM yyyy", Locale.US).format(SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(ymd)!!)
        }.getOrDefault(ymd)
    }

    /** Download the ticket PDF to cache and return the file. Stale files (>24h) are cleared first. */
    suspend fun fetchPdf(c: Context, url: String, name: String): File = withContext(Dispatchers.IO) {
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
        out
    }

    /** Hands a ready PDF file to the print framework as one document. */
    class PdfFileAdapter(private val file: File, private val name: String) : PrintDocumentAdapter() {
        override fun onLayout(old: PrintAttributes?, new: PrintAttributes?, cancel: CancellationSignal?,
                              cb: LayoutResultCallback, extras: Bundle?) {
            if (cancel?.isCanceled == true) { cb.onLayoutCancelled(); return }
            cb.onLayoutFinished(PrintDocumentInfo.Builder(name)
                .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT).build(), true)
        }

        override fun onWrite(pages: Array<out PageRange>?, dest: ParcelFileDescriptor, cancel: CancellationSignal?,
                             cb: WriteResultCallback) {
            try {
                FileInputStream(file).use { i -> FileOutputStream(dest.fileDescriptor).use { o -> i.copyTo(o) } }
                if (cancel?.isCanceled == true) cb.onWriteCancelled() else cb.onWriteFinished(arrayOf(PageRange.ALL_PAGES))
            } catch (e: Exception) { cb.onWriteFailed(e.message) }
        }
    }

    fun printPdf(activity: AppCompatActivity, url: String, from: String, to: String, date: String) {
        activity.lifecycleScope.launch {
            val name = fileName(from, to, date)
            // Download errors show their own message; print errors are caught separately with a fixed
            // toast.
            kotlin.runCatching {
                fetchPdf(activity, url, name)
            }.onSuccess { file ->
                kotlin.runCatching {
                    val pm = activity.getSystemService(Context.PRINT_SERVICE) as PrintManager
                    // The print job is named after the file, without ".pdf".
                    pm.print(name.removeSuffix(".pdf"),
                        PdfFileAdapter(file, name),
                        PrintAttributes.Builder().build())
                }.onFailure {
                    Toast.makeText(activity, "⚠️ इस फ़ोन पर प्रिंट उपलब्ध नहीं है", Toast.LENGTH_LONG).show()
                }
            }.onFailure {
                Toast.makeText(activity, "⚠️ ${it.message ?: "प्रिंट नहीं हो पाया"}", Toast.LENGTH_LONG).show()
            }
        }
    }

    /** Fetch the ticket and open the share sheet. */
    fun sharePdf(activity: AppCompatActivity, url: String, from: String, to: String, date: String) {
        activity.lifecycleScope.launch {
            kotlin.runCatching {
                fetchPdf(activity, url, fileName(from, to, date))
            }.onSuccess { file ->
                val msg =
                    "🎉 बधाई हो!\n" +
                            "आपका टिकट सफलतापूर्वक कन्फर्म हो गया है।\n\n" +
                            "$from → $to\n" +
                            "कृपया टिकट की सभी जानकारी एक बार जाँच लें।\n\n" +
                            "आपकी यात्रा सुखद एवं मंगलमय हो।\n" +
                            "आपकी यात्रा, हमारी जिम्मेदारी।"

                // getUriForFile throws unless this authority and the cache "tickets" folder are declared
                // for the FileProvider.
                val uri = FileProvider.getUriForFile(
                    activity, "${activity.packageName}.fileprovider", file
                )
                val share = Intent(Intent.ACTION_SEND).apply {
                    type = "application/pdf"
                    putExtra(Intent.EXTRA_STREAM, uri)
                    putExtra(Intent.EXTRA_TEXT, msg)
                    // The receiving app needs the read grant to open the content URI; the chooser carries
                    // the flag too.
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }

                kotlin.runCatching {
                    // Runs before the chooser starts; if it throws, the no-app toast is shown as well.
                    AppLock.allowExternal()
                    activity.startActivity(
                        Intent.createChooser(share, "टिकट भेजें")
                            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    )
                }.onFailure {
                    Toast.makeText(
                        activity,
                        "❌ शेयर करने वाला कोई ऐप नहीं मिला",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }.onFailure {
                Toast.makeText(activity, "⚠️ ${it.message ?: "शेयर नहीं हो पाया"}", Toast.LENGTH_LONG).show()
            }
        }
    }
}
