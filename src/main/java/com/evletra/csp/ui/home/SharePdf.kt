package com.evletra.csp.ui.home

import android.content.Intent
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import com.evletra.csp.AppLock

/** Fetch the ticket and open the share sheet. */
suspend fun sharePdf(
    from: String, to: String,
    activity: AppCompatActivity,
    url: String,
    date: String
) {
    kotlin.runCatching {
        TicketCardUi.fetchPdf(activity, url, TicketCardUi.fileName(from, to, date))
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
