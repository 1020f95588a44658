/*
 * Both fields have defaults, so no-argument construction works.
 */
package com.evletra.csp.data

data class CoOnlineBalance(val ok: Boolean = false, val online_balance: Double = 0.0)
