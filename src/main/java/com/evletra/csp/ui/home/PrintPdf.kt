package com.evletra.csp.ui.home

import android.content.Context
import android.print.PrintAttributes
import android.print.PrintManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity

suspend fun printPdf(
    from: String, to: String, date: String,
    activity: AppCompatActivity,
    url: String
) {
    val name = TicketCardUi.fileName(from, to, date)
    // Download errors show their own message; print errors are caught separately with a fixed
    // toast.
    kotlin.runCatching {
        TicketCardUi.fetchPdf(activity, url, name)
    }.onSuccess { file ->
        kotlin.runCatching {
            val pm = activity.getSystemService(Context.PRINT_SERVICE) as PrintManager
            // The print job is named after the file, without ".pdf".
            pm.print(name.removeSuffix(".pdf"),
                TicketCardUi.PdfFileAdapter(file, name),
                PrintAttributes.Builder().build())
        }.onFailure {
            Toast.makeText(activity, "⚠️ इस फ़ोन पर प्रिंट उपलब्ध नहीं है", Toast.LENGTH_LONG).show()
        }
    }.onFailure {
        Toast.makeText(activity, "⚠️ ${it.message ?: "प्रिंट नहीं हो पाया"}", Toast.LENGTH_LONG).show()
    }
}
