/*
 * Downloads an image through the shared HTTP client and decodes it, returning null on any failure.
 */
package com.evletra.csp.ui.home

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.evletra.csp.data.ApiClient
import okhttp3.Request

internal fun fetchQrBitmap(qrUrl: String): Bitmap? = try {
    // use closes the response once decoding finishes.
    ApiClient.http.newCall(Request.Builder().url(qrUrl).build()).execute().use { r ->
        if (r.isSuccessful) r.body?.byteStream()?.let { BitmapFactory.decodeStream(it) } else null
    }
} catch (e: Throwable) { null }
