package com.evletra.csp.ui.scan

import com.evletra.csp.data.ApiClient
import com.evletra.csp.data.obj
import com.evletra.csp.data.str

// extracted from ScannerActivity.loadPageUrl()
private suspend fun fetchPageUrl(): String? = runCatching {
    // Any network or parsing failure yields null instead of throwing.
    val r = ApiClient.scan.list()
    val d = r.body()?.obj("data")
    d?.str("page_url")
}.getOrNull()
