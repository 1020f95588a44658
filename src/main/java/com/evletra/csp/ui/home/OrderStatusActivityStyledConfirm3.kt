package com.evletra.csp.ui.home

import androidx.appcompat.app.AlertDialog

internal class StyledConfirmYes(private val dlg: AlertDialog, private val onYes: () -> Unit) : () -> Unit {
    /**
     * Dismisses before calling onYes, so the callback runs with the dialog closed.
     */
    fun dismissAndConfirm() { dlg.dismiss(); onYes() }
    override fun invoke() { dismissAndConfirm() }
}
