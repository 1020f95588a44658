/*
 * Passes the link, from, to and date unchanged to TicketCardUi.sharePdf.
 */
package com.evletra.csp.ui.home

import androidx.appcompat.app.AppCompatActivity

fun shareRow(
    activity: AppCompatActivity,
    link: String,
    from: String, to: String, date: String
) {
    TicketCardUi.sharePdf(activity, link, from, to, date)
}
