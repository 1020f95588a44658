/*
 * Fetches a company statement share link from Repository within the fragment's view lifecycle. It
 * then opens a WhatsApp link carrying the returned message or URL, addressed to the returned
 * mobile number when that yields ten digits. Each failure ends in a toast.
 */
package com.evletra.csp.ui.csp

import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.evletra.csp.AppLock
import com.evletra.csp.data.Repository
import kotlinx.coroutines.launch

/**
 * Company statement ka link banakar WhatsApp pe bhejne ka shared logic.
 */
object CompanyShare {
    fun send(f: Fragment, companyId: String, from: String?, to: String?) {
        val appCtx = f.context ?: return
        Toast.makeText(appCtx, "🔗 स्टेटमेंट लिंक बन रहा है…", Toast.LENGTH_SHORT).show()
        // Cancelled with the fragment's view, and context is read again afterwards because the
        // fragment may have detached meanwhile.
        f.viewLifecycleOwner.lifecycleScope.launch {
            Repository.companyStatementShare(companyId, from, to).onSuccess { msg ->
                val ctx = f.context ?: return@onSuccess
                val text = msg.message ?: msg.url
                if (text.isNullOrBlank()) {
                    Toast.makeText(ctx, "लिंक नहीं बना", Toast.LENGTH_SHORT).show(); return@onSuccess
                }
                // Keeps digits, then the last ten; "+91 12345-67890" becomes "1234567890" and gets
                // the 91 prefix, while fewer digits open WhatsApp without a recipient.
                val mobile = msg.mobile.orEmpty().filter { it.isDigit() }.takeLast(10)
                val uri = if (mobile.length == 10)
                    "https://wa.me/91$mobile?text=${Uri.encode(text)}"
                else
                    "https://wa.me/?text=${Uri.encode(text)}"
                // Called before startActivity, passing 120,000 ms, which is two minutes.
                AppLock.allowExternal(120_000L)
                runCatching { f.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri))) }
                    .onFailure { Toast.makeText(ctx, "WhatsApp नहीं खुल पाया", Toast.LENGTH_SHORT).show() }
            }.onFailure { e ->
                val ctx = f.context ?: return@onFailure
                Toast.makeText(ctx, (e.message ?: "लिंक नहीं बना") + " (प्लगइन 4.4.7 या नया चाहिए)", Toast.LENGTH_LONG).show()
            }
        }
    }
}
