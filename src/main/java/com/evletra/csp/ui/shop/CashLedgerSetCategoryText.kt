package com.evletra.csp.ui.shop

import android.widget.EditText

/**
 * Deferred action that puts a fixed category name into the field.
 */
internal class CashLedgerSetCategoryText(
    private val cat: EditText,
    private val categoryName: String
) : () -> Unit {

    override fun invoke() {
        cat.setText(categoryName)
    }
}
