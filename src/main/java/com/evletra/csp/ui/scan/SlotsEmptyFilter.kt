package com.evletra.csp.ui.scan

// extracted from ScannerActivity.draw()
private object SlotsEmptyFilter : (Array<String?>) -> Boolean {
    /**
     * A slot counts as empty only when entries 2 and 3 are both null.
     */
    override fun invoke(it: Array<String?>): Boolean = it[2] == null && it[3] == null
}
