/*
 * Holds pending MutualRow entries; count is a separate field defaulting to zero, independent of
 * rows.
 */
package com.evletra.csp.data

data class MutualPendingResponse(
  val ok: Boolean = false,
  val count: Int = 0,
  val rows: List<MutualRow> = emptyList()
)
