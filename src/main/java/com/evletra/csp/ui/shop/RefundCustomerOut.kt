/*
 * Records money paid back out to the open customer, toasts the server's message or a default, then
 * reloads; failures only show a toast.
 */
package com.evletra.csp.ui.shop

import com.evletra.csp.data.InvRepo
import com.evletra.csp.data.str

suspend fun CustomerPaymentActivity.refundCustomerOut(amt: Double, mode: String) = with(this) {
    val r = InvRepo.call("pay_customer_out", mapOf("customer_id" to openId, "amount" to amt, "mode" to mode))
    loading(false)
    r.onSuccess { d -> toast("✅ ${d.str("msg").ifBlank { "वापस दिया" }}"); reloadAll {} }.onFailure { toast("⚠️ ${it.message}") }
}
