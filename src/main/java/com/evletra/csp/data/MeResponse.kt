/*
 * Pairs an ok flag, false by default, with an optional user.
 */
package com.evletra.csp.data

data class MeResponse(
  val ok: Boolean = false,
  val user: User? = null
)
