package com.evletra.csp.ui.scan

// extracted from ScannerActivity.slotCard()
private class ClearSlotAction(
    private val s: Array<String?>,
    private val activity: ScannerActivity
) : () -> Unit {
    override fun invoke() {
        // Only entry 2 is cleared, then the status is reset and the screen redrawn.
        s[2] = null
        activity.status = ""
        activity.draw()
    }
}
