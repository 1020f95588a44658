package com.evletra.csp.ui.shop

import android.content.DialogInterface
import android.widget.EditText
import android.widget.RadioGroup

/**
 * Dialog button listener that passes its captured fields, plus the dialog and the pressed button,
 * unchanged to CashLedgerActivity.handleEntryClick.
 */
internal class CashLedgerEntryClickListener(
    private val input: EditText,
    private val activity: CashLedgerActivity,
    private val group: RadioGroup,
    private val secondInput: EditText,
    private val thirdInput: EditText,
    private val flag: Boolean
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        CashLedgerActivity.handleEntryClick(
            input,
            activity,
            group,
            secondInput,
            thirdInput,
            flag,
            dialog,
            which
        )
    }
}
