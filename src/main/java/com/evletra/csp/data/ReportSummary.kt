/*
 * Holds nine named totals as Double values, one per category of money movement.
 */
package com.evletra.csp.data

/**
 * Every field defaults to 0.0, so a summary built without arguments reads as all zeros.
 */
data class ReportSummary(
    val income: Double = 0.0,
    val expense: Double = 0.0,
    val party_received: Double = 0.0,
    val party_given: Double = 0.0,
    val company_collection: Double = 0.0,
    val company_banking: Double = 0.0,
    val holding: Double = 0.0,
    val bank_withdrawal: Double = 0.0,
    val mutual: Double = 0.0
)
