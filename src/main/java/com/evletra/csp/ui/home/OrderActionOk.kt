package com.evletra.csp.ui.home

import com.google.gson.JsonObject

/** डिफ़ॉल्ट onOk: कुछ नहीं करता */
internal object OrderActionOk : (JsonObject) -> Unit { override fun invoke(j: JsonObject) {} }
