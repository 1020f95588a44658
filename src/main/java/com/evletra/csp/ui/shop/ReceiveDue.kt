/*
 * Records a customer payment against their due, then reloads and offers a WhatsApp receipt showing
 * the balance before and after.
 */
package com.evletra.csp.ui.shop

import androidx.appcompat.app.AlertDialog
import com.evletra.csp.Formats
import com.evletra.csp.data.InvRepo
import com.evletra.csp.data.str

suspend fun CustomerPaymentActivity.receiveDue(amt: Double, mode: String) = with(this) {
    val r = InvRepo.call("receive_due", mapOf("customer_id" to openId, "amount" to amt, "mode" to mode))
    loading(false)
    r.onSuccess { d ->
        toast("✅ ${d.str("msg").ifBlank { "जमा हो गया" }}")
        // Captured before reloadAll so the receipt can show the earlier due beside the value due
        // holds when the block runs.
        val before = due
        reloadAll {
            // No prompt when the customer has no mobile; any mode other than online is labelled
            // Cash.
            if (openMobile.isNotBlank()) AlertDialog.Builder(this)
                .setMessage("ग्राहक को WhatsApp पर रसीद भेजें?")
                .setPositiveButton("💬 भेजें") { _, _ ->
                    InvUi.whatsapp(this, openMobile,
                        "नमस्ते $openName जी,\nआपसे ${Formats.money(amt)} (${if (mode == "online") "Online" else "Cash"}) प्राप्त हुआ। धन्यवाद 🙏\nपहले बकाया: ${Formats.money(before)}\nअब बकाया: ${Formats.money(due)}" + (if (advance > 0) "\nAdvance: ${Formats.money(advance)}" else "") + "\n— " + InvRepo.shopName)
                }.setNegativeButton("नहीं", null).show()
        }
    }.onFailure { toast("⚠️ ${it.message}") }
}
