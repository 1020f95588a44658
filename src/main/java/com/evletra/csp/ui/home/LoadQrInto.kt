/*
 * Loads a QR image in the background, then shows it or shows a short toast.
 */
package com.evletra.csp.ui.home

import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Call from a main-thread coroutine, because the view and the toast are touched after withContext
 * returns.
 */
suspend fun loadQrInto(img: ImageView, activity: AppCompatActivity, qrUrl: String) {
    val bmp = withContext(Dispatchers.IO) { fetchQrBitmap(qrUrl) }
    if (bmp != null) img.setImageBitmap(bmp)
    else Toast.makeText(activity, "⚠️ QR नहीं आया — इंटरनेट जाँचें", Toast.LENGTH_SHORT).show()
}
