/*
 * One page of customers with paging counts, defaulting to page one with ten per page.
 */
package com.evletra.csp.data

data class CustomersResponse(
    val ok: Boolean = false,
    val count: Int = 0,
    val total: Int = 0,
    val page: Int = 1,
    val per_page: Int = 10,
    val total_pages: Int = 0,
    val customers: List<Customer> = emptyList()
)
