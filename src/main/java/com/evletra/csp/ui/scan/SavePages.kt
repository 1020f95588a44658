package com.evletra.csp.ui.scan

import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// extracted from ScannerActivity.smart()
private suspend fun ScannerActivity.savePages(uris: List<Uri>) {
    // Saves run on IO, and any URI that fails to save is dropped.
    val files = withContext(Dispatchers.IO) { uris.mapNotNull { saveScan(it) } }
    loading(false)
    if (files.isEmpty()) toast("फोटो सेव नहीं हो पाई — दोबारा स्कैन करें")
    else placePages(files)
}
