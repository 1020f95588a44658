/*
 * Carries login credentials; device is "android" unless the caller passes another value.
 */
package com.evletra.csp.data

data class LoginRequest(
  val username: String,
  val password: String,
  val device: String = "android"
)
