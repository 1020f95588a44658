/*
 * Deletes a company passbook entry through Repository. On success it shows a toast and reloads the
 * fragment; on failure it shows a toast with the error message or a fallback text.
 */
package com.evletra.csp.ui.csp

import android.widget.Toast
import com.evletra.csp.data.CoStmtRow
import com.evletra.csp.data.Repository

internal suspend fun confirmDeleteCompanyEntry(
    row: CoStmtRow,
    fragment: CompanyPassbookFragment
) {
    val result = Repository.companyTxnDelete(row.id)
    if (result.isSuccess) {
        Toast.makeText(
            fragment.requireContext(),
            "🗑️ एंट्री हटा दी",
            Toast.LENGTH_SHORT
        ).show()

        fragment.load()
    }
    result.onFailure {
        Toast.makeText(
            fragment.requireContext(),
            it.message ?: "नहीं हटी",
            Toast.LENGTH_SHORT
        ).show()
    }
}
