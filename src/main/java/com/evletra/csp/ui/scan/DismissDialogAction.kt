package com.evletra.csp.ui.scan

import androidx.appcompat.app.AlertDialog
import kotlin.jvm.internal.Ref

// extracted from ScannerActivity.done()
private class DismissDialogAction(private val dlg: Ref.ObjectRef<androidx.appcompat.app.AlertDialog?>) : () -> Unit {
    override fun invoke() {
        // Does nothing if the dialog has not been assigned yet.
        dlg.element?.dismiss()
    }
}
