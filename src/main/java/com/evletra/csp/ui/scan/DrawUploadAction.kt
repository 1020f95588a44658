package com.evletra.csp.ui.scan

// extracted from ScannerActivity.draw()
private class DrawUploadAction(
    private val ready: Boolean,
    private val activity: ScannerActivity
) : () -> Unit {
    override fun invoke() {
        // Ignored while a send is in progress, so repeat taps cannot start another upload.
        if (ready && activity.sending.not()) activity.upload()
    }
}
