/*
 * Holds MutualRow entries split into confirmed and pending lists, both empty by default, plus
 * optional range, from and to strings.
 */
package com.evletra.csp.data

data class MutualListResponse(
  val ok: Boolean = false,
  val range: String? = null,
  val from: String? = null,
  val to: String? = null,
  val confirmed: List<MutualRow> = emptyList(),
  val pending: List<MutualRow> = emptyList()
)
