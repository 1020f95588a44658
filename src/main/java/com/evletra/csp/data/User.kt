package com.evletra.csp.data

/**
 * The signed-in user as login and /me return it. Every field may be absent; TokenStore keeps
 * its saved values for the null ones.
 */
data class User(
    val name: String? = null,
    val permissions: Permissions? = null,
    val ko_name: String? = null,
    val subko_name: String? = null
)
