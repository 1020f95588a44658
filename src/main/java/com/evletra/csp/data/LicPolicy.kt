/*
 * Holds one policy record as plain values; every field has a default, so the class builds with no
 * arguments, and dates stay unparsed strings.
 */
package com.evletra.csp.data

data class LicPolicy(
  val id: Int = 0,
  val client_id: Int = 0,
  val policy_number: String = "",
  val policy_type: String? = null,
  val premium_amount: Double? = null,
  val premium_frequency: String? = null,
  val next_due_date: String? = null,
  val original_due_date: String? = null,
  val last_paid_date: String? = null,
  val status: String? = null,
  val policy_document_url: String? = null
)
