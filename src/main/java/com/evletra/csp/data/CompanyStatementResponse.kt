package com.evletra.csp.data

/* ---------- Company Ledger / Statement ---------- */

data class CompanyStatementResponse(
    val ok: Boolean = false,
    val company: CoStmtCompany? = null,
    val from: String? = null,
    val to: String? = null,
    val opening: Double = 0.0,
    val rows: List<CoStmtRow> = emptyList(),
    val total_collection: Double = 0.0,
    val total_banking: Double = 0.0,
    val collection_cash: Double = 0.0,
    val collection_online: Double = 0.0,
    val closing: Double = 0.0,
    val balance_now: Double = 0.0,
    val count: Int = 0
)
