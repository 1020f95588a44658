/*
 * Login result whose ok defaults to false, with token, expires_at and user defaulting to null.
 */
package com.evletra.csp.data

data class LoginResponse(
  val ok: Boolean = false,
  val token: String? = null,
  val expires_at: String? = null,
  val user: User? = null
)
