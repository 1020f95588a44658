/*
 * Callable that advances the ledger page and appends it without clearing existing rows.
 */
package com.evletra.csp.ui.shop

class CustomerPaymentActivityReloadPage(private val activity: CustomerPaymentActivity) :
    () -> Unit {
    override fun invoke() {
        with(activity) {
            pbPage++
            loadLedger(reset = false)
        }
    }
}
