/*
 * Carries an ok flag, a count and a party list, each defaulting to false, zero or empty.
 */
package com.evletra.csp.data

data class PartiesResponse(val ok: Boolean = false, val count: Int = 0, val parties: List<Party> = emptyList())
