package com.evletra.csp.ui.home

/** Profile info. */
data class MyProfile(
    val name: String,
    val username: String,
    val email: String,
    val mobile: String,
    val address: String = "",
    val emailVerified: Boolean = true,
    val memberId: String = "",
    val since: String = "",
)
