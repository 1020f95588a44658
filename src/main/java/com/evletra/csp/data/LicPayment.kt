/*
 * Payment record carrying a policy_id, where all amounts, the payment date and the receipt URL may
 * be null.
 */
package com.evletra.csp.data

data class LicPayment(
    val id: Int = 0,
    val policy_id: Int = 0,
    val amount: Double? = null,
    val payment_date: String? = null,
    val received_from_customer: Double? = null,
    val recovered_amount: Double? = null,
    val receipt_url: String? = null
)
