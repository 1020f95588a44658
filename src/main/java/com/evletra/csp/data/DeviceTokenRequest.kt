/*
 * Pairs a token with a platform, which defaults to android unless set.
 */
package com.evletra.csp.data

data class DeviceTokenRequest(
    val token: String,
    val platform: String = "android",
)
