/*
 * Holds an ok flag that defaults to false, a count and a company list that is empty by default.
 */
package com.evletra.csp.data

data class CompaniesResponse(
    val ok: Boolean = false,
    val count: Int = 0,
    val companies: List<Company> = emptyList(),
)
