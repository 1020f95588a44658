package com.evletra.csp.ui.home

import androidx.appcompat.app.AlertDialog

/**
 * Passable directly as a () -> Unit callback; invoking it only dismisses.
 */
internal class StyledConfirmDismiss(private val dlg: AlertDialog) : () -> Unit {
    fun dismissDialog() {
        dlg.dismiss()
    }
    override fun invoke() { dismissDialog() }
}
