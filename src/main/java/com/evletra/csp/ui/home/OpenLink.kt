/*
 * Opens a link in any app that handles ACTION_VIEW for it.
 */
package com.evletra.csp.ui.home

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.LinearLayout
import android.widget.Toast

fun openLink(layout: LinearLayout, c: Context, link: String) {
    // Any exception from startActivity, such as no app matching the link, shows a short toast
    // instead of crashing.
    layout.runCatching {
        c.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
    }.onFailure {
        Toast.makeText(c, "⚠️ डाउनलोड नहीं खुल पाया", Toast.LENGTH_SHORT).show()
    }
}
