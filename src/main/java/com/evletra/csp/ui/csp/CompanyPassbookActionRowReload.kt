/*
 * Function object that calls load on the given CompanyPassbookFragment each time it is invoked.
 */
package com.evletra.csp.ui.csp

internal class CompanyPassbookActionRowReload(
    private val fragment: CompanyPassbookFragment
) : () -> Unit {
    override fun invoke() {
        fragment.load()
    }
}
