/*
 * Only amount is required; from, description and date default to null.
 */
package com.evletra.csp.data

data class MutualRequest(
  val amount: Double,
  val from: String? = null,
  val description: String? = null,
  val date: String? = null
)
