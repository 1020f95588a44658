package com.evletra.csp.data

/**
 * date echoes the asked date ("all" when the whole history was sent); rows defaults to empty.
 */
data class TransfersResponse(
    val ok: Boolean = false,
    val date: String? = null,
    val online_balance: Double = 0.0,
    val rows: List<TransferRow> = emptyList()
)
